/*
 * RecyclerView adapter that shows one item_plan_detail row for each PlanDetail in the list it was
 * given. Each row shows name and description, and, unless prices are hidden, also the plan image,
 * formatted price and validity. A tap on the row container reports the tapped view, the plan and
 * its position to the OnItemClickListener.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;

public class SelectPlanAdapter extends RecyclerView.Adapter {

    /**
     * The list is held as passed in, and the item count follows its size.
     */
    ArrayList<PlanDetail> plans;

    OnItemClickListener listener;

    Context context;
    /**
     * DecimalFormat applies only the last grouping interval, three digits, so a price of 1234567
     * prints as 1,234,567.
     */
    private DecimalFormat priceFormat = new DecimalFormat("##,##,##,###");
    private boolean hidePrices = false;

    public SelectPlanAdapter(ArrayList<PlanDetail> plans, Context context, OnItemClickListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlanViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SelectPlanVH.
        bindPlan((SelectPlanVH) holder, position);
    }

    public SelectPlanVH createPlanViewHolder(ViewGroup parent, int viewType) {
        SelectPlanVH vh = new SelectPlanVH(LayoutInflater.from(context)
                .inflate(R.layout.item_plan_detail, parent, false));
        return vh;
    }

    public void bindPlan(SelectPlanVH holder, int position) {
        final PlanDetail plan = plans.get(position);
        holder.tvPlanName.setText(plan.getPlanHeader());
        holder.tvPlanDescription.setText(plan.getPlanDescription());
        if(hidePrices)
        {
            holder.ivPlan.setVisibility(View.GONE);
            holder.tvPlanPrice.setVisibility(View.GONE);
            holder.tvPlanDuration.setVisibility(View.GONE);

        }else{
            // Picasso shows the loading placeholder until the image arrives.
            Picasso.with(context).load(plan.getPlanImage()).placeholder(R.drawable.loading_animation).into(holder.ivPlan);
            holder.tvPlanPrice.setText("\u20B9  " +  priceFormat.format(plan.getPlanPrice()));
            holder.tvPlanDuration.setText(plan.getPlanValidity());
        }

        // The listener is set again on every bind, so a recycled row reports its current plan and
        // position.
        holder.rlPlanContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is rlPlanContainer, whose id the listener can switch on.
                listener.onItemClick(v, plan, position);
            }
        });
    }

    /**
     * data is the PlanDetail of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, Object data, int position);
    }

    class SelectPlanVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPlanName)
        TextView tvPlanName;
        @BindView(R.id.ivPlan)
        ImageView ivPlan;
        @BindView(R.id.tvPlanPrice)
        TextView tvPlanPrice;
        @BindView(R.id.tvPlanDescription)
        TextView tvPlanDescription;
        @BindView(R.id.tvPlanDuration)
        TextView tvPlanDuration;
        @BindView(R.id.rlPlanContainer)
        RelativeLayout rlPlanContainer;

        public SelectPlanVH(View itemView) {
            super(itemView);
            // Binding runs once per created holder, not once per bind.
            ButterKnife.bind(this, itemView);
        }
    }


}
