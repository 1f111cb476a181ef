/*
 * Draws one plan tile with an image, name, price and selection checkbox, driven by the
 * PlanDetail's selection status. Status -1 hides the tile, 0 shows it unchecked, and any other
 * value shows it checked. Tapping the checkbox forwards the plan to the ItemClickListener.
 */
package alrelio.android.consumer.insurance.holders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PlanVH extends BetterViewHolder {
    @BindView(R.id.tvPlanName)
    TextView tvPlanName;

    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;

    @BindView(R.id.ivPlan)
    ImageView ivPlan;

    @BindView(R.id.cbPlanSelect)
    CheckBox cbPlanSelect;

    @BindView(R.id.rlPlanHolder)
    RelativeLayout rlPlanHolder;

    ItemClickListener listener;
    Context context;

    @Override
    public void onBindItem(Object item) {
        PlanDetail pD = (PlanDetail) item;
        bindPlan(pD);
    }

    public PlanVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    public void bindPlan(final PlanDetail plan) {
        if (plan.getSelectionStatus() == -1) {
            rlPlanHolder.setVisibility(View.GONE);
        } else {
            rlPlanHolder.setVisibility(View.VISIBLE);
            Picasso.with(context).load(plan.getPlanImage()).placeholder(R.drawable.loading_animation).into(ivPlan);
            tvPlanName.setText(plan.getPlanName());
            // The price gets the rupee prefix, e.g. a price of 499 shows "Rs. 499".
            tvPlanPrice.setText("Rs. " + plan.getPlanPrice());

            // Set on every bind from the status so a recycled tile does not keep another plan's
            // check; e.g. status 2 counts as checked.
            if (plan.getSelectionStatus() == 0) {
                cbPlanSelect.setChecked(false);
            } else {
                cbPlanSelect.setChecked(true);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, plan);
                }
            };
            // A click toggles the box before this listener runs, and the shown state is set again
            // from the plan's status on the next bind.
            cbPlanSelect.setOnClickListener(clickListener);
        }
    }
}
