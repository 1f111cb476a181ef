/*
 * Shows a list of plan groups, one row per group, and each row holds a nested horizontal list of
 * that group's plans built by PlansAdapter. A click in the nested list reaches the row's holder
 * through onPlanClicked, which remembers that plan and shows its price. The row's checkbox then
 * reports the remembered plan as selected or unselected to the holder's PlanSelectionListener. The
 * know-more area opens PlanDetailsActivity with the group and the holder's current plan.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;

/**
 * Adapter for plan groups
 */
public class PlanGroupsAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlanGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlanGroup((PlanGroupViewHolder) holder, position);

    }

    Activity activity;
    ArrayList<PlanGroup> groups;
    Context context;

    public PlanGroupViewHolder createPlanGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_purchase_group, parent, false);
        // Kept for Picasso and for the know-more intent, so bindPlanGroup relies on a holder
        // having been created first.
        context = parent.getContext();
        return new PlanGroupViewHolder(view);
    }

    public void bindPlanGroup(PlanGroupViewHolder holder, final int position) {
        PlanGroup group = groups.get(position);
        // The listener is cleared before the checkbox is reset, so unchecking a reused row does
        // not report onPlanUnselected for the plan it showed before.
        holder.setListener(null);
        holder.cbPlanSelect.setChecked(false);
        // Header, description and image come from the first plan, so a group with an empty plan
        // list fails with an index error here.
        PlansAdapter adapter = new PlansAdapter(group.getPlanObject());
        holder.tvPlanName.setText(group.getPlanObject().get(0).getPlanHeader());
        holder.tvPlanDescription.setText(group.getPlanObject().get(0).getPlanDescription());
        holder.rvPlans.setAdapter(adapter);
        Picasso.with(context)
                .load(group.getPlanObject().get(0).getPlanImage())
                .resize(80, 80)
                .placeholder(R.drawable.loading_animation)
                .into(holder.ivPlan);
        holder.rvPlans.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // PlansAdapter reports its preselected last plan through this holder. Since the checkbox
        // is unchecked by then, that plan is only stored and priced, not passed on to the
        // activity.
        adapter.setPlanSelectionListener(holder);
        // The cast requires activity to be a PlansEligibilityActivity.
        holder.setListener((PlansEligibilityActivity) activity);
        holder.llKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is read again at click time from the captured position.
                // holder.planDetail is whichever plan was clicked last in the nested list.
                PlanGroup planGroup = groups.get(position);
                Intent intent = new Intent(context, PlanDetailsActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("planGroup", planGroup);
                b.putParcelable("PlanDetails", holder.planDetail);
                b.putString("screenTag", "PlansEligibilityActivity");
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class PlanGroupViewHolder extends RecyclerView.ViewHolder implements PlanCallbacks.PlanClickListener {

        PlanDetail planDetail;

        @BindView(R.id.cbPlanSelect)
        CheckBox cbPlanSelect;
        @BindView(R.id.tvPlanName)
        TextView tvPlanName;
        @BindView(R.id.tvPlanDescription)
        TextView tvPlanDescription;
        @BindView(R.id.ivPlan)
        ImageView ivPlan;
        @BindView(R.id.rvPlans)
        RecyclerView rvPlans;
        @BindView(R.id.tvPlanPrice)
        TextView tvPlanPrice;
        @BindView(R.id.llKnowMore)
        LinearLayout llKnowMore;

        /**
         * DecimalFormat uses only the last grouping size, so this groups by three: 12999 becomes
         * "12,999".
         */
        private DecimalFormat priceFormat = new DecimalFormat("##,##,##,###");
        PlanCallbacks.PlanSelectionListener listener;

        public PlanGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cbPlanSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Null while bindPlanGroup resets the row, so that reset stays silent.
                    if (listener == null) {
                        return;
                    }
                    if (b) {
                        listener.onPlanSelected(planDetail);
                    } else {
                        listener.onPlanUnselected(planDetail);
                    }
                }
            });

        }

        /**
         * When the row is checked, the old plan is unselected and the new one selected, so the
         * listener holds only this group's current plan. When unchecked, the plan is just stored.
         * A price of 4999 shows as "₹  4,999".
         */
        @Override
        public void onPlanClicked(PlanDetail planDetail) {
            if (cbPlanSelect.isChecked()) {
                listener.onPlanUnselected(this.planDetail);
                this.planDetail = planDetail;
                listener.onPlanSelected(this.planDetail);
            } else {
                this.planDetail = planDetail;
            }
            tvPlanPrice.setText("\u20B9  " + priceFormat.format(this.planDetail.getPlanPrice()));
        }

        public void setListener(PlanCallbacks.PlanSelectionListener listener) {
            this.listener = listener;
        }
    }


}
