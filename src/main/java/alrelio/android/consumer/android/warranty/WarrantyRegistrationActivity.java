/*
 * Runs a warranty registration screen that collects a name, a mobile number and optionally an
 * email. It stores them with device identifiers under the Hawk key "FirstBoot" and hands them to a
 * presenter when online. Until the "WarrantyRegistration" preference is true, the screen resists
 * being left: onStop relaunches it, back is swallowed, and a home press relaunches it when a SIM
 * card is present. A SystemDialogMonitor reports home and recent-apps presses, and a Handler task
 * polls every 800 ms and stops the monitor once the home, back and recent-apps states all equal 1.
 * The thank-you bottom sheet ends the flow through exitRegistration.
 */
package alrelio.android.consumer.android.warranty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.android.SystemDialogListener;
import alrelio.android.consumer.android.SystemDialogMonitor;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.dialog.DialogBuilder;

public class WarrantyRegistrationActivity extends BaseActivity implements WarrantyRegistrationContract.WarrantyRegistrationView {

    @BindView(R.id.etFancyName)
    EditText etFancyName;
    @BindView(R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(R.id.rlRegisterAlmostIn)
    RelativeLayout rlRegisterAlmostIn;
    @BindView(R.id.rlFancyEmail)
    RelativeLayout rlFancyEmail;
    @BindView(R.id.etFancyEmail)
    EditText etFancyEmail;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.tvTermsTitle)
    TextView tvTermsTitle;
    @BindView(R.id.llTermsAndPrivacyPolicy)
    LinearLayout llTermsAndPrivacyPolicy;

