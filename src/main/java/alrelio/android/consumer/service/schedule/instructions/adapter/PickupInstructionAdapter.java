/*
 * Shows pickup instructions as checkable rows in a RecyclerView. Tapping a row, or single-tapping
 * its HTML description, flips both the checkbox and the instruction's checked flag, then reports
 * the instruction to the click listener. A link tap is reported without toggling anything. The
 * list passed in is kept by reference and its flags are changed in place, so isAllChecked and the
 * caller both see every toggle. The ViewHolder fills the title, description, link visibility and
 * divider for each position.
 */
package alrelio.android.consumer.service.schedule.instructions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.serviceRequests.PickupInstruction;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PickupInstructionAdapter extends RecyclerView.Adapter<PickupInstructionAdapter.ViewHolder> {

    /**
     * The caller's own list, not a copy. Rows and isAllChecked read and write the checked flags on
     * these same objects.
     */
    private ArrayList<PickupInstruction> instructions;
    private Context context;
    private ItemClickListener listener;
    /**
     * A single detector shared by every row's description, used only to recognise a single tap.
     */
    private GestureDetector gestureDetector;

    public PickupInstructionAdapter(Context context, ArrayList<PickupInstruction> instructions, ItemClickListener listener) {
        this.context = context;
        this.instructions = instructions;
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new SingleTapListener());
    }

    @Override
    public PickupInstructionAdapter.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root layout attributes of the row are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_instruction, null);
        return new PickupInstructionAdapter.ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Content is bound first. The checkbox is then set from the model because a recycled
        // holder still shows the previous row's checkbox state.
        holder.bindInstructionAt(instructions.get(position), getItemCount(), position);

        if(instructions.get(position).isChecked())
        {
            holder.cbInstruction.setChecked(true);
        }
        else
        {
            holder.cbInstruction.setChecked(false);
        }

        // Listeners are replaced on every bind, so each one acts on the instruction at the
        // position given to this bind. The row view is passed to the listener so it can tell a
        // toggle from a link tap.
        holder.rlInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cbInstruction.isChecked()) {
                    holder.cbInstruction.setChecked(false);
                    instructions.get(position).setChecked(false);
                } else {
                    holder.cbInstruction.setChecked(true);
                    instructions.get(position).setChecked(true);
                }
                if (listener != null) {
                    listener.onItemClick(holder.rlInstruction, instructions.get(position));
                }
            }
        });

        // A single tap on the description toggles the instruction; the touch is still passed on to the web view
        holder.wvInstructionDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This is true only on the up event of a single tap, which SingleTapListener
                // claims. Scrolls and long presses inside the web view leave the checkbox as it
                // is.
                if(gestureDetector.onTouchEvent(event)) {
                    if (holder.cbInstruction.isChecked()) {
                        holder.cbInstruction.setChecked(false);
                        instructions.get(position).setChecked(false);
                    } else {
                        holder.cbInstruction.setChecked(true);
                        instructions.get(position).setChecked(true);
                    }
                    if (listener != null) {
                        listener.onItemClick(holder.rlInstruction, instructions.get(position));
                    }
                }
                return false;
            }
        });

        // A link tap does not change the checked state. The listener gets tvInstructionLink as the
        // view, which is how it is told apart from a toggle.
        holder.tvInstructionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                {
                    listener.onItemClick(holder.tvInstructionLink, instructions.get(position));
                }
            }
        });

    }

    /**
     * Counts the checked instructions and compares the count with the list size. For 3
     * instructions with 2 checked, 2 is not 3, so the result is false. An empty list gives 0 == 0
     * and returns true.
     */
    public boolean isAllChecked()
    {
        boolean isChecked = false;
        int checkCount = 0;
        for(PickupInstruction instruction : instructions)
        {
            checkCount = instruction.isChecked() ? ++checkCount : checkCount;
        }
        if(checkCount == instructions.size())
        {
            isChecked = true;
        }
        return isChecked;
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    /**
     * One row. Its fields are filled by the binding class from the inflated item view before any
     * bind call uses them.
     */
    class ViewHolder extends BetterViewHolder {
        @BindView(R.id.tvInstructionTitle)
        TextView tvInstructionTitle;
        @BindView(R.id.wvInstructionDescription)
        WebView wvInstructionDescription;
        @BindView(R.id.tvInstructionLink)
        TextView tvInstructionLink;
        @BindView(R.id.rlInstruction)
        RelativeLayout rlInstruction;
        @BindView(R.id.cbInstruction)
        CheckBox cbInstruction;
        @BindView(R.id.vDivider)
        View vDivider;

        protected ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
        }

        public void bindInstruction(PickupInstruction model) {
        }

        /**
         * The base binding runs first, then the row views are set. A null or empty description
         * hides the web view rather than loading blank HTML. The link view is only shown or hidden
         * here; its text comes from the layout.
         */
        public void bindInstructionAt(PickupInstruction model, int itemCount, int currentPosition) {
            super.bindItem(model, itemCount, currentPosition);
            tvInstructionTitle.setText(model.getTitle());
            if (!TextUtils.isEmpty(model.getDescription())) {
                wvInstructionDescription.setVisibility(View.VISIBLE);
                renderDescription(model.getDescription());
            } else {
                wvInstructionDescription.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(model.getLink())) {
                tvInstructionLink.setVisibility(View.GONE);
            } else {
                tvInstructionLink.setVisibility(View.VISIBLE);
            }

            // The last item has no divider below it
            if(currentPosition == itemCount-1)
            {
                vDivider.setVisibility(View.GONE);
            }
            else
            {
                vDivider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindItem(Object data) {
            PickupInstruction model = (PickupInstruction) data;
            bindInstruction(model);
        }

        /**
         * Binding requests from the base class are sent to bindInstructionAt. That method calls
         * super.bindItem, not this override, so the call does not loop.
         */
        @Override
        public void bindItem(Object data, int itemCount, int currentPosition) {
            PickupInstruction model = (PickupInstruction) data;
            bindInstructionAt(model, itemCount, currentPosition);
        }

        private void renderDescription(String htmlContent) {

            // The wrapped HTML is loaded with the asset folder as its base URL, so relative paths
            // inside it resolve to files bundled in the app's assets.
            wvInstructionDescription.loadDataWithBaseURL("file:///android_asset/", AppUtils.getInstance().wrapHtmlWithFont(htmlContent, 91), "text/html", "UTF-8", null);
        }

    }

    /**
     * Returns true only for a single tap-up, so only that gesture makes
     * gestureDetector.onTouchEvent report true.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
