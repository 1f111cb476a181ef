/*
 * Collects and confirms the device's purchase date, then continues a plan flow whose path depends
 * on screenTag. setPresenter stores the presenter that handles all loading, eligibility,
 * activation and update calls, and its callbacks drive the screen. showDefaultDevice shows a
 * stored date and locks the date row. A date picked through SelectDateFragment arrives in
 * onDateSelected and is checked by showEligibility. The next button then branches: tag 1 activates
 * the first plan, tag 2 updates the product date and opens a web sign-up page, and any other tag
 * forwards the plans and date to PlanActivationActivity.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.ActvationCode;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PurchaseEligibility;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.insurance.planPurchase.PurchaseSuccessfulActivity;
import alrelio.android.consumer.insurance.planPurchase.SelectDateFragment;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;

public class DevicePurchaseDateActivity extends BaseActivity implements PlanActivationContract.View2, SelectDateFragment.DateSelectionListener {

    //Views
    @BindView(R.id.tvBroughtFromSeller) TextView tvBroughtFromSeller;
    @BindView(R.id.tvBroughtFromOtherSeller) TextView tvBroughtFromOtherSeller;
    @BindView(R.id.tvBroughtFromStore) TextView tvBroughtFromStore;
    @BindView(R.id.tvFooter) TextView tvFooter;
    @BindView(R.id.tvBroughtFromStoreContain) TextView tvBroughtFromStoreContain;
    @BindView(R.id.tvSubTitle) TextView tvSubTitle;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvDevicePurchaseDate) TextView tvDevicePurchaseDate;

    @BindView(R.id.btnNext) Button btnNext;

    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.llOtherSeller) LinearLayout llOtherSeller;
    @BindView(R.id.llStore) LinearLayout llStore;
    @BindView(R.id.llAmazon) LinearLayout llAmazon;

    @BindView(R.id.rlNext) RelativeLayout rlNext;

    @BindView(R.id.flLoader) FrameLayout flLoader;


    @BindView(R.id.toolbar) RelativeLayout rlToolbar;
    /**
     * Set only through setPresenter; every presenter call below assumes it is already non-null.
     */
    PlanActivationContract.Presenter presenter;

    ConsumerProduct consumerProduct;

    /**
     * Starts as an empty list, but readIntentExtras replaces it, and it becomes null when the
     * extras bundle lacks the key.
     */
    ArrayList<PlanDetail> planDetails = new ArrayList<>();
    /**
     * Holds either the stored date from showDefaultDevice or the string built in onDateSelected;
     * activation, the product update and forwarding all send this value.
     */
    String dateOfPurchase;
    /**
     * Values 1 and 2 select the special flows; any other value, including the default 0, takes the
     * default branches.
     */
    int screenTag = 0;
    /**
     * Starts as accepted; each tap on the terms checkbox flips it in changeToggle.
     */
    public boolean termsAccepted = true;

    /**
     * Becomes false only when showDefaultDevice finds a stored date. While it is true, tapping the
     * date row opens the picker, and a user-picked date does not clear it.
     */
    boolean dateUnset = true;
    private static final String className = DevicePurchaseDateActivity.class.getName();

    public static Intent createIntent(Context context, ArrayList<PlanDetail> planDetails, int tag) {
        Intent intent = new Intent(context, DevicePurchaseDateActivity.class);
        intent.putExtra("PlanDetails", planDetails);
        intent.putExtra("screenTag", tag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_purchase_date);
        // The base toolbar is hidden because this layout brings its own toolbar, which
        // styleToolbar colours.
        toolbar.setVisibility(View.GONE);
        // Extras must be read before styleToolbar and the visibility checks below, since both
        // depend on screenTag.
        readIntentExtras();
        styleToolbar();

        if (StoreFlags.hideStoreOptions) {
            tvBroughtFromStore.setVisibility(View.GONE);
            tvBroughtFromStoreContain.setVisibility(View.GONE);
        }
        if (StoreFlags.hideSellerOptions) {
            tvBroughtFromSeller.setVisibility(View.GONE);
            tvBroughtFromOtherSeller.setVisibility(View.GONE);
        }
        // Tag 2, or a plan that PlanSelectionHelper.isKotakPlan flags, hides the llAmazon and
        // llStore rows and the seller label. This runs after the flag checks above, so it can hide
        // views those checks left visible.
        if (screenTag == 2 || PlanSelectionHelper.isKotakPlan(DevicePurchaseDateActivity.this)) {
            llAmazon.setVisibility(View.GONE);
            llStore.setVisibility(View.GONE);
            tvBroughtFromSeller.setVisibility(View.GONE);
        }

        // The new instance is not kept here; the presenter reaches this screen only through
        // setPresenter.
        new PlanActivationPresenter(this, ServiceLocator.createRepository(context), ServiceLocator.provideSettings());
    }

    @Override protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed("Device Date Of Purchase", "");
    }

    private void readIntentExtras() {
        Bundle extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            // A missing tag reads as 0, which is the default flow.
            screenTag = extrasBundle.getInt("screenTag");
            planDetails = extrasBundle.getParcelableArrayList("PlanDetails");
        }
    }

    /**
     * The selected purchase date is shown in readable form and sent for an
     * eligibility check in the format the API expects.
     */
    Calendar purchaseDate;

    @Override
    public void onDateSelected(Calendar calendar) {
        // The calendar is kept so onPlansActivated can attach it to the analytics event.
        purchaseDate = calendar;
        String readableDate = DateUtils2.formatCalendar(purchaseDate, "dd MMM yyyy");
        tvDevicePurchaseDate.setText(readableDate);


        // The API string carries the full date and time with milliseconds and the zone offset,
        // while the text above shows only day, short month and year.
        dateOfPurchase = DateUtils2.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        // Only the first plan's ID is checked, so planDetails must hold at least one plan by this
        // point.
        presenter.checkEligibility(planDetails.get(0).getPlanID(), dateOfPurchase);
    }

    /**
     * Shows a date picker to select the date of purchase
     */
    private void showDatePicker() {
        // This activity is passed as the DateSelectionListener, and the picked calendar comes back
        // through onDateSelected.
        SelectDateFragment
                .newInstance(this, "Select device purchase date")
                .show(getSupportFragmentManager(), "selectDate");
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast is needed because the contract hands over an untyped Object.
        this.presenter = (PlanActivationContract.Presenter) presenter;
    }

    @Override
    public void showProgress() {
        // Builds the lookup for the current consumer's product, keyed by this device's IMEI, and
        // passes it to the presenter's default-device load.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ConsumerID", getConsumerId());
        requestMap.put("ProductUniqueID", DeviceInfo.getInstance(this).getImei());

        presenter.loadDefaultDevice(requestMap);

        if (planDetails == null) {
            Logger.i(className, "selectedPlanDetailsList is null");
        }

        // Tags 1 and 2 change the subtitle text; other tags keep the text from the layout.
        switch (screenTag) {
            case 1:
            case 2:
                tvSubTitle.setText("Device Purchase Date");
                break;
        }
    }

    @Override
    public void hideProgress() {
        flLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        flLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean set) {
        showToast(context, message, -1, 0, set);
    }

    @Override
    public void showError(String message) {
        // Reuses the single-action bottom sheet: the message becomes the title, the description is
        // hidden, and the only button just closes the sheet.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheet, false);
        TextView title = (TextView) view.findViewById(R.id.tvBottomSheetTitle);
        title.setText(message);
        view.findViewById(R.id.tvBottomSheetDescription).setVisibility(View.GONE);
        Button btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setText("Okay");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismissSheet();
            }
        });
        bottomSheet.showWithSheetView(view);
    }

    @Override
    public void onPlansActivated() {
        HashMap<String, Object> propertyMap = new HashMap<>();
        // Reads the first plan before the size check below, so at least one plan must be present
        // here.
        propertyMap.put("Plan Name", planDetails.get(0).getPlanHeader());
        propertyMap.put("DateOfPurchase", purchaseDate);
        propertyMap.put("State", "Registration Completed");
        CleverTapTracker.getInstance(this).pushEvent("Buy Plan", propertyMap, true);
        PlanSelectionHelper.setPurchaseDate(dateOfPurchase);

        // The preference flag is written whenever a plan is present, whichever tag led here.
        if (planDetails != null && planDetails.size() > 0) {
            AppPreferences.getInstance().putBoolean("kotakActivationShown", true);
        }

        // Only the first plan goes to the success screen; the other arguments are passed as null.
        startActivity(PurchaseSuccessfulActivity.createIntent(context, null, planDetails.get(0), null, null));
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    /**
     * If the product already has a date of purchase, it is shown and the
     * next button is set up according to the screen tag. Otherwise the user
     * may pick the date.
     */
    @Override
    public void showDefaultDevice(ConsumerProduct device) {
        consumerProduct = device;
        dateOfPurchase = consumerProduct.getDateOfPurchase();
        // A null or empty stored date keeps the date row open for the picker and shows no next
        // button yet.
        if (dateOfPurchase == null || dateOfPurchase.isEmpty()) {
            dateUnset = true;
            return;
        }

        // A stored date locks the date row, since setDateOfPurchase ignores taps once dateUnset is
        // false.
        dateUnset = false;
        tvDevicePurchaseDate.setText(DateUtils2.convertDate(dateOfPurchase, "dd MMM yyyy"));
        // Uses the same per-tag button setup as a passed eligibility check in showEligibility;
        // change the two switches together.
        switch (screenTag) {
            case 1:
                rlNext.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                break;

            case 2:
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setText("Let's Open Kotak 811 Account");
                tvFooter.setVisibility(View.VISIBLE);
                break;

            default:
                btnNext.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void showProductDetails(ConsumerProduct product) {
        this.consumerProduct = product;
        // Reached after updateProduct on the screenTag 1 or 2 path. Only screenTag 2 acts on it.
        PlanSelectionHelper.setPurchaseDate(this.consumerProduct.getDateOfPurchase());
        switch (screenTag) {
            case 2:
                // Builds the sign-up link from the device IMEI and model and opens it in the web
                // view with margins.
                DeviceInfo deviceInfo = DeviceInfo.getInstance(DevicePurchaseDateActivity.this);
                String link = "https://m.kotak.com/811/?Source=Brandco&Banner=Appco-" + deviceInfo.getImei() + "&pubild=" + deviceInfo.getModel();
                startActivity(WebViewActivity.createIntentWithMargin(context,
                        link,
                        "",
                        "Create Kotak 811 Account",
                        true, true, true, false, false));
                finish();
                // Posted after finish so that subscribers such as ActivationIntroActivity close as
                // well; the true payload is not read by that subscriber.
                EventBus.post("finishActivity", true);
                break;
        }
    }


    @Override
    public void showEligibility(PurchaseEligibility response) {
        // A null response changes nothing: the picked date stays on screen and no button appears.
        if (response != null) {
            if (response.isPurchasedAllowed()) {

                switch (screenTag) {
                    case 1:
                        rlNext.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        btnNext.setVisibility(View.VISIBLE);
                        btnNext.setText("Let's Open Kotak 811 Account");
                        tvFooter.setVisibility(View.VISIBLE);
                        break;

                    default:
                        btnNext.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // On refusal the shown date goes back to the placeholder text, and the server's
                // message appears in the bottom sheet.
                tvDevicePurchaseDate.setText("DD MM YY");
                showError(response.getMessage());
            }
        }
    }

    @OnClick
    public void setDateOfPurchase() {
        // Taps do nothing once a stored date has been loaded; purchaseDate is reset to now before
        // the picker opens.
        if (dateUnset) {
            purchaseDate = Calendar.getInstance();
            showDatePicker();
        }
    }

    /**
     * based on ScreenTag, the corresponding actions are performed
     */
    @OnClick
    public void goToPlanActivation() {
        Intent intent;
        HashMap<String, Object> requestMap = new HashMap<>();
        switch (screenTag) {
            case 1:
                // Tag 1 needs accepted terms, a non-null plan list and a non-empty date; with a
                // null plan list the tap does nothing at all.
                if (termsAccepted) {
                    Logger.i("Terms Checked");
                    if (planDetails != null) {
                        Logger.i("Activating");
                        requestMap.put("ConsumerID", getConsumerId());
                        // consumerProduct must already have been loaded by showDefaultDevice or
                        // showProductDetails.
                        requestMap.put("ConsumerProductID", consumerProduct.getConsumerProductID());
                        requestMap.put("Status", 1);
                        if (dateOfPurchase != null && !dateOfPurchase.equals("")) {
                            requestMap.put("DateOfPurchase", dateOfPurchase);
                            ArrayList<ActvationCode> actvationCodes = new ArrayList<>();
                            // Only the first plan's activation code and group are sent, as a
                            // one-element list.
                            actvationCodes.add(new ActvationCode(planDetails.get(0).getPlanActivationCode(), planDetails.get(0).getGroup()));
                            requestMap.put("ActivationCodes", actvationCodes);
                            presenter.activatePlans(requestMap);
                        } else {
                            showMessage("Please set device purchase date", true);
                        }
                    }
                } else {
                    showMessage("Please agree to the terms and conditions", true);
                }
                break;
            case 2:
                // Tag 2 sends only the date and runs none of the terms or date checks that tag 1
                // applies.
                requestMap.put("DateOfPurchase", dateOfPurchase);
                presenter.updateProduct(consumerProduct.getConsumerProductID(), requestMap);
                break;

            default:
                // Other tags pass the plans and the date to PlanActivationActivity under the same
                // extra keys this screen reads.
                intent = new Intent(context, PlanActivationActivity.class);
                intent.putParcelableArrayListExtra("PlanDetails", planDetails);
                intent.putExtra("DateOfPurchase", dateOfPurchase);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                break;
        }
    }

    @OnClick
    public void dismissView() {
        onBackPressed();
    }

    /**
     * toggles whether the user has accepted terms and conditions for buying service plans
     */
    @OnClick
    public void changeToggle(View view) {
        // The flag and the button background change together. The button stays clickable, and only
        // tag 1 in goToPlanActivation checks the flag.
        termsAccepted = !termsAccepted;
        if (termsAccepted) btnNext.setBackgroundResource(R.drawable.accent_button_ripple);
        else btnNext.setBackgroundResource(R.drawable.disabled_corner_radius);
    }

    /**
     * Shows terms and conditions in WebView
     */
    @OnClick
    public void openConditions() {
        // Opens the first plan's terms link and uses the plan header as the page title.
        startActivity(WebViewActivity
                .createIntent(context, planDetails.get(0).getTermsAndConditionsLink(), "",
                        planDetails.get(0).getPlanHeader(), false, false, false, false));
    }

    /**
     * styling toolbar
     */
    void styleToolbar() {
        rlToolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.toolbar));
        // Tag 2 shows a back arrow and other tags show a close icon, matching the exit animations
        // chosen in onBackPressed.
        switch (screenTag) {
            case 2:
                ivBack.setImageResource(R.drawable.ic_back);
                break;

            default:
                ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
        }
        ivBack.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.toolbar_text));
        tvTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.toolbar_text));
        tvSubTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.toolbar_text));
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the exit animation is then overridden per tag: tag 2
        // slides out to the right, and all others slide down.
        super.onBackPressed();
        switch (screenTag) {
            case 2:
                overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
                break;

            default:
                overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
                break;
        }
    }
}
