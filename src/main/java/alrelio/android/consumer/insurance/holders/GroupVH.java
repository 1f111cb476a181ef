/*
 * Binds a plan group row. The title comes from the first plan's description, and the group's plans
 * fill a nested horizontal list through PlanAdapter. The view fields are assigned by
 * GroupVH_ViewBinding, and onBindItem casts the generic item and hands it to bindGroup.
 */
package alrelio.android.consumer.insurance.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.planPurchase.PlanAdapter;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class GroupVH extends BetterViewHolder {
    @BindView(R.id.llGroupHolder)
    LinearLayout llGroupHolder;

    @BindView(R.id.tvPlanGroup)
    TextView tvPlanGroup;

    @BindView(R.id.rvPlans)
    RecyclerView rvPlans;

    Context context;

    @Override
    public void onBindItem(Object item) {
        PlanGroup pg = (PlanGroup) item;
        bindGroup(pg);
    }

    public GroupVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        context = itemView.getContext();
    }

    /**
     * Requires a non-empty plan list whose first element is a PlanDetail, because an empty list
     * throws at get(0). A fresh adapter and layout manager are built on every bind, so a recycled
     * row never shows the previous group's plans.
     */
    public void bindGroup(PlanGroup planGroup) {
        tvPlanGroup.setText(((PlanDetail) planGroup.getPlanObject().get(0)).getPlanDescription());
        PlanAdapter adapter = new PlanAdapter(planGroup.getPlanObject());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvPlans.setLayoutManager(layoutManager);
        rvPlans.setAdapter(adapter);
    }
}
