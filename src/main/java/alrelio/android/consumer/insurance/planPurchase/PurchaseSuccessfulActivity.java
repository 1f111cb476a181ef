/*
 * Confirms a plan purchase or activation and suggests further plans. createIntent packs the chosen
 * group, plan, consumer product and purchase date; onCreate reads them back through
 * readIntentExtras, sets the message and, for a non-complimentary plan, calls fetchSuggestedPlans,
 * which requests plan groups, prunes them and passes the remaining plans to showPlans. Tapping a
 * suggestion records a CleverTap charged event and opens PlanDetailsActivity with the group that
 * holds that plan. The close icon, tvNext and the back key all return to HomeActivity and finish
 * this screen.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.Observer;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.FacebookEventLogger;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.android.consumer.ServiceLocator;

public class PurchaseSuccessfulActivity extends BaseActivity implements SelectPlanAdapter.OnItemClickListener {
    @BindView(R.id.rvSelectPlan)
    RecyclerView rvSelectPlans;
    @BindView(R.id.ivCross)
    ImageView ivCross;
    @BindView(R.id.tvResponse)
    TextView tvResponse;
    @BindView(R.id.flLoader)
    FrameLayout flLoader;
    @BindView(R.id.flEmptyPlans)
    FrameLayout flEmptyPlans;
    @BindView(R.id.tvBuyMore)
    TextView tvBuyMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    PlanGroup planGroup;
    ConsumerProduct consumerProduct;
    PlanDetail planDetail;
    ArrayList<PlanGroup> planGroups;
    SelectPlanAdapter selectPlanAdapter;
    String purchaseDate;
    boolean isComplimentary = false;

    /**
     * The extra keys must match those read in readIntentExtras; the three model objects are read
     * back with getParcelableExtra, so they travel as Parcelables. CLEAR_TOP removes any
     * activities above an existing instance of this screen in the task.
     */
    public static Intent createIntent(Context starter, PlanGroup selectedPlanGroup, PlanDetail selectedPlanDetail, ConsumerProduct selectedConsumerProduct, String dateOfPurchase) {
        Intent intent = new Intent(starter, PurchaseSuccessfulActivity.class);
        intent.putExtra("planGroup", selectedPlanGroup);
        intent.putExtra("PlanDetails", selectedPlanDetail);
        intent.putExtra("ConsumerProduct", selectedConsumerProduct);
        intent.putExtra("DateOfPurchase", dateOfPurchase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_successful);

        // Must run before the text is set, since planDetail and isComplimentary come from the
        // extras.
        readIntentExtras();
        toolbar.setVisibility(View.GONE);
        // Complimentary plans get an Activated title and skip the suggestions request, so the
        // list, loader and empty views stay as the layout defines them.
        if (isComplimentary) {
            tvTitle.setText("Activated");
            tvResponse.setText(String.format("You have successfully activated %s", planDetail.getPlanHeader()));
        } else {
            tvResponse.setText(String.format("You have successfully purchased %s", planDetail.getPlanHeader()));
            fetchSuggestedPlans(purchaseDate);
        }
        // Logged for complimentary and paid plans alike.
        FacebookEventLogger.getInstance(this).logPurchase(planDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only the first display.
        CleverTapTracker.getInstance(this).pushScreenViewed("Plan Purchase Success", "");
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            planGroup = (PlanGroup) intent.getParcelableExtra("planGroup");
            planDetail = (PlanDetail) intent.getParcelableExtra("PlanDetails");
            consumerProduct = (ConsumerProduct) intent.getParcelableExtra("ConsumerProduct");
            purchaseDate = intent.getStringExtra("DateOfPurchase");
            // A plan without a config counts as not complimentary. The PlanDetails extra is
            // required: if it is missing, planDetail is null and this line throws
            // NullPointerException.
            isComplimentary = planDetail.getPlanConfig() != null && planDetail.getPlanConfig().isComplimentary();
        }
    }

    /**
     * Unlike the request in PlansPurchaseActivity, the model number comes from the purchased
     * consumer product rather than the device, and the consumer product id and purchase date are
     * sent as well.
     */
    private void fetchSuggestedPlans(String dateOfPurchase) {
        HashMap<String, Object> queryParams = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        queryParams.put("ModelNo", consumerProduct.getModelNo());
        queryParams.put("Device", deviceInfo.getDevice());
        queryParams.put("ConsumerID", getConsumerId());
        queryParams.put("ConsumerProductID", consumerProduct.getConsumerProductID());

        HashMap<String, Object> storageFilter = new HashMap<>();
        storageFilter.put("Type", "StorageCapacity");
        storageFilter.put("Value", deviceInfo.getMemory());

        queryParams.put("ExtraFilter", storageFilter);
        queryParams.put("DateOfPurchase", dateOfPurchase);
        // The loader is hidden again in onError and at the start of handleResponse.
        flLoader.setVisibility(View.VISIBLE);

        ServiceLocator.createRepository(context).getPlanGroups(queryParams)
                .subscribeOn(ServiceLocator.provideSettings().io())
                .observeOn(ServiceLocator.provideSettings().mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty-plans state through showPlans(null).
                        flLoader.setVisibility(View.GONE);
                        showPlans(null);

                    }

                    @Override
                    public void onNext(Object aResponse) {
                        AlrelioResponse<ArrayList<PlanGroup>> serverResponse = (AlrelioResponse<ArrayList<PlanGroup>>) aResponse;
                        handleResponse(serverResponse);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<PlanGroup>> serverResponse) {
                        flLoader.setVisibility(View.GONE);
                        // A response that is not a success only hides the loader; showPlans is not
                        // called, so neither the list nor the empty state is switched on.
                        if (serverResponse.isSuccess()) {
                            // The field keeps the pruned list, which onItemClick later searches to
                            // find the group of a tapped plan.
                            planGroups = serverResponse.getData();
                            ArrayList<PlanDetail> planDetailArrayList = new ArrayList<>();
                            // size() is re-read on each pass because groups are removed in place.
                            // With groups [A, B, C] where A is the purchased group, A is removed
                            // at i = 0, i drops to -1, and the loop's increment brings it back to
                            // 0, where B now sits.
                            for (int i = 0; i < planGroups.size(); i++) {
                                PlanGroup pg = planGroups.get(i);
                                if (pg.getGroup() != planGroup.getGroup()) {
                                    ArrayList<PlanDetail> plans = pg.getPlanObject();
                                    // Only a status of 1 fails this test, since -2 and 2 already
                                    // satisfy the first clause; a group with status 0 has its
                                    // plans added, while one with status 1 is removed.
                                    if (pg.getGroupStatus() != 1 || pg.getGroupStatus() == -2 || pg.getGroupStatus() == 2) {
                                        for (int j = 0; j < plans.size(); j++) {
                                            PlanDetail planDetail = plans.get(j);
                                            planDetailArrayList.add(planDetail);
                                        }
                                    } else {
                                        planGroups.remove(pg);
                                        // the next group has moved to this index
                                        i--;
                                    }
                                } else {
                                    planGroups.remove(pg);
                                    i--;
                                }
                            }
                            showPlans(planDetailArrayList);
                        }
                    }
                });
    }

    /**
     * A null or empty list shows flEmptyPlans and hides both the list and tvBuyMore; otherwise a
     * new adapter is built on each call.
     */
    public void showPlans(ArrayList<PlanDetail> plans) {
        if (plans == null || plans.isEmpty()) {
            flEmptyPlans.setVisibility(View.VISIBLE);
            rvSelectPlans.setVisibility(View.GONE);
            tvBuyMore.setVisibility(View.GONE);
        } else {
            flEmptyPlans.setVisibility(View.GONE);
            rvSelectPlans.setVisibility(View.VISIBLE);
            selectPlanAdapter = new SelectPlanAdapter(plans, context, this);
            rvSelectPlans.setLayoutManager(new LinearLayoutManager(context));
            rvSelectPlans.setAdapter(selectPlanAdapter);
            tvBuyMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        switch (view.getId()) {
            case R.id.rlPlanContainer:
                // planGroups is not empty here, because every listed plan came from a group kept
                // in it. The first group is the fallback, and when several groups hold a plan with
                // the same ID, the last one in the list wins.
                PlanGroup planGroupData = planGroups.get(0);
                PlanDetail planDetailNew = (PlanDetail) item;
                for (PlanGroup planGroup : planGroups) {
                    for (PlanDetail planDetail : planGroup.getPlanObject()) {
                        if (planDetail.getID() == planDetailNew.getID()) {
                            planGroupData = planGroup;
                        }
                    }
                }

                // One charged event describes the single tapped plan, marked as a checkout
                // initiated from the suggestions list.
                HashMap<String, Object> checkoutDetails = new HashMap<>();
                checkoutDetails.put("State", "Initiated");
                checkoutDetails.put("Source", "Suggestions");

                ArrayList<HashMap<String, Object>> items = new ArrayList<>();
                HashMap<String, Object> selectedPlan = new HashMap<>();
                selectedPlan.put("Plan Id", planDetailNew.getPlanID());
                selectedPlan.put("Plan Name", planDetailNew.getPlanHeader());
                selectedPlan.put("Plan Price", planDetailNew.getPlanPrice());
                items.add(selectedPlan);

                CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan", checkoutDetails, items);
                startActivity(PlanDetailsActivity.createIntent(context, planGroupData, planDetailNew, null, true));
                // The new screen slides in from the right while this one stays in place.
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                break;
        }
    }

    @OnClick({R.id.ivCross, R.id.tvNext})
    public void goToHome() {
        Intent in = new Intent(context, HomeActivity.class);
        // CLEAR_TOP clears the activities above an existing HomeActivity in the task, and finish()
        // removes this screen in case it is not among them.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        this.finish();

    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close icon instead of the default back behavior.
        goToHome();
    }
}
