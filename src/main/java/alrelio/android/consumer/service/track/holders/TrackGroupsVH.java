/*
 * Binds one group of the tracking timeline: a name, a circle, and the line segments above and
 * below it. bindGroup hides the outer line ends on the first and last rows and restores the text's
 * first-seen typeface. It then colours the lines and picks the circle image from the group state,
 * switching typeface only for state 2. The name comes from the group saved by setGroup, which
 * onBindItem calls, while the state comes from the group passed to bindGroup.
 */
package alrelio.android.consumer.service.track.holders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.service.track.models.GroupDetail;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class TrackGroupsVH extends BetterViewHolder {

    @BindView(R.id.tvTrackGroup)
    TextView tvTrackGroup;
    @BindView(R.id.vUpper)
    View vUpper;
    @BindView(R.id.vLower)
    View vLower;
    @BindView(R.id.ivCircle)
    ImageView ivCircle;
    Context context;
    private GroupDetail group;
    private ItemClickListener listener;
    private Typeface defaultTypeface;
    /**
     * Marks that defaultTypeface holds the text's typeface from before any state changed it, so a
     * recycled holder can undo the state 2 typeface.
     */
    private boolean defaultTypefaceSaved;

    @Override
    public void bindItem(Object item, int size, int position) {
        bindGroup((GroupDetail) item, size, position);
    }

    @Override
    public void onBindItem(Object item) {
        setGroup((GroupDetail) item);
    }

    public TrackGroupsVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    public void setGroup(GroupDetail group) {
        this.group = group;
    }

    public void bindGroup(GroupDetail group, int size, int pos) {
        super.bindItem(group, size, pos);

        // Both segments are reset first because a recycled holder may still have one hidden from
        // an earlier row. With size 3, row 0 hides the upper line, row 1 shows both, and row 2
        // hides the lower one. With size 1, row 0 takes the first branch, so its lower line stays
        // visible.
        vUpper.setVisibility(View.VISIBLE);
        vLower.setVisibility(View.VISIBLE);
        if (pos == 0) {
            vUpper.setVisibility(View.INVISIBLE);
        } else if (pos == (size - 1)) {
            vLower.setVisibility(View.INVISIBLE);
        } else {
            vUpper.setVisibility(View.VISIBLE);
        }

        // Needs setGroup to have stored a group first; until then this.group is null and this line
        // throws.
        tvTrackGroup.setText(this.group.getGroupName());

        //states
        //1 for completed
        //2 for active
        //3 for inactive state

        if (!defaultTypefaceSaved) {
            defaultTypeface = tvTrackGroup.getTypeface();
            defaultTypefaceSaved = true;
        }
        tvTrackGroup.setTypeface(defaultTypeface);

        // For a state outside 1 to 3, the line colours and circle stay as the holder's previous
        // bind left them.
        if (group.getState() == 1) {
            // The two branches differ only in the highlight colour given to the completed line
            // segments.
            if (StoreFlags.isBrandedBuild || StoreFlags.isPartnerBuild
                    || StoreFlags.isOemBuild || StoreFlags.isRetailBuild) {

                vUpper.setBackgroundResource(R.color.colorPrimary);
                ivCircle.setImageResource(R.drawable.track_completed_circle);
                vLower.setBackgroundResource(R.color.colorPrimary);
            } else {
                vUpper.setBackgroundResource(R.color.box_highlight_accent);
                ivCircle.setImageResource(R.drawable.track_completed_circle);
                vLower.setBackgroundResource(R.color.box_highlight_accent);

            }
        } else if (group.getState() == 2) {
            if (StoreFlags.isBrandedBuild || StoreFlags.isPartnerBuild
                    || StoreFlags.isOemBuild || StoreFlags.isRetailBuild) {
                vUpper.setBackgroundResource(R.color.colorPrimary);
                ivCircle.setImageResource(R.drawable.track_selected_circle);
                vLower.setBackgroundResource(R.color.divider_gray);
            } else {
                vUpper.setBackgroundResource(R.color.box_highlight_accent);
                ivCircle.setImageResource(R.drawable.track_selected_circle);
                vLower.setBackgroundResource(R.color.divider_gray);

            }

            // Only the active state loads its own typeface here.
            Typeface typeface = AppUtils.getInstance().loadTypeface(context.getAssets(),
                    93);
            tvTrackGroup.setTypeface(typeface);
        } else if (group.getState() == 3) {
            vUpper.setBackgroundResource(R.color.divider_gray);
            ivCircle.setImageResource(R.drawable.track_unselected_circle);
            vLower.setBackgroundResource(R.color.divider_gray);
        }
    }

    /**
     * Sends the group stored by setGroup to onItemClick. Does nothing when no listener was given.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, group);
            }
        }
    };
}
