/*
 * Lists the plans of one group as selectable duration rows and reports the chosen plan to a
 * PlanClickListener. The shared selectedView holds the single highlighted row text, so at most one
 * row is marked at a time. The last plan is highlighted and reported on its first bind.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;

public class PlansAdapter extends RecyclerView.Adapter{
    /**
     * Plans in display order; the last one is the default choice.
     */
    ArrayList<PlanDetail> plans;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlanViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlan((PlanViewHolder) holder,position);
    }

    public PlansAdapter(ArrayList<PlanDetail> plans) {
        this.plans = plans;
    }

    public PlanViewHolder createPlanViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_details_purchase, parent, false);
        return new PlanViewHolder(view);
    }
    /**
     * Shared by all rows of this adapter; null until the last row binds or a row is clicked.
     */
    View selectedView;
    public void bindPlan(final PlanViewHolder holder, int position) {
        final PlanDetail plan = plans.get(position);
        holder.tvItemName.setText(plan.getPlanValidity());
        // The last plan is preselected and reported when its row binds while no row is highlighted,
        // so the listener must be set before the first bind.
        if (position == plans.size() - 1 && selectedView == null) {
            holder.tvItemName.setSelected(true);
            selectedView = holder.tvItemName;
            listener.onPlanClicked(plan);
        }
        holder.llPlanValidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three plans, row 2 is highlighted on bind. A click on row 0 clears row 2's
                // highlight, marks row 0 and reports plan 0. A click on the row already
                // highlighted changes nothing visually but is still reported.
                if (selectedView == null) {
                    holder.tvItemName.setSelected(true);
                    selectedView = holder.tvItemName;
                } else if (selectedView != holder.tvItemName) {
                    selectedView.setSelected(false);
                    holder.tvItemName.setSelected(true);
                    selectedView = holder.tvItemName;
                }
                listener.onPlanClicked(plan);
            }
        });

    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvItemName)
        TextView tvItemName;
        @BindView(R.id.llPlanValidity)
        LinearLayout llPlanValidity;

        public PlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    PlanCallbacks.PlanClickListener listener;
    /**
     * PlanGroupsAdapter passes its row holder here, so clicks reach
     * PlanGroupViewHolder.onPlanClicked.
     */
    public void setPlanSelectionListener(PlanCallbacks.PlanClickListener listener) {
        this.listener = listener;
    }


}
