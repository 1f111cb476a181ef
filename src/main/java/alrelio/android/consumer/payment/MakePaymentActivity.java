/*
 * Runs a Razorpay checkout for an amount passed in the launching Intent and acts on the result.
 * onCreate reads the extras and then builds a PaymentPresenterImpl, which is stored through
 * setPresenter. showProgress asks that presenter for the consumer profile, and showConsumerProfile
 * opens the checkout prefilled with that contact data. Razorpay reports back through
 * onPaymentSuccess, which sends the payment details to presenter.verifyPayment, or through
 * onPaymentError, which closes the screen. showPaymentSuccess and showPaymentFailure route by the
 * screenTag extra to a plan screen or the repair tracker, or return paymentSuccessful false to the
 * caller.
 */
package alrelio.android.consumer.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import org.json.JSONObject;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.insurance.planActivation.PlanActivatedActivity;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.insurance.planPurchase.PurchaseSuccessfulActivity;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.util.CleverTapTracker;

public class MakePaymentActivity extends BaseActivity implements PaymentContract.PaymentView, PaymentResultListener {
    PaymentContract.PaymentPresenter presenter;

    @BindView(R.id.wvPaynow)
    WebView wvPaynow;

    @BindView(R.id.rlPaymentStatus)
    RelativeLayout rlPaymentStatus;

    @BindView(R.id.tvPaymentStatusMessage)
    TextView tvPaymentStatusMessage;

    @BindView(R.id.flLoader)
    FrameLayout flLoader;

    /**
     * Defaults to -100 and is overwritten by the Status extra, where getInt yields 0 if the key is
     * absent. It is sent unchanged in the verification request.
     */
    int status = -100;
    int consumerId;
    int consumerServiceRequestId;
    String amount;
    private ConsumerProduct consumerProduct;
    /**
     * Stays empty unless the razorPayKey extra supplies the public key given to Checkout.
     */
    String razorPayKey = "";
    String paymentProcessId = "";
    /**
     * Replaced by the PlanArray extra, which may be null. The plan-tracking branches test for null
     * before iterating.
     */
    ArrayList<PlanDetail> planDetails = new ArrayList<>();
    /**
     * Chooses the tracking and redirect branches. It is dereferenced without a null check, so a
     * missing screenTag extra makes those branches throw NullPointerException.
     */
    String screenTag = "";
    String paymentDescription = "";
    String dateOfPurchase = "";
    String dateOfActivation = "";
    PlanGroup planGroup;
    SoldPlan soldPlan;
    int stateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the content view is set, because Android throws if a window feature is
        // requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_make_payment);
        // Extras are read before the presenter exists. If there are none, finish() is requested,
        // but the presenter is still created below.
        loadIntentExtras();
        // The presenter registers itself with this view
        new PaymentPresenterImpl(ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings(),
                getConsumerId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed("Make Payment","");
    }

