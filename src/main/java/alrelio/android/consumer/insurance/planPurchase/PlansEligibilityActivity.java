/*
 * Checks which insurance plans a device can get from its purchase date, keeps the plans the user
 * picks, and starts payment for them. showProgress reads the intent extras and asks for the
 * product when none was passed. showProduct or a picked date then leads to checkEligibility and
 * fetchPlans, and showPlanGroups marks the preselected plan eligible or not. Picks are kept in
 * selectedPlans, keyed by plan id, and summed into the buy button. startPayment first asks for a
 * state, then requests the payable amount, and showPayableAmount opens MakePaymentActivity.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.payment.MakePaymentActivity;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.FacebookEventLogger;

public class PlansEligibilityActivity extends BaseActivity implements SelectDateFragment.DateSelectionListener,
        SelectLocationFragment.LocationSelectListener, PlanCallbacks.PlanSelectionListener, PlanCallbacks.PlanClickListener, PlanPurchaseContract.View2 {

    /**
     * Filled only through setPresenter; onCreate does not keep the presenter it builds.
     */
    private PlanPurchaseContract.Presenter presenter;
    @BindView(R.id.avPlansLoader)
    AVLoadingIndicatorView avPlansLoader;
    @BindView(R.id.tvEligibilityText)
    TextView tvEligibilityText;

    /**
     * Groups by three only, since DecimalFormat uses the last grouping size: 24999 becomes
     * "24,999".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##,##,##,###");

    @BindView(R.id.flLoader)
    FrameLayout flLoader;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.llPreSelectedPlanGroup)
    LinearLayout llPreSelectedPlanGroup;
    @BindView(R.id.tvSelectedPlanName)
    TextView tvSelectedPlanName;
    @BindView(R.id.tvSelectedPlanDescription)
    TextView tvSelectedPlanDescription;
    @BindView(R.id.tvSelectedPlanPrice)
    TextView tvSelectedPlanPrice;
    @BindView(R.id.tvSelectedPlanDuration)
    TextView tvSelectedPlanDuration;
    @BindView(R.id.ivSelectedPlan)
    ImageView ivSelectedPlan;
    PlanGroup preSelectedGroup;
    /**
     * Read from the intent extras in showProgress. preSelectedPlan is later replaced by the
     * matching fetched plan and by clicks in onPlanClicked.
     */
    PlanDetail preSelectedPlan;
    CompoundButton.OnCheckedChangeListener planCheckListener;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivChevron)
    ImageView ivChevron;
    @BindView(R.id.tvUserMessage)
    TextView tvUserMessage;
    @BindView(R.id.rlUserMsg)
    RelativeLayout rlUserMsg;

    @BindView(R.id.llEligibilityText)
    LinearLayout llEligibilityText;

    @BindView(R.id.llDevicePurchaseDate)
    LinearLayout llDevicePurchaseDate;

    @BindView(R.id.tvDevicePurchaseDate)
    TextView tvDevicePurchaseDate;

    ConsumerProduct product;

    /**
     * Null until a date is picked; setDateOfPurchase sets it to now and onDateSelected to the
     * chosen date.
     */
    Calendar purchaseDate;
    /**
     * One entry per plan id, so putting the same id twice replaces the earlier plan.
     */
    HashMap<Integer, PlanDetail> selectedPlans = new HashMap<>();
    /**
     * -1 means no state chosen yet; startPayment asks for a location while it holds.
     */
    int stateCode = -1;
    /**
     * Cleared when the product already carries a purchase date, which locks the date row.
     */
    boolean dateEditable = true;

    /**
     * The extra keys must match the ones showProgress reads back.
     */
    public static Intent createIntent(Context context, PlanGroup planGroup, PlanDetail preSelectedPlan, ConsumerProduct product) {
        Intent intent = new Intent(context, PlansEligibilityActivity.class);
        intent.putExtra("planGroup", planGroup);
        intent.putExtra("ConsumerProduct", product);
        intent.putExtra("PlanDetails", preSelectedPlan);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans_eligibility);
        new PlanPurchasePresenter(ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings());

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedPlans.size() == 0) {
            btnNext.setText("Please select a plan");
        }
        CleverTapTracker.getInstance(this).pushScreenViewed("Plan Eligibility", "");
    }

    @Override
    public void setPresenter(PlanPurchaseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets up the screen: hides the toolbar and chevron, reads the extras, and shows the date
     * prompt instead of the next button while no purchase date is held.
     */
    @Override
    public void showProgress() {
        HashMap<String, Object> filterParams = new HashMap();
        filterParams.put("ConsumerID", getConsumerId());
        filterParams.put("ProductUniqueID", DeviceInfo.getInstance(this).getImei());
        toolbar.setVisibility(View.GONE);
        initPlanCheckListener();
        ivChevron.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            preSelectedGroup = b.getParcelable("planGroup");
            preSelectedPlan = b.getParcelable("PlanDetails");
            product = b.getParcelable("ConsumerProduct");
        }
        if (purchaseDate == null) {
            rlUserMsg.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(tvUserMessage);
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            rlUserMsg.setVisibility(View.GONE);
        }

        // With no product passed in, one is fetched by consumer id and IMEI.
        if (product == null) {
            presenter.fetchProduct(filterParams);
        }
    }

    @Override
    public void hideProgress() {
        // Shows the loader overlay; showEmpty hides it.
        flLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        flLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean retryButton) {

    }

    /**
     * Product must be set in every case, and with a non-empty list preSelectedGroup and
     * preSelectedPlan must be set too. Say groups [A, B, C] come back and the preselected plan's
     * id is found in B. Then groupPosition is 1, B is removed from the list, the text says
     * eligible and the next button shows. Otherwise the row is dimmed to 0.6 and the button is
     * hidden.
     */
    @Override
    public void showPlanGroups(ArrayList<PlanGroup> planGroup) {

        showPreSelectedPlan(preSelectedGroup);

        //checking if the pre selected plan group is eligible
        int groupPosition = -1;
        if (!(planGroup.size() == 0)) {
            for (int i = 0; i < planGroup.size(); i++) {
                if (preSelectedGroup.getGroup() == planGroup.get(i).getGroup()) {
                    ArrayList<PlanDetail> plans = planGroup.get(i).getPlanObject();
                    for (PlanDetail plan : plans) {
                        if (plan.getID() == preSelectedPlan.getID()) {
                            // Takes the fetched instance, so the plan later put into selectedPlans
                            // comes from the fetched list.
                            preSelectedPlan = plan;
                            groupPosition = i;
                        }
                    }
                }
            }

            llPreSelectedPlanGroup.setVisibility(View.VISIBLE);
            llEligibilityText.setVisibility(View.VISIBLE);

            if (groupPosition > -1) {
                planGroup.remove(groupPosition);
                tvEligibilityText.setText("Your " + product.getModelNo() + " is eligible for");
                llPreSelectedPlanGroup.setAlpha(1.0f);
                btnNext.setVisibility(View.VISIBLE);
            } else {
                tvEligibilityText.setText("Your " + product.getModelNo() + " is NOT eligible for");
                llPreSelectedPlanGroup.setAlpha(0.6f);
                btnNext.setVisibility(View.GONE);
            }
        } else {
            btnNext.setVisibility(View.GONE);
            llPreSelectedPlanGroup.setVisibility(View.VISIBLE);
            llPreSelectedPlanGroup.setAlpha(0.6f);
            tvEligibilityText.setText("Your " + product.getModelNo() + " is NOT eligible for");
            llEligibilityText.setVisibility(View.VISIBLE);
        }
        // Cleared on every result, so a plan picked for an earlier date does not carry over. The
        // preselected plan is put back only when it was found eligible.
        selectedPlans.clear();

        if (preSelectedPlan != null && groupPosition > -1) {
            Logger.i("Adding plan");
            selectedPlans.put(preSelectedPlan.getPlanID(), preSelectedPlan);
        }

        updateBuyButton();
    }

    /**
     * Every selected plan goes into PlanArray. The description uses the first plan's header, or
     * its name when the header is null. planName stays null when there is no preselected group or
     * the group has no plans.
     */
    @Override
    public void showPayableAmount(ConsumerPayableAmount payableAmount) {

        Intent intent = new Intent(context, MakePaymentActivity.class);
        Bundle b = new Bundle();
        ArrayList<PlanDetail> list = new ArrayList<>();

        for (PlanDetail plan : selectedPlans.values()) {
            list.add(plan);
        }
        b.putString("DateOfPurchase", DateUtils2.formatCalendar(purchaseDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        b.putString("DateOfActivation", DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        b.putParcelable("ConsumerProduct", product);
        b.putInt("Status", 1);
        b.putString("amount", payableAmount.getAmount());
        b.putString("PaymentProcessID", payableAmount.getId());
        b.putParcelableArrayList("PlanArray", list);
        b.putString("razorPayKey", payableAmount.getApiKey());
        b.putString("screenTag", "PlansEligibilityActivity");

        String planName = null;
        if (!(preSelectedGroup == null) && preSelectedGroup.getPlanObject().size() > 0) {
            planName = preSelectedGroup.getPlanObject().get(0).getPlanHeader() != null ? preSelectedGroup.getPlanObject().get(0).getPlanHeader() : preSelectedGroup.getPlanObject().get(0).getPlanName();
        }
        b.putString("paymentDescription", "Plan Purchase - " + product.getConsumerProductName() + ", " + planName);
        b.putParcelable("planGroup", preSelectedGroup);
        b.putInt("StateCode", stateCode);

        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void showProduct(ConsumerProduct product) {
        this.product = product;
        // This String shadows the Calendar field purchaseDate, which is left unchanged here.
        String purchaseDate = product.getDateOfPurchase();
        // A missing or empty date leaves the row editable so the user can pick one. A stored date
        // is shown, locks the row and triggers the eligibility check at once.
        if ((purchaseDate == null) || purchaseDate.isEmpty()) {
            dateEditable = true;
        } else {
            dateEditable = false;
            rlUserMsg.setVisibility(View.GONE);
            String formattedDate = DateUtils2.convertDate(purchaseDate, "dd MMM yyyy");
            tvDevicePurchaseDate.setText(formattedDate);
            checkEligibility(purchaseDate);
        }

        YoYo.with(Techniques.FadeIn).duration(1000).playOn(llDevicePurchaseDate);
    }

    @OnClick(R.id.llDevicePurchaseDate)
    public void setDateOfPurchase() {
        if (dateEditable) {
            // Set to the current time before the picker opens; onDateSelected replaces it with the
            // picked date.
            purchaseDate = Calendar.getInstance();
            showDatePicker();
        }
    }

    /**
     * Needs product set. The device storage goes in a nested ExtraFilter map with Type
     * "StorageCapacity" and the memory value.
     */
    void checkEligibility(String purchaseDate) {
        HashMap<String, Object> filterParams = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(PlansEligibilityActivity.this);

        filterParams.put("ModelNo", product.getModelNo());
        filterParams.put("Device", deviceInfo.getDevice());
        filterParams.put("ConsumerID", getConsumerId());
        filterParams.put("ConsumerProductID", product.getConsumerProductID());

        HashMap<String, Object> extraFilter = new HashMap<>();
        extraFilter.put("Type", "StorageCapacity");
        extraFilter.put("Value", deviceInfo.getMemory());
        filterParams.put("ExtraFilter", extraFilter);
        filterParams.put("DateOfPurchase", purchaseDate);

        presenter.fetchPlans(filterParams);
    }


    @Override
    public void onPlanSelected(PlanDetail planDetail) {
        // Called from a group row's checkbox; updateBuyButton then redraws the total.
        selectedPlans.put(planDetail.getPlanID(), planDetail);
        updateBuyButton();
    }

    @Override
    public void onPlanUnselected(PlanDetail planDetail) {
        // Removal goes by plan id, so any plan with the same id is dropped.
        selectedPlans.remove(planDetail.getPlanID());
        updateBuyButton();
    }

    @OnClick(R.id.ivBack)
    public void dismissView() {
        onBackPressed();
    }

    @OnClick(R.id.btnNext)
    public void startPayment() {
        // With no state yet, the location picker opens. onLocationSelected stores the state and
        // calls this again, which then takes the else branch.
        if (stateCode == -1) {
            SelectLocationFragment fragment = new SelectLocationFragment();
            fragment.show(getSupportFragmentManager(), "select location");
        } else {
            ArrayList<PlanDetail> plans = new ArrayList<>(selectedPlans.values());
            if (selectedPlans.size() == 0) {
                showMessage("Please select a plan to proceed.", true);
            } else {
                HashMap<String, Object> paramsSet = new HashMap<>();
                paramsSet.put("ConsumerID", getConsumerId());
                paramsSet.put("PlanArray", plans);
                paramsSet.put("action", "update");

                // The payment screen opens later, from showPayableAmount; the analytics events
                // below are sent right after the request.
                presenter.fetchPayableAmount(paramsSet);

                HashMap<String, Object> prodDetails = new HashMap<>();
                prodDetails.put("DeviceName", DeviceInfo.getInstance(this).getDevice());
                prodDetails.put("Brand", DeviceInfo.getInstance(this).getBrand());
                prodDetails.put("Category", "Mobile");
                prodDetails.put("Storage", DeviceInfo.getInstance(this).getTotalMemoryGb());

                ArrayList prodList = new ArrayList();
                for (PlanDetail plan : plans) {
                    HashMap<String, Object> planProps = new HashMap<>();
                    planProps.put("Plan Id", plan.getPlanID());
                    planProps.put("Plan Name", plan.getPlanHeader());
                    planProps.put("Plan Price", plan.getPlanPrice());
                    prodList.add(planProps);
                }
                prodDetails.put("State", "InitiatePayment");

                CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan", prodDetails, prodList);

                FacebookEventLogger.getInstance(this).logCheckoutStarted(plans);
            }
        }
    }


    /**
     * Uses preSelectedPlan, or the group's first plan when none is set, so at least one of them
     * must be present.
     */
    void showPreSelectedPlan(PlanGroup group) {
        PlanDetail planDetail = preSelectedPlan;
        if (preSelectedPlan == null && !(group == null)) {
            planDetail = group.getPlanObject().get(0);
        }

        tvSelectedPlanName.setText(planDetail.getPlanHeader());
        tvSelectedPlanDescription.setText(planDetail.getPlanDescription());
        tvSelectedPlanPrice.setText("\u20B9 " + priceFormat.format(planDetail.getPlanPrice()));
        tvSelectedPlanDuration.setText(planDetail.getPlanValidity());
        Picasso.with(context)
                .load(planDetail.getPlanImage())
                .into(ivSelectedPlan);
    }

    /**
     * Keeps preSelectedPlan and selectedPlans in step: with preselected id 10 and a click on id
     * 12, entry 10 is removed and 12 is added. The check is by reference, so clicking the same
     * instance again changes nothing.
     */
    @Override
    public void onPlanClicked(PlanDetail planDetail) {

        String total = "\u20B9 " + priceFormat.format(planDetail.getPlanPrice());
        tvSelectedPlanPrice.setText(total);
        if (preSelectedPlan == null) {
            preSelectedPlan = planDetail;
            selectedPlans.put(planDetail.getPlanID(), planDetail);
        } else if (preSelectedPlan != planDetail) {
            selectedPlans.remove(preSelectedPlan.getPlanID());
            preSelectedPlan = planDetail;
            selectedPlans.put(planDetail.getPlanID(), planDetail);
        }
    }

    private void initPlanCheckListener() {
        planCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedPlans.put(preSelectedPlan.getPlanID(), preSelectedPlan);
                    updateBuyButton();
                } else {
                    selectedPlans.remove(preSelectedPlan.getPlanID());
                    updateBuyButton();
                }
            }
        };
    }

    /**
     * Sums getPlanPrice of every selected plan into an int, so 999 and 1499 give "Buy @ ₹ 2,498".
     * An empty map or a zero total shows the prompt instead.
     */
    private void updateBuyButton() {
        Iterator iterator = selectedPlans.values().iterator();
        int total = 0;
        while (iterator.hasNext()) {
            PlanDetail plan = (PlanDetail) iterator.next();
            Logger.i(total + "");
            total += plan.getPlanPrice();
        }

        if (total > 0) {
            String buyButtonText = "Buy @ \u20B9 " + priceFormat.format(total);
            btnNext.setText(buyButtonText);
        } else {
            btnNext.setText("Please select a plan");
        }
    }

    private void showDatePicker() {
        // The activity receives the picked date through onDateSelected.
        SelectDateFragment fragment = SelectDateFragment.newInstance(this, "Select device purchase date");
        fragment.show(getSupportFragmentManager(), "selectDate");

    }

    @Override
    public void onDateSelected(Calendar date) {
        purchaseDate = date;
        String dateString = DateUtils2.formatCalendar(date, "dd MMM yyyy");
        tvDevicePurchaseDate.setText(dateString);
        // The display uses "dd MMM yyyy", while the eligibility request gets the full timestamp
        // pattern with zone offset.
        String purchaseDate = DateUtils2.formatCalendar(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        rlUserMsg.setVisibility(View.GONE);
        checkEligibility(purchaseDate);

    }

    @Override
    public void onLocationSelected(int stateCode) {
        this.stateCode = stateCode;
        startPayment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit transition animations after finishing.
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

}
