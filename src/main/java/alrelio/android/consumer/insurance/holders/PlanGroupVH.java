/*
 * Shows a plan group as a card built from its first PlanDetail: thumbnail, header and description,
 * plus a checkbox that reports the whole group to the ItemClickListener. A group status of -1
 * hides the card instead. onBindItem casts the adapter's item and delegates to bindGroup.
 */
package alrelio.android.consumer.insurance.holders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PlanGroupVH extends BetterViewHolder {
    @BindView(R.id.tvPlanName)
    TextView tvPlanName;

    @BindView(R.id.tvPlanDescription)
    TextView tvPlanDescription;

    @BindView(R.id.ivPlan)
    ImageView ivPlan;

    @BindView(R.id.cbPlanSelect)
    CheckBox cbPlanSelect;

    @BindView(R.id.llPlanHolder)
    LinearLayout llPlanHolder;

    /**
     * Kept here so the click callback created in bindGroup can reach it.
     */
    ItemClickListener listener;
    Context context;

    @Override
    public void onBindItem(Object item) {
        PlanGroup pg = (PlanGroup) item;
        bindGroup(pg);
    }

    public PlanGroupVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    public void bindGroup(final PlanGroup planGroup) {
        // A status of -1 collapses the card with GONE so it takes no space; the other views keep
        // whatever an earlier bind left in them.
        if (planGroup.getGroupStatus() == -1) {
            llPlanHolder.setVisibility(View.GONE);
        } else {
            final PlanDetail planDetail = (PlanDetail) planGroup.getPlanObject().get(0);

            llPlanHolder.setVisibility(View.VISIBLE);
            Picasso.with(context).load(planDetail.getGroupThumbNailImage()).placeholder(R.drawable.loading_animation).into(ivPlan);
            tvPlanName.setText(planDetail.getPlanHeader());
            tvPlanDescription.setText(planDetail.getPlanDescription());


            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, planGroup);
                }
            };
            // Cleared on each bind because a recycled holder keeps its last checked state; the box
            // therefore always starts unchecked, whatever the group holds.
            cbPlanSelect.setChecked(false);
            cbPlanSelect.setOnClickListener(clickListener);
        }
    }
}
