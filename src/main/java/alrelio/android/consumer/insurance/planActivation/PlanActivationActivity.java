/*
 * Lets the user enter activation codes for purchased plans and activate them one row at a time.
 * showDefaultDevice stores the device product and calls showProgress, which reads the purchase
 * date and plan details from the intent and builds a list with one plan per group. Each code
 * entered in the adapter goes through onActivationCodeEntered and activatePlan to
 * presenter.activateSelectedPlan. showActivationResult marks the row and collects sold plans, then
 * moves to PlanActivatedActivity once every listed plan is active. When a failed activation offers
 * an eligible plan, a sheet leads either to a phone call or, after a state is chosen, to a
 * payable-amount request and MakePaymentActivity.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.ActvationCode;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.insurance.planPurchase.SelectLocationFragment;
import alrelio.android.consumer.payment.MakePaymentActivity;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class PlanActivationActivity extends BaseActivity implements ActivatePlansContract.View2, ActivationCodeListener, SelectLocationFragment.LocationSelectListener {


    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvBoughtFromAlrelioTitle)
    TextView tvBoughtFromAlrelioTitle;
    @BindView(R.id.tvBoughtFromAlrelioDescription)
    TextView tvBoughtFromAlrelioDescription;
    @BindView(R.id.tvBoughtFromAmazonTitle)
    TextView tvBoughtFromAmazonTitle;
    @BindView(R.id.rvActivationPlans)
    RecyclerView rvActivationPlans;
    @BindView(R.id.btnNext)
    Button btnNext;
    private ActivatePlansContract.Presenter presenter;
    private PlanActivationAdapter adapter;
    /**
     * Filled from the intent in showProgress and then pruned in place to one plan per group; the
     * adapter receives this same list.
     */
    private ArrayList<PlanDetail> planDetails;
    /**
     * Sent with each activation and passed on to the payment screen; activatePlan does nothing
     * while it is null.
     */
    String dateOfPurchase;
    private ConsumerProduct consumerProduct;
    /**
     * Rebuilt on each failed activation response. It holds at most one sold plan, whose eligible
     * list is cut to the single matching plan that later code reads at index 0.
     */
    private ArrayList<SoldPlan> pendingSoldPlans;
    /**
     * Grows across calls with each successful sold plan and is never cleared; its size is compared
     * with the adapter's plan count.
     */
    final ArrayList<SoldPlan> activatedPlans = new ArrayList<>();
   /**
    * Keyed by plan id, so entering a code again for the same plan replaces the earlier entry.
    */
   private HashMap<Integer, PlanDetail> detailsById = new HashMap<>();
   /**
    * Holds at most one code. Each new entry replaces index 0, so every request sends only the
    * latest code with its group.
    */
   private ArrayList<ActvationCode> activationCodes = new ArrayList<>();

    /**
     * -1 means no state has been chosen yet; proceedToPayment opens the location picker until
     * onLocationSelected sets it.
     */
    int stateCode=-1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_activation);
        toolbar.setVisibility(View.GONE);
        setupToolbar();
        new ActivatePlansPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }
    @Override
    protected void onResume() {
        super.onResume();

        CleverTapTracker.getInstance(this).pushScreenViewed("Plan Activation", "");
    }

    @Override
    public void setPresenter(ActivatePlansContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from showDefaultDevice after the product is stored. It reads the purchase date and
     * plan details from the intent and builds the list, or shows an error toast when the product
     * or the plan details are missing.
     */
    @Override
    public void showProgress() {
        // When StoreFlags.isAlrelio is set, only the Amazon heading remains, retitled, and both
        // Alrelio texts are hidden.
        if (StoreFlags.isAlrelio) {
            tvBoughtFromAmazonTitle.setText("Bought From Amazon Website");
            tvBoughtFromAlrelioTitle.setVisibility(View.GONE);
            tvBoughtFromAlrelioDescription.setVisibility(View.GONE);
        }

        if (consumerProduct == null) {
            showMessage("Sorry, something went wrong", true);
            Logger.d("defaultDevice not available");
        } else {

            Bundle bundle = getIntent().getExtras();

            if (bundle!=null){
                dateOfPurchase = bundle.getString("DateOfPurchase");
                planDetails = bundle.getParcelableArrayList("PlanDetails");
            }

            if (planDetails == null) {
                showMessage("Sorry, something went wrong", true);
                Logger.d("items not available");
            } else {
                setupPlansList();
            }
        }

    }

    /**
     * Sends a "Buy Plan" charged event listing every plan, then keeps the first plan of each group
     * and hands the pruned list to the adapter.
     */
    private void setupPlansList() {

        // Analytics run before grouping, so the event includes plans that are removed below.
        if (planDetails != null && planDetails.size() > 0) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("State", "Registration initiated");

            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();

            for (PlanDetail plan : planDetails) {
                HashMap<String, Object> planInfo = new HashMap<>();

                planInfo.put("Plan Id", plan.getPlanID());
                planInfo.put("Plan Name", plan.getPlanHeader());
                planInfo.put("Plan Price", plan.getPlanPrice());

                arrayList.add(planInfo);
            }

            CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan", hashMap, arrayList);
        }

        // Keep only the first plan of each group
        Iterator iterator = planDetails.iterator();
        // Keyed by group number, so each group keeps one plan. Removal edits planDetails
        // itself, and the adapter later receives the pruned list.
        HashMap<Integer, Boolean> stringBooleanHashMap = new HashMap<>();
        // For example, groups 1, 1, 2 keep the first and third plans; the second is removed
        // because group 1 is already recorded.
        while (iterator.hasNext()) {
            PlanDetail planDetail = (PlanDetail) iterator.next();

            if (!stringBooleanHashMap.containsKey(planDetail.getGroup())) {
                stringBooleanHashMap.put(planDetail.getGroup(), true);
            } else {
                iterator.remove();
            }
        }

        adapter = new PlanActivationAdapter(planDetails, dateOfPurchase);
        rvActivationPlans.setAdapter(adapter);
        rvActivationPlans.setLayoutManager(new LinearLayoutManager(this));
        // Rows report entered codes back through onActivationCodeEntered.
        adapter.setListener(this);


    }

    /**
     * Shows a blocking "Processing" loader; showEmpty hides it again.
     */
    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg, boolean isError) {
        showToast(context, msg, -1, 0, isError);
    }

    /**
     * Looks up the default device by consumer id and this phone's IMEI from DeviceInfo.
     */
    @Override
    public void requestDefaultDevice() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("ConsumerID", getConsumerId());
        request.put("ProductUniqueID", DeviceInfo.getInstance(this).getImei());
        presenter.loadDefaultDevice(request);
    }

    @Override
    public void showDefaultDevice(ConsumerProduct consumerProduct) {
        this.consumerProduct = consumerProduct;
        showProgress();
    }

    /**
     * Requires consumerProduct to be set. The row is marked status 1 before the request, and
     * showActivationResult later sets 2 for success or 3 for failure. If the purchase date is null
     * the row is left unchanged and no request is sent.
     */
    public void activatePlan(PlanDetail item, int position) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("ConsumerID",getConsumerId());
        params.put("ConsumerProductID",consumerProduct.getConsumerProductID());
        params.put("Status", 1);

        if (dateOfPurchase != null) {
            params.put("DateOfPurchase",dateOfPurchase);
            params.put("ActivationCodes",activationCodes);

            item.setValidationStatus(1);
            adapter.updatePlan(item, position);
            presenter.activateSelectedPlan(params,item,position);
        }

    }

    /**
     * Logs a "Registration Completed" analytics event, then handles either an overall success,
     * where each inner sold-plan result is applied to the same row, or an overall failure, where
     * the sold plans are searched for an eligible plan before the error message is shown.
     */
    @Override
    public void showActivationResult(AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>> response, PlanDetail planDetail, int position) {

        if (planDetail != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Plan Name", planDetail.getPlanHeader());
            hashMap.put("DateOfPurchase", dateOfPurchase);
            hashMap.put("State", "Registration Completed");

            CleverTapTracker.getInstance(this).pushEvent("Buy Plan", hashMap, true);
        }

        if (response.isSuccess()) {
            Logger.i("Success activation");

            for (AlrelioResponse<SoldPlan> spResp : response.getData()) {
                Logger.i("response : " + spResp.isSuccess());

                if (spResp.isSuccess()) {

                    activatedPlans.add(spResp.getData());
                    btnNext.setVisibility(View.VISIBLE);
                    planDetail.setValidationStatus(2);
                    adapter.updatePlan(planDetail, position);
                    PlanSelectionHelper.setPurchaseDate(dateOfPurchase);

                    // For example, with two listed plans the first success gives size 1 and the
                    // screen stays; the second gives size 2 and opens the result screen.
                    if (activatedPlans.size() == adapter.getPlanCount()) {
                        goToPlansActivated();
                    }

                } else {
                    // A failed inner result marks the row failed and shows that entry's own
                    // message.
                    planDetail.setValidationStatus(3);
                    adapter.updatePlan(planDetail, position);
                    showErrorSheet(spResp.getMsg());

                }
            }

        } else {
            planDetail.setValidationStatus(3);
            adapter.updatePlan(planDetail, position);

            ArrayList<AlrelioResponse<SoldPlan>> data = response.getData();
            pendingSoldPlans = new ArrayList<>();
            pendingSoldPlans.clear();

            if (data != null) {

                for (AlrelioResponse<SoldPlan> spResp : data) {

                    // Only failed entries that carry a sold plan are searched for eligible plans.
                    if (!spResp.isSuccess() && spResp.getData() != null) {

                        SoldPlan sp = spResp.getData();
                        ArrayList<PlanDetail> planDetails = new ArrayList<>();

                        if (sp != null && sp.getEligiblePlans() != null) {

                            for (PlanDetail pd : sp.getEligiblePlans()) {

                                // Status 1 later leads to payment and -1 to a call. The first
                                // match tags the plan with the sold plan id, replaces the sold
                                // plan's eligible list with just that plan, shows the sheet and
                                // returns, so the error sheet is skipped.
                                if (pd.getChangeStatus() == 1 || pd.getChangeStatus() == -1) {
                                    pd.setPlanReferenceID(sp.getSoldPlanID());
                                    planDetails.add(pd);
                                    sp.setEligiblePlans(planDetails);
                                    pendingSoldPlans.add(sp);
                                    showEligibilitySheet();

                                    return;
                                }
                            }
                        }

                    }
                }

            }

            // Reached only when no eligible plan with status 1 or -1 was found.
            showErrorSheet(response.getMsg());
        }
    }

    /**
     * Marks the row failed without showing any sheet.
     */
    @Override
    public void showActivationError(PlanDetail planDetail, int position) {
        planDetail.setValidationStatus(3);
        adapter.updatePlan(planDetail, position);

    }

    @OnClick()
    public void dismissView() {
        onBackPressed();
    }

    /**
     * Records the plan and makes the entered code the single stored code before activating that
     * row.
     */
    @Override
    public void onActivationCodeEntered(PlanDetail item, String activationCode, int position) {
        detailsById.put(item.getPlanID(),item);
        if (activationCodes.size()==0) {
            activationCodes.add(new ActvationCode(activationCode,item.getGroup()));
        }else {
            activationCodes.set(0, new ActvationCode(activationCode,item.getGroup()));
        }
        activatePlan(item, position);
    }

    @OnClick()
    public void goToPlansActivated(){

        Intent intent = new Intent(context,PlanActivatedActivity.class);
        intent.putParcelableArrayListExtra("activatedPlans",activatedPlans);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_bottom,R.anim.stay);
        finish();
    }

    /**
     * Reuses the single-action sheet layout with its description hidden; the button only dismisses
     * the sheet.
     */
    public void showErrorSheet(String title1) {
        final BottomSheetLayout bottomSheet = findViewById(R.id.bottomsheet);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheet, false);
        TextView tvBottomSheetTitle = sheetView.findViewById(R.id.tvBottomSheetTitle);
        sheetView.findViewById(R.id.tvBottomSheetDescription).setVisibility(View.GONE);
        tvBottomSheetTitle.setText(title1);
        Button btnSheetDone = sheetView.findViewById(R.id.btnDone);
        btnSheetDone.setText("Okay");

        btnSheetDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismissSheet();

            }
        });

        bottomSheet.showWithSheetView(sheetView);
    }

    public void showEligibilitySheet() {
        int status = pendingSoldPlans.get(0).getEligiblePlans().get(0).getChangeStatus();

        String name = consumerProduct.getProductName();
        if (TextUtils.isEmpty(name) && consumerProduct.getProduct() !=null)
            name = consumerProduct.getProduct().getProductName();

        if (TextUtils.isEmpty(name)) name = "device";

        String title1 = pendingSoldPlans.get(0).getEligiblePlans().get(0).getTitle();
        String description = pendingSoldPlans.get(0).getEligiblePlans().get(0).getDescriptionText();

        String positiveText = pendingSoldPlans.get(0).getEligiblePlans().get(0).getButtonText();



        title1 = TextUtils.isEmpty(title1) ? "Oops." : title1;
        description = description == null ? "" : description;
        positiveText = TextUtils.isEmpty(positiveText) ? "Okay" : positiveText;

        if (!TextUtils.isEmpty(description)) {
            description = description.replace("@device", name);
        }

        final BottomSheetLayout bottomSheet = findViewById(R.id.bottomsheet);

        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheet, false);

        TextView tvBottomSheetTitle = sheetView.findViewById(R.id.tvBottomSheetTitle);
        TextView tvBottomSheetDescription = sheetView.findViewById(R.id.tvBottomSheetDescription);
        Button button = sheetView.findViewById(R.id.btnDone);
        button.setText(positiveText);
        tvBottomSheetTitle.setText(title1);

            tvBottomSheetDescription.setText(description);


       // The status is captured for the listener; any value other than 1 or -1 only dismisses the
       // sheet.
       final int finalStatus = status;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismissSheet();

                if (finalStatus == 1) {
                    proceedToPayment();
                } else if (finalStatus == -1) {
                    callCallCenter();
                }
            }
        });


        bottomSheet.showWithSheetView(sheetView);
    }

    /**
     * Reads the number from the "appConfig" entry in Hawk. Nothing happens when the config is
     * absent, the number is zero, or CALL_PHONE has not already been granted.
     */
    private void callCallCenter() {

        Config appConfig = (Config) Hawk.get("appConfig");
        if (appConfig != null) {
            if (appConfig.getCallCenterNumber() != 0) {
                String phone = Long.toString(Long.valueOf(appConfig.getCallCenterNumber()));
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callIntent);
                }
            }
        }

    }

    /**
     * Works in two stages. With no state chosen, it opens SelectLocationFragment and returns;
     * onLocationSelected then stores the state and calls this method again to request the payable
     * amount.
     */
    private void proceedToPayment() {

        if (stateCode == -1){

            SelectLocationFragment fragment = new SelectLocationFragment();
            fragment.show(getSupportFragmentManager(),"select location");

            return;
        }

        // Guards the index-0 reads of the pending sold plan and its eligible plans.
        if (pendingSoldPlans.size() > 0 && pendingSoldPlans.get(0).getEligiblePlans() != null
                && pendingSoldPlans.get(0).getEligiblePlans().size() > 0) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("ConsumerID", getConsumerId());
            params.put("PlanArray", pendingSoldPlans.get(0).getEligiblePlans());
            params.put("action", "update");
            // The amount sent is the eligible plan's price difference.
            params.put("PayableAmount", pendingSoldPlans.get(0).getEligiblePlans().get(0).getPriceDifference());

            presenter.getPayableAmount(params);
        }
    }
    /**
     * Packs the purchase details, payment id, amount, key and chosen state for
     * MakePaymentActivity. The activation time is the current moment with milliseconds and zone
     * offset. This screen is not finished, so back returns here.
     */
    @Override
    public void showPayableAmount(ConsumerPayableAmount consumerPayableAmount) {
        Intent intent = new Intent(context, MakePaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DateOfPurchase",dateOfPurchase);
        bundle.putString("DateOfActivation",DateUtils2.formatCalendar(Calendar.getInstance(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        bundle.putParcelable("ConsumerProduct",consumerProduct);
        bundle.putInt("Status",1);
        bundle.putString("amount",consumerPayableAmount.getAmount());
        bundle.putString("PaymentProcessID",consumerPayableAmount.getId());
        bundle.putParcelableArrayList("PlanArray",pendingSoldPlans.get(0).getEligiblePlans());
        bundle.putString("razorPayKey",consumerPayableAmount.getApiKey());
        bundle.putString("screenTag","PlanActivationActivity");

        PlanDetail item = pendingSoldPlans.get(0).getEligiblePlans().get(0);
        // Uses the plan header when it is non-null, and otherwise falls back to the plan name.
        String planName = item.getPlanHeader()!= null?item.getPlanHeader():item.getPlanName();
        bundle.putString("paymentDescription","Plan Purchase - "+consumerProduct.getConsumerProductName()+", "+planName);
        bundle.putInt("StateCode",stateCode);
        bundle.putParcelable("SoldPlan",pendingSoldPlans.get(0));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    void setupToolbar() {
        rlToolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.toolbar));
        ivBack.setColorFilter(ContextCompat.getColor(context,R.color.toolbar_text));
        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.toolbar_text));
        tvSubTitle.setTextColor(ContextCompat.getColor(context,R.color.toolbar_text));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit-to-right animation after the default back handling.
        overridePendingTransition(R.anim.stay,R.anim.exit_to_right);
    }

    /**
     * Callback from SelectLocationFragment; setting the state lets the repeated proceedToPayment
     * call go past the picker.
     */
    @Override
    public void onLocationSelected(int stateCode) {
        this.stateCode = stateCode;
        proceedToPayment();
    }
}
