/*
 * Lists the purchasable plans of one plan group and opens PlanDetailsActivity for the chosen one.
 * newInstance stores the group and a source label as arguments, and onViewCreated reads them and
 * builds the list. When exactly one plan is purchasable it skips the list and goes straight to its
 * details. onResume records a screen view unless the source is empty or "MyDevices".
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.CleverTapTracker;

public class SelectPlanFragment extends BaseFragment implements SelectPlanAdapter.OnItemClickListener {
    @BindView(R.id.rvSelectPlan)
    RecyclerView rvSelectPlan;

    PlanGroup planGroup;

    SelectPlanAdapter adapter;
    private String source;

    public static SelectPlanFragment newInstance(PlanGroup planGroup, String source) {
        SelectPlanFragment fragment = new SelectPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable("planGroup", planGroup);
        args.putString("Source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be loaded first, because setupPlanList needs planGroup.
        loadArguments();
        setupPlanList();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_plan, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so source is already loaded. The comparison ignores
        // case, so "mydevices" is excluded too.
        if(!TextUtils.isEmpty(source) && !source.equalsIgnoreCase("MyDevices")){

            CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Select Plan", source);

        }
    }

    public void loadArguments() {
        planGroup = getArguments().getParcelable("planGroup");
        // The "" default keeps source non-null when the argument is missing or null.
        source = getArguments().getString("Source","");
    }

    public void setupPlanList() {
        rvSelectPlan.setLayoutManager(new LinearLayoutManager(context));
        // Branches on the count. One plan opens its details directly, zero shows a toast over an
        // empty list, and two or more fill the list.
        ArrayList<PlanDetail> plans = PlanSelectionHelper.getPurchasablePlans(planGroup);
        if(plans.size() == 1)
        {
            // With a single plan no adapter is set, so the list stays empty if the user comes back
            // to this screen.
            startActivity(PlanDetailsActivity.createIntent(context, planGroup, plans.get(0),source, true));
            // The details screen slides in from the right while this one stays in place.
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

        }else {
            if(plans.size() == 0)
            {
                showToast(context,"Something went wrong",0,0,true);
            }
            adapter = new SelectPlanAdapter(plans, context, this);
            rvSelectPlan.setAdapter(adapter);
        }

    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        PlanDetail plan;
        // Only clicks from a row's container are handled. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.rlPlanContainer:
                plan = (PlanDetail) data;
                startActivity(PlanDetailsActivity.createIntent(context, planGroup, plan,source, true));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                break;
        }
    }
}
