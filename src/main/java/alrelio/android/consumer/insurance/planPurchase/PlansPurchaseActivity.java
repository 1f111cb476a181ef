/*
 * Shows the insurance plan groups available for this device and lets the user pick plans from a
 * bottom sheet. onCreate sets the layout and calls loadPlans, which sends model, device, consumer
 * id and a storage-capacity filter to the repository's getPlanGroups and, on the main thread, puts
 * a PlanGroupAdapter over the returned groups into rvPlans. showOtherPlans, wired to btnBuyNow by
 * the binding class, builds a sheet whose checkbox clicks toggle plans through
 * PlanSelectionHelper. The lists selectedPlans, planGroups and allPlans are fields shared by the
 * sheet's listeners and by planSelectListener.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.Observer;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.android.consumer.ServiceLocator;

public class PlansPurchaseActivity extends BaseActivity {
    @BindView(R.id.rvPlans) RecyclerView rvPlans;
    ArrayList<PlanDetail> allPlans = new ArrayList<>();
    ArrayList<ListItem> planGroups = new ArrayList<>();
    ArrayList<ListItem> selectedPlans = new ArrayList<>();
    PlanItemAdapter planAdapter;
    PlanItemAdapter otherPlansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase);
        loadPlans();
    }

    void loadPlans() {
        HashMap<String, Object> queryParams = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        queryParams.put("ModelNo", deviceInfo.getModel());
        queryParams.put("Device", deviceInfo.getDevice());
        queryParams.put("ConsumerID", getConsumerId());

        // The storage filter goes in as a nested map under ExtraFilter, next to the flat ModelNo,
        // Device and ConsumerID entries.
        HashMap<String, Object> storageFilter = new HashMap<>();
        storageFilter.put("Type", "StorageCapacity");
        storageFilter.put("Value", deviceInfo.getMemory());

        queryParams.put("ExtraFilter", storageFilter);
        // Subscribing on io and observing on mainThread keeps the network call off the UI thread
        // while handleResponse, which touches rvPlans, runs on the UI thread as view updates
        // require.
        ServiceLocator.createRepository(context).getPlanGroups(queryParams)
                .subscribeOn(ServiceLocator.provideSettings().io())
                .observeOn(ServiceLocator.provideSettings().mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors end here with no action, and handleResponse does nothing when
                    // isSuccess is false, so in both cases rvPlans keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aResponse) {
                        // Only the raw AlrelioResponse type is checked at runtime; if getData()
                        // holds something other than PlanGroup items, the error surfaces later,
                        // where those items are read.
                        AlrelioResponse<ArrayList<PlanGroup>> serverResponse = (AlrelioResponse<ArrayList<PlanGroup>>) aResponse;
                        handleResponse(serverResponse);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<PlanGroup>> serverResponse) {
                        if (serverResponse.isSuccess()) {
                            // Process the plans and update UI
                            PlanGroupAdapter planGroupAdapter = new PlanGroupAdapter(serverResponse.getData());
                            // Each successful response sets a new layout manager and adapter,
                            // replacing any earlier ones.
                            rvPlans.setLayoutManager(new LinearLayoutManager(context));
                            rvPlans.setAdapter(planGroupAdapter);
                            rvPlans.setItemAnimator(new DefaultItemAnimator());
                            Logger.i("Fetch Plans completed");
                        }
                    }
                });
    }

    /**
     * The annotation lists no ids; PlansPurchaseActivity_ViewBinding attaches this method to
     * btnBuyNow.
     */
    @OnClick
    public void showOtherPlans() {
        // context and bottomSheet come from BaseActivity; the view is inflated unattached and
        // handed to the sheet at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_list, bottomSheet, false);
        // This local shadows the activity's rvPlans field, so everything below works on the
        // sheet's list rather than the main screen's.
        RecyclerView rvPlans = (RecyclerView) view.findViewById(R.id.rvList);
        rvPlans.setVisibility(View.VISIBLE);
        rvPlans.setLayoutManager(new LinearLayoutManager(context));

        // The sheet layout holds a second list container, bottomSheetList, which is hidden so only
        // rvList shows.
        view.findViewById(R.id.bottomSheetList).setVisibility(View.GONE);

        PlanViewHolderFactory planHolder = new PlanViewHolderFactory();
        planHolder.setAdapter(new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                switch (v.getId()) {
                    case R.id.cbPlanSelect:
                        PlanDetail selectedPlan = (PlanDetail) item;
                        // A status of 0 takes the select path and any other value deselects; both
                        // paths pass the list PlanSelectionHelper returns to otherPlansAdapter and
                        // redraw every row with notifyDataSetChanged.
                        if (selectedPlan.getSelectionStatus() == 0) {
                            ArrayList<? extends ListItem> updatedList = PlanSelectionHelper.selectPlan(selectedPlans, selectedPlan);
                            otherPlansAdapter.setItems(updatedList);
                            otherPlansAdapter.notifyDataSetChanged();
                        } else {
                            ArrayList<? extends ListItem> updatedList = PlanSelectionHelper.deselectPlan(selectedPlans, selectedPlan);
                            otherPlansAdapter.setItems(updatedList);
                            otherPlansAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        // Stored in a field so the click listener above and the Next button can reach it; it
        // starts from planGroups.
        otherPlansAdapter = new PlanItemAdapter(planGroups, planHolder);
        rvPlans.setAdapter(otherPlansAdapter);

        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collectSelectedPlans runs first, so filterUnavailable works on selectedPlans
                // after the collection step.
                PlanSelectionHelper.collectSelectedPlans(otherPlansAdapter.getItems(), selectedPlans, allPlans);
                otherPlansAdapter.updateItems(PlanSelectionHelper.filterUnavailable(selectedPlans));
            }
        });

        bottomSheet.showWithSheetView(view);
    }

    /**
     * Same toggle logic as the sheet's listener, but it refreshes planAdapter, so planAdapter must
     * be assigned before this listener fires.
     */
    ItemClickListener planSelectListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            switch (v.getId()) {
                case R.id.cbPlanSelect:
                    PlanDetail selectedPlan = (PlanDetail) item;
                    if (selectedPlan.getSelectionStatus() == 0) {
                        ArrayList<? extends ListItem> updatedList = PlanSelectionHelper.selectPlan(selectedPlans, selectedPlan);
                        planAdapter.setItems(updatedList);
                        planAdapter.notifyDataSetChanged();
                    } else {
                        ArrayList<? extends ListItem> updatedList = PlanSelectionHelper.deselectPlan(selectedPlans, selectedPlan);
                        planAdapter.setItems(updatedList);
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