    void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            // ConsumerID falls back to getConsumerId() when absent. Other getInt reads default to
            // 0, and getString reads default to null unless a default is given, as with amount
            // ("0") and razorPayKey ("").
            consumerId = getIntent().getExtras().getInt("ConsumerID", getConsumerId());
            status = getIntent().getExtras().getInt("Status");
            dateOfActivation = getIntent().getExtras().getString("DateOfActivation");
            dateOfPurchase = getIntent().getExtras().getString("DateOfPurchase");
            consumerProduct = getIntent().getExtras().getParcelable("ConsumerProduct");
            consumerServiceRequestId = getIntent().getExtras().getInt("ConsumerServiceRequestID");
            amount = getIntent().getExtras().getString("amount", "0");
            consumerProduct = getIntent().getExtras().getParcelable("ConsumerProduct");
            planDetails = getIntent().getExtras().getParcelableArrayList("PlanArray");
            razorPayKey = getIntent().getExtras().getString("razorPayKey", "");
            paymentProcessId = getIntent().getExtras().getString("PaymentProcessID");
            screenTag = getIntent().getExtras().getString("screenTag");
            paymentDescription = getIntent().getExtras().getString("paymentDescription");
            planGroup = getIntent().getExtras().getParcelable("planGroup");
            stateCode = getIntent().getExtras().getInt("StateCode");
            soldPlan = getIntent().getExtras().getParcelable("SoldPlan");
        } else {
            finish();
        }
        // The toolbar is hidden whether or not extras were present.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        showEmpty();
        Intent backIntent = new Intent();
        backIntent.putExtra("paymentSuccessful",false);
        setResult(-1, backIntent);
        finish();
    }

    /**
     * Razorpay success callback. It builds the verification request from the extras plus the
     * returned payment id and hands it to the presenter. The screen is not finished here; that
     * waits for showPaymentSuccess or showPaymentFailure.
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Logger.d((Object) ("Payment Successful : " + razorpayPaymentID));
            HashMap<String, Object> paymentDetail = new HashMap<>();
            paymentDetail.put("ConsumerID", getConsumerId());
            paymentDetail.put("amount", amount);
            paymentDetail.put("Status", status);
            // consumerProduct must be non-null. Otherwise the NullPointerException is caught
            // below, and verifyPayment is never called.
            paymentDetail.put("ConsumerProductID", consumerProduct.getConsumerProductID());
            paymentDetail.put("DeviceDateOfPurchase", dateOfPurchase);
            paymentDetail.put("ConsumerServiceRequestID", consumerServiceRequestId);
            paymentDetail.put("PlanArray", planDetails);
            paymentDetail.put("PaymentProcessID", paymentProcessId);
            paymentDetail.put("id", paymentProcessId);
            paymentDetail.put("paymentID", razorpayPaymentID);
            paymentDetail.put("StateCode",stateCode);
            Logger.i("Making payment state code: " + stateCode);
            presenter.verifyPayment(paymentDetail);
            // Only PlansEligibilityActivity purchases push a "Buy Plan" event here, with one map
            // per plan holding its id, header and price. For example, two PlanDetails give a list
            // of two maps.
            if ((screenTag.equals("PlansEligibilityActivity")) && planDetails != null) {
                HashMap<String, Object> paymentTransaction = new HashMap<>();
                paymentTransaction.put("State", "RazorPay Payment Successful");
                ArrayList<HashMap<String,Object>> plms = new ArrayList<>();
                for (PlanDetail planDetail : planDetails){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Plan Id",planDetail.getPlanID());
                    map.put("Plan Name",planDetail.getPlanHeader());
                    map.put("Plan Price",planDetail.getPlanPrice());
                    plms.add(map);
                }
                CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan",paymentTransaction,plms);
            }
            // Runs as soon as verification has been requested, not after it succeeds.
            PlanSelectionHelper.setPurchaseDate(dateOfPurchase);
        } catch (Exception e) {
            Logger.i("com.merchant", e.getMessage(), e);
        }
    }

    /**
     * Razorpay failure callback. It records a "Payment Failed" event for plan flows, then finishes
     * without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    public void onPaymentError(int code, String response) {
        try {
            // Unlike the success callback, this also tracks PlanActivationActivity, compared
            // case-insensitively.
            if ((screenTag.equals("PlansEligibilityActivity") || screenTag.equalsIgnoreCase("PlanActivationActivity")) && planDetails != null) {
                HashMap<String, Object> paymentTransaction = new HashMap<>();
                paymentTransaction.put("State", "Payment Failed");
                ArrayList<HashMap<String,Object>> plms = new ArrayList<>();
                for (PlanDetail planDetail : planDetails){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Plan Id",planDetail.getPlanID());
                    map.put("Plan Name",planDetail.getPlanHeader());
                    map.put("Plan Price",planDetail.getPlanPrice());
                    plms.add(map);
                }
                CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan",paymentTransaction,plms);
            }

            Logger.d((Object) ("Payment failed : " + Integer.toString(code)));
            showMessage("Payment failed. Try again", false);
            finish();
        } catch (Exception e) {
            Logger.i("com.merchant", e.getMessage(), e);
        }
    }

    @Override
    public void showPaymentSuccess() {
        showMessage("Payment Successful", false);
        if ((screenTag.equals("PlansEligibilityActivity") || screenTag.equalsIgnoreCase("PlanActivationActivity")) && planDetails != null) {
            HashMap<String, Object> paymentTransaction = new HashMap<>();
            paymentTransaction.put("State", "Payment Completed");

            ArrayList<HashMap<String,Object>> plms = new ArrayList<>();
            for (PlanDetail planDetail : planDetails){
                HashMap<String, Object> map = new HashMap<>();
                map.put("Plan Id",planDetail.getPlanID());
                map.put("Plan Name",planDetail.getPlanHeader());
                map.put("Plan Price",planDetail.getPlanPrice());
                plms.add(map);
            }
            CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan",paymentTransaction,plms);

            // With a SoldPlan, the plan list is passed on, and CLEAR_TOP removes activities above
            // an existing PlanActivatedActivity instance.
            if (soldPlan != null){
                Intent intent = new Intent(context, PlanActivatedActivity.class);
                intent.putParcelableArrayListExtra("PlanDetails",planDetails);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                finish();
            } else {
                // planDetails.get(0) needs at least one plan; an empty list throws
                // IndexOutOfBoundsException here.
                startActivity(PurchaseSuccessfulActivity.createIntent(context,
                        planGroup,
                        planDetails.get(0),
                        consumerProduct,
                        dateOfPurchase));
                finish();
            }
            // Returning here keeps plan flows from reaching the InvoiceActivity branch below.
            return;
        }
        if (screenTag.equals("InvoiceActivity")) {
            Intent intent = new Intent(context, TrackRepairActivity.class);
            intent.putExtra("paymentSuccessful", true);
            // TrackRepairActivity receives a new ConsumerServiceRequest with only its id set.
            ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
            consumerServiceRequest.setConsumerServiceRequestID(consumerServiceRequestId);
            intent.putExtra("ConsumerServiceRequest", consumerServiceRequest);
            intent.putExtra("ConsumerProduct", consumerProduct);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }  else {
            Logger.i("PAYMENTDEBUG", "no activity to redirect to");
        }
    }

    @Override
    public void showPaymentFailure() {
        showMessage("Payment Failed", false);
        Intent backIntent = new Intent();
        backIntent.putExtra("paymentSuccessful",false);
        setResult(-1,backIntent);
        finish();
    }

    @Override
    public void showMessage(String message, boolean isNegative) {
    }

    @Override
    public void showConsumerProfile(Consumer consumerProfile) {
        String consumerName = "";
        String consumerPhoneNumber = "";
        String consumerEmail = "";
        CleverTapTracker.getInstance(this).pushProfile(consumerProfile);
        Logger.d("startPayment called");
        if (screenTag.equals("PlansEligibilityActivity") && planDetails != null) {
                HashMap<String, Object> paymentTransaction = new HashMap<>();
                paymentTransaction.put("State", "InitiatePayment");

                ArrayList<HashMap<String,Object>> plms = new ArrayList<>();
                for (PlanDetail planDetail : planDetails){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Plan Id",planDetail.getPlanID());
                    map.put("Plan Name",planDetail.getPlanHeader());
                    map.put("Plan Price",planDetail.getPlanPrice());
                    plms.add(map);
                }
                CleverTapTracker.getInstance(this).pushChargedEvent("Buy Plan",paymentTransaction,plms);
            }
        Logger.d((Object) ("Amount - " + amount));
        if (consumerProfile != null) {
            consumerName = consumerProfile.getName();
            consumerPhoneNumber = consumerProfile.getMobileNo();
            consumerEmail = consumerProfile.getEmailID();
        }

        final Checkout co = new Checkout();
        co.setPublicKey(razorPayKey);
        co.setImage(R.mipmap.ic_launcher);

        Config config = (Config) Hawk.get("appConfig");
        config.getAppIconURL();

        try {
            JSONObject options = new JSONObject();
            options.put("description", paymentDescription);
            options.put("currency", "INR");
            // The amount string from the extra is passed as is. Razorpay reads it in the
            // currency's smallest unit, so "50000" means 500.00 INR.
            options.put("amount", amount);
            options.put("name", getString(com.razorpay.R.string.app_name));

            JSONObject notes = new JSONObject();
            // The same consumer id is written under both ConsumerId and ConsumerID.
            notes.put("ConsumerId", consumerId);
            notes.put("ConsumerID", consumerId);
            notes.put("ConsumerServiceRequestID", consumerServiceRequestId);
            notes.put("id", paymentProcessId);
            notes.put("app", getResources().getString(R.string.rest_client_app_name));

            options.put("notes", notes);
            JSONObject preFill = new JSONObject();

            // Email is added only when non-empty, while contact and name are put even when they
            // are empty strings.
            if (!TextUtils.isEmpty(consumerEmail)) {
                preFill.put("email", consumerEmail);
            }

            preFill.put("contact", consumerPhoneNumber);
            preFill.put("name", consumerName);

            options.put("prefill", preFill);

            // Strip the alpha byte to get an RRGGBB hex code
            String colorCode = Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary)).substring(2);
            JSONObject theme = new JSONObject();
            // For example, an opaque colour 0xFF3F51B5 gives "ff3f51b5", which substring(2) turns
            // into "3f51b5", sent as "#3f51b5".
            theme.put("color", "#" + colorCode);
            options.put("theme", theme);
            // Opens the checkout; its outcome arrives in onPaymentSuccess or onPaymentError.
            co.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(PaymentContract.PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        presenter.loadConsumerProfile();
    }

    @Override
    public void hideProgress() {
        flLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        flLoader.setVisibility(View.GONE);
    }
}