    WarrantyRegistrationContract.WarrantyRegistrationPresenter presenter;
    /**
     * -1 means not pressed and 1 means pressed. onCreate reads each value from the launching
     * intent and onStop passes it on again, so the states survive relaunches.
     */
    public int backButtonState = -1;
    public int homeButtonState = -1;
    public int tabSwitcherState = -1;
    /**
     * Created in onCreate and started in onResume.
     */
    private SystemDialogMonitor homePressWatcher;
    private Runnable pollingTask;
    /**
     * Created with the thread that builds the activity, so pollingTask runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set when onCreate hides the shared toolbar.
     */
    boolean toolbarHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_registration);
        // toolbar is inherited from BaseActivity; toolbarHidden records that it was hidden.
        toolbar.setVisibility(View.GONE);
        toolbarHidden = true;
        // textWatcher is a field initializer, so it is already set when this runs.
        addTextWatchers();

        // The presenter field is set only through setPresenter. That call must have happened
        // before presenter.initialize at the end of onCreate.
        new WarrantyRegistrationPresenterImpl(ServiceLocator.createRepository(this), this, ServiceLocator.provideSettings());

        homePressWatcher = new SystemDialogMonitor(this);


        // A missing extra leaves each state at its current value, which is -1 on a first launch.
        if (getIntent() != null) {
            backButtonState = getIntent().getIntExtra("backButton", backButtonState);
            homeButtonState = getIntent().getIntExtra("homePressed", homeButtonState);
            tabSwitcherState = getIntent().getIntExtra("tabSwitcherPressed", tabSwitcherState);
        }

        homePressWatcher.setListener(new SystemDialogListener() {
            @Override
            public void onHomeKeyPressed() {
                homeButtonState = 1;
                // The home state becomes 1 either way, but the screen is relaunched only when
                // hasSimCard is true.
                if (AppUtils.getInstance().hasSimCard(context)) {
                    Logger.d("warranty registration : on home pressed");
                    startActivity(new Intent(context, WarrantyRegistrationActivity.class));
                }
            }

            @Override
            public void onRecentAppsPressed() {
                tabSwitcherState = 1;
                Logger.d("Tab Switcher Pressed");
            }
        });

        // Re-posts itself until home, back and recent apps have all been pressed, or onDestroy runs
        pollingTask = new Runnable() {
            @Override
            public void run() {
                // The re-post comes before the check, so the removeCallbacks below is what cancels
                // the run just queued.
                handler.postDelayed(this, 800);
                if ((homeButtonState == 1) && (backButtonState == 1) && (tabSwitcherState == 1)) {
                    homePressWatcher.stop();
                    handler.removeCallbacks(pollingTask);
                    Logger.d("removed handler");
                }
            }
        };
        // The first run is immediate, and later runs follow every 800 ms.
        pollingTask.run();

        // With email required, the email row is shown. Otherwise the mobile field is the last
        // input, so its keyboard action becomes Done.
        if (StoreFlags.emailRequired) {
            rlFancyEmail.setVisibility(View.VISIBLE);
        } else {
            etMobileNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        if (StoreFlags.showTerms) {
            tvTermsTitle.setVisibility(View.VISIBLE);
            llTermsAndPrivacyPolicy.setVisibility(View.VISIBLE);
        }

        presenter.initialize();
    }

    @Override
    public void setPresenter(WarrantyRegistrationContract.WarrantyRegistrationPresenter presenter) {
        // A null presenter throws here instead of failing later in initialize.
        this.presenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Builds a non-cancelable "Processing" dialog through DialogBuilder; showEmpty is what
        // dismisses it.
        DialogBuilder.with(context).setProgressMessage("Processing").setCancelable(false).build();
    }

    @Override
    public void showEmpty() {
        DialogBuilder.with(context).dismiss();
    }

    @Override
    public void showMessage(String msg, boolean errorBlock) {
        showToast(context, msg, -1, 0, errorBlock);
    }

    @Override
    public void showRegistrationSuccess(boolean isSuccess) {
        showThankYouBottomSheet();
    }

    /**
     * The click listener for btnNext is attached by WarrantyRegistrationActivity_ViewBinding.
     */
    @OnClick
    public void clickedNext() {
        String name = etFancyName.getText().toString();
        String mobileNumber = etMobileNumber.getText().toString();
        String email = etFancyEmail.getText().toString().trim();
        HashMap<String, Object> registrationDataMap;
        Long activationDate;

        // Checks run in order and only the first failure is shown. The phone must be exactly 10
        // characters long. With only terms shown, an empty email passes, but a non-empty one must
        // be valid.
        if (name.isEmpty()) {
            showMessage("Please enter your name", true);
        } else if ((mobileNumber.isEmpty()) || (mobileNumber.length() != 10)) {
            showMessage("Please enter valid phone number", true);
        } else if (StoreFlags.emailRequired && !StringUtils.isValidEmail(email)) {
            showMessage("Please enter valid email address", true);
        } else if (StoreFlags.showTerms && !email.isEmpty() && !StringUtils.isValidEmail(email)) {
            showMessage("Please enter valid email address", true);
        } else {
            // An earlier "FirstBoot" map is reused when one exists, and only the serial and the
            // two IMEI values are refreshed. The earlier name, number, email and activation date
            // are kept.
            registrationDataMap = Hawk.get("FirstBoot", null);
            // Epoch seconds, truncated: 12,999 ms becomes 12.
            activationDate = System.currentTimeMillis() / 1000;
            if (registrationDataMap == null) {
                registrationDataMap = new HashMap<>();
                registrationDataMap.put("Brand", Build.BRAND);
                registrationDataMap.put("Manufacturer", Build.MANUFACTURER);
                registrationDataMap.put("Product", Build.PRODUCT);
                registrationDataMap.put("Device", Build.DEVICE);
                registrationDataMap.put("Model", Build.MODEL);
                registrationDataMap.put("Serial", DeviceInfo.readSerial(context));
                registrationDataMap.put("ActivationDate", activationDate);
                registrationDataMap.put("ProductUniqueID", DeviceInfo.readImei(context));
                registrationDataMap.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
                registrationDataMap.put("DeviceID", DeviceInfo.getAndroidId(context));
                registrationDataMap.put("Name", name);
                registrationDataMap.put("MobileNo", mobileNumber);
                // Email is stored only when one of the flags shows the field. It can be an empty
                // string when only terms are shown.
                if (StoreFlags.emailRequired || StoreFlags.showTerms) {
                    registrationDataMap.put("Email", email);
                }
            } else {
                registrationDataMap.put("Serial", DeviceInfo.readSerial(context));
                registrationDataMap.put("ProductUniqueID", DeviceInfo.readImei(context));
                registrationDataMap.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
            }
            Hawk.put("FirstBoot", registrationDataMap);

            // Registration is marked done before any push, so onStop and onBackPressed stop
            // holding the user even when offline.
            AppPreferences.getInstance().setBoolean("WarrantyRegistration", true);

            if (isOnline()) {
                Logger.d("pushing warranty registration data to server");
                // When online, the thank-you sheet waits for showRegistrationSuccess; when
                // offline, it shows at once.
                presenter.pushRegistration(registrationDataMap);
            } else {
                showThankYouBottomSheet();
            }

            Logger.d("WarrantyRegistration data captured");
        }
    }


    public void addTextWatchers() {
        etMobileNumber.addTextChangedListener(textWatcher);
        etFancyEmail.addTextChangedListener(textWatcher);
        etFancyName.addTextChangedListener(textWatcher);
    }

    /**
     * Next stays hidden until the trimmed name is non-empty and the trimmed phone is 10 characters
     * long, plus a non-empty email when email is required. For example, "Al", "9876543210" and ""
     * shows Next only if email is not required. Email validity is checked later, in clickedNext.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = etFancyName.getText().toString().trim();
            String phone = etMobileNumber.getText().toString().trim();
            String email = etFancyEmail.getText().toString().trim();

            if ((name.isEmpty()) || (phone.length() != 10)) {
                btnNext.setVisibility(View.GONE);
            } else if (StoreFlags.emailRequired) {
                if (TextUtils.isEmpty(email)) {
                    btnNext.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
            } else {
                btnNext.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onResume() {
        // Home and recent-apps detection is active only after this start. exitRegistration, the
        // polling task and onDestroy stop it.
        homePressWatcher.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A relaunch makes a new instance, so this one's watcher and polling end here.
        homePressWatcher.stop();
        handler.removeCallbacks(pollingTask);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Leaving before registration starts a fresh instance that carries the three button
        // states. super.onStop runs in both branches.
        if (!AppPreferences.getInstance().getBoolean("WarrantyRegistration")) {
            Logger.d("WarrantyRegistration : onStop");
            Intent registrationIntent = new Intent(this, WarrantyRegistrationActivity.class);
            registrationIntent.putExtra("backButton", backButtonState);
            registrationIntent.putExtra("homePressed", homeButtonState);
            registrationIntent.putExtra("tabSwitcherPressed", tabSwitcherState);
            WarrantyRegistrationActivity.this.startActivity(registrationIntent);
            super.onStop();
        } else {
            super.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the default handling only once registered. While the thank-you sheet is up
        // it ends the flow instead; otherwise it does nothing.
        if (AppPreferences.getInstance().getBoolean("WarrantyRegistration")) {
            super.onBackPressed();
        }
        if ((bottomSheet != null) && (bottomSheet.isSheetShowing())) {
            exitRegistration();
        }
    }

    public void showThankYouBottomSheet() {
        // bottomSheet is an inherited field, looked up again on each call.
        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_description_only, bottomSheet, false);
        LinearLayout llBottomSheetTitle = (LinearLayout) view.findViewById(R.id.llBottomSheetTitle);
        llBottomSheetTitle.setVisibility(View.GONE);
        TextView tvBottomSheetDescription = (TextView) view.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText("Thank you\nfor registration");
        Button btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setText("Continue");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();
            }
        });

        // Every dismissal, whether by Continue, the timer or otherwise, ends the flow through
        // exitRegistration.
        bottomSheet.addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout sheet) {
                exitRegistration();
            }
        });

        bottomSheet.showWithSheetView(view);

        // Runs 3000 ms with ticks every 1000 ms. onTick does nothing, so the sheet simply closes
        // after about three seconds.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                bottomSheet.dismissSheet();
            }
        }.start();
    }

    public void exitRegistration() {
        // Monitoring stops first, so the home listener and the polling task cannot fire after the
        // user moves on.
        homePressWatcher.stop();
        handler.removeCallbacks(pollingTask);

        // When online, the flow continues to SplashActivity with a slide-in transition. When
        // offline, the app closes: on API 21+ the task is also removed from recents, and on older
        // versions only this activity finishes.
        if (isOnline()) {
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.finishAndRemoveTask();
            } else {
                super.finish();
            }
        }
    }

    @OnClick
    public void clickedTermsAndConditions() {
        String termsUrl = "";
        Config storeConfig = Hawk.get("appConfig");

        // Falls back to a fixed URL when no "appConfig" is stored or its terms URL is empty;
        // clickedPrivacyPolicy does the same for its URL.
        if ((storeConfig == null) || (TextUtils.isEmpty(storeConfig.getTermsForWarrantyRegistration()))) {
            termsUrl = "https://acme.example/termsandconditions/terms-license-eula/?mobile-tab";
        } else {
            termsUrl = storeConfig.getTermsForWarrantyRegistration();
        }

        Intent intent = WebViewActivity.createIntent(context, termsUrl, "", "Terms & Conditions", true, true, false, false);
        context.startActivity(intent);
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    @OnClick
    public void clickedPrivacyPolicy() {
        String privacyPolicyUrl = "";
        Config storeConfig = Hawk.get("appConfig");

        if ((storeConfig == null) || (TextUtils.isEmpty(storeConfig.getPrivacyPolicyForWarrantyRegistration()))) {
            privacyPolicyUrl = "https://acme.example/privacy-policy/?mobile-tab";
        } else {
            privacyPolicyUrl = storeConfig.getPrivacyPolicyForWarrantyRegistration();
        }

        Intent intent = WebViewActivity.createIntent(context, privacyPolicyUrl, "", "Privacy Policy", true, true, false, false);
        context.startActivity(intent);
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }
}
