/*
 * Shows the result screen after plan activation. In onResume it reads lists of activated plans,
 * failed plans and plan details from the launching intent, and fills a Protect card and a Secure
 * card with confirmation or failure text. A DefaultDevicePresenter is created in onCreate with
 * this view, and the presenter field is assigned only in setPresenter. The Back arrow, the Next
 * text and the system back key all go to dismissActivity, which asks that presenter for the stored
 * default device product. showDefaultDevice then opens the device details screen with the recorded
 * plan type and the multiple-plan flag, and closes this screen.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;

public class PlanActivatedActivity extends BaseActivity implements DefaultDeviceContract.View2 {

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.tvNext)
    TextView tvNext;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.llProtectConfirmation)
    LinearLayout llProtectConfirmation;

    @BindView(R.id.tvProtectValidTill)
    TextView tvProtectValidTill;

    @BindView(R.id.llSecureConfirmation)
    LinearLayout llSecureConfirmation;

    @BindView(R.id.tvSecureValidTill)
    TextView tvSecureValidTill;

    /**
     * These lists are replaced in loadPlanStatus by the intent extras and become null when an
     * extra is absent, which is why each use checks for null first.
     */
    ArrayList<SoldPlan> activatedPlans = new ArrayList<>();
    ArrayList<SoldPlan> failedPlans = new ArrayList<>();

    /**
     * Holds the type of the first Protect or Secure plan met in activatedPlans; later plans never
     * overwrite it. It is forwarded to the device details screen.
     */
    String planType;

    @BindView(R.id.tvSecureActivation)
    TextView tvSecureActivation;

    @BindView(R.id.tvProtectActivation)
    TextView tvProtectActivation;

    DefaultDeviceContract.Presenter presenter;
    /**
     * Set only when more than one plan was activated and never reset, so it stays true across
     * later resumes.
     */
    boolean isMultiple = false;
    /**
     * Used here only as a fallback when neither plan list arrives in the intent.
     */
    ArrayList<PlanDetail> planDetails = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_activated_activity);

        setupToolbar();
        // The new instance is not stored here; dismissActivity relies on setPresenter having
        // filled the presenter field.
        new DefaultDevicePresenter(this, ServiceLocator.createRepository(context),
                ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited toolbar is hidden on every resume because this screen draws its own
        // rlToolbar.
        toolbar.setVisibility(View.GONE);
        // Runs on each resume, so the cards are rebuilt from the same intent every time the screen
        // returns to the front.
        loadPlanStatus();

        CleverTapTracker.getInstance(this).pushScreenViewed("Plan Activated", "");
    }

    /**
     * Fills the cards in three passes: activated plans, then failed plans, then a plan-details
     * fallback. Because failures are applied second, a type found in both lists ends with the
     * failure text. Plan types other than "Protect" and "Secure" are skipped and their cards keep
     * their layout state.
     */
    private void loadPlanStatus() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // getParcelableArrayList returns null for a missing key, replacing the empty list the
            // field started with.
            activatedPlans = bundle.getParcelableArrayList("activatedPlans");
            failedPlans = bundle.getParcelableArrayList("activationFailedPlans");
            planDetails = bundle.getParcelableArrayList("PlanDetails");

        } else {
            // With no extras the lists keep their initial empty values, so no card is filled and
            // the fallback is not taken.
            showToast(context, "Something went wrong", -1, 0, true);
        }

        Logger.i("QWERTY");
        if (activatedPlans != null) {

            // For example, one Protect and one Secure plan give size 2, so isMultiple becomes
            // true.
            if (activatedPlans.size() > 1) isMultiple = true;

            for (SoldPlan sp : activatedPlans) {

                if (sp.getPlan().getPlanType() == null) {
                    Logger.i("Plan type null");
                }

                // Putting the constant first means a null plan type matches neither branch instead
                // of throwing.
                if ("Protect".equals(sp.getPlan().getPlanType())) {
                    llProtectConfirmation.setVisibility(View.VISIBLE);
                    tvProtectActivation.setText("Activation Confirmed");
                    // The validity date is reformatted as a two-digit day, a short month name and
                    // a four-digit year.
                    String validTill = DateUtils2.convertDate(sp.getValidityDate(), "dd MMM yyyy");
                    tvProtectValidTill.setText("Your " + sp.getPlan().getPlanMeta().getPlanHeader() + " plan has been activated.\nValid till " + validTill + " .");

                    if (planType == null)
                        planType = sp.getPlan().getPlanType();

                } else if ("Secure".equals(sp.getPlan().getPlanType())) {
                    llSecureConfirmation.setVisibility(View.VISIBLE);
                    tvSecureActivation.setText("Activation Confirmed");
                    String validTill = DateUtils2.convertDate(sp.getValidityDate(), "dd MMM yyyy");

                    if (planType == null)
                        planType = sp.getPlan().getPlanType();

                    tvSecureValidTill.setText("Your " + sp.getPlan().getPlanMeta().getPlanHeader() + " plan has been activated.\nValid till " + validTill + " .");
                }
            }
        }

        if (failedPlans != null) {

            for (SoldPlan sp : failedPlans) {
                if ("Protect".equals(sp.getPlan().getPlanType())) {
                    llProtectConfirmation.setVisibility(View.VISIBLE);
                    tvProtectActivation.setText("Activation Failed");
                    tvProtectValidTill.setText("Your " + sp.getPlan().getPlanMeta().getPlanHeader() + " could not be activated. Please check your code");

                } else if ("Secure".equals(sp.getPlan().getPlanType())) {
                    llSecureConfirmation.setVisibility(View.VISIBLE);
                    tvSecureActivation.setText("Activation Failed");
                    tvSecureValidTill.setText("Your " + sp.getPlan().getPlanMeta().getPlanHeader() + " could not be activated. Please check your code");

                }
            }
        }

        // Taken only when both lists are null, not merely empty. It always uses the Protect card
        // and the first plan detail, whatever its type, and shows the header or, if the header is
        // empty, the plan name.
        if (activatedPlans == null && failedPlans == null && planDetails != null && planDetails.size() > 0) {
            llProtectConfirmation.setVisibility(View.VISIBLE);
            tvProtectActivation.setText("Activation Confirmed");
            String planHeader = planDetails.get(0).getPlanHeader();
            String s = TextUtils.isEmpty(planHeader) ? planDetails.get(0).getPlanName() : planHeader;
            tvProtectValidTill.setText("Your " + s + " plan has been activated.");
        }

    }


    /**
     * Nothing happens when Hawk holds no "defaultDeviceProduct", so the screen stays open in that
     * case.
     */
    @OnClick({R.id.ivBack, R.id.tvNext})
    public void dismissActivity() {

        ConsumerProduct consumerProduct = (ConsumerProduct) Hawk.get("defaultDeviceProduct");
        if (consumerProduct != null) presenter.loadDeviceProduct(consumerProduct.getConsumerProductID());
    }

    /**
     * Overrides the default finish, so the screen closes only through showDefaultDevice.
     */
    @Override
    public void onBackPressed() {
        dismissActivity();
    }

    void setupToolbar() {
        rlToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar));
        ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_text));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.toolbar_text));
    }


    @Override
    public void setPresenter(DefaultDeviceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
    }

    /**
     * Replaces Next with the loader; showEmpty switches them back.
     */
    @Override
    public void hideProgress() {
        loader.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        loader.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String msg, boolean isError) {

    }

    /**
     * Receives the device product from the presenter. CLEAR_TOP closes any activities above an
     * existing details screen in the task, and this screen finishes after the transition is set.
     */
    @Override
    public void showDefaultDevice(ConsumerProduct consumerProduct) {

        Intent intent = new Intent(context, MyDeviceDetailsScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ConsumerProduct", consumerProduct);
        intent.putExtra("screenTag", "PlanActivatedActivity");
        intent.putExtra("planType", planType);
        intent.putExtra("isMultiple", isMultiple);

        startActivity(intent);

        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        finish();
    }
}
