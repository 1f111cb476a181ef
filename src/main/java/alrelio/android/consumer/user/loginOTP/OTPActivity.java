/*
 * Collects the code from six one-digit boxes, checks that it has 4 or 6 digits and passes it with
 * the mobile number to the presenter. The presenter answers through onOtpVerified, onOtpRejected
 * or onOtpResent. The verifying flag lets one check run at a time and is cleared by either verify
 * answer. The SMS receiver is registered only between onResume and onPause. wasSignedIn, read once
 * in onCreate, decides whether success returns a result or restarts the app at HomeActivity.
 */
package alrelio.android.consumer.user.loginOTP;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.util.OtpSmsReceiver;

/**
 * OTP entry. LoginActivity opens it with the mobile number (EXTRA_MOBILE_NUMBER) after the OTP was
 * sent; SelectDeviceActivity opens it with no extras after MyDevicesPresenter2.requestOtp sent
 * one to the stored "MobileNumber". OtpSmsReceiver fills etOTP1..etOTP6 from the SMS and calls
 * submitIfComplete. On success the signed-in state is stored and the app goes home, or, when a
 * user was already signed in (the re-check before rating), the screen just closes.
 */
public class OTPActivity extends BaseActivity implements OTPContract.OTPView {

    /**
     * The same text as the stored key read in onCreate when the extra is absent.
     */
    public static final String EXTRA_MOBILE_NUMBER = "MobileNumber";
    private static final int SMS_PERMISSION_REQUEST = 3001;

    @BindView(R.id.tvOtpTitle)
    TextView tvOtpTitle;
    /**
     * Public because OtpSmsReceiver, in another package, writes into the boxes.
     */
    @BindView(R.id.etOTP1)
    public EditText etOTP1;
    @BindView(R.id.etOTP2)
    public EditText etOTP2;
    @BindView(R.id.etOTP3)
    public EditText etOTP3;
    @BindView(R.id.etOTP4)
    public EditText etOTP4;
    @BindView(R.id.etOTP5)
    public EditText etOTP5;
    @BindView(R.id.etOTP6)
    public EditText etOTP6;

    private OTPContract.OTPPresenter presenter;
    private OtpSmsReceiver smsReceiver;
    private String mobileNumber;
    /**
     * True when a user was signed in before this screen opened: success then finishes back.
     */
    private boolean wasSignedIn;
    /**
     * Typing into the last box, an SMS fill and the verify button can each reach verify; this flag
     * lets only the first through until the presenter answers.
     */
    private boolean verifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        toolbar.setVisibility(View.GONE);

        // The number comes from, in order: the intent extra, then Hawk's "MobileNumber", then the
        // AppPreferences string under the same key.
        mobileNumber = getIntent().getStringExtra(EXTRA_MOBILE_NUMBER);
        if (TextUtils.isEmpty(mobileNumber)) {
            Object storedNumber = Hawk.get("MobileNumber");
            mobileNumber = storedNumber != null ? storedNumber.toString() : AppPreferences.getInstance().getString("MobileNumber");
        }
        // Both parts are needed: IsLoggedIn true with a consumer id of 0 counts as not signed in,
        // so success then goes to HomeActivity.
        wasSignedIn = AppPreferences.getInstance().getBoolean("IsLoggedIn") && getConsumerId() > 0;
        tvOtpTitle.setText(getString(R.string.otp_title, mobileNumber));

        EditText[] boxes = getOtpBoxes();
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].addTextChangedListener(new OtpBoxWatcher(i));
        }

        smsReceiver = new OtpSmsReceiver(this);
        // Asked only when not yet granted; the receiver is registered in onResume either way, and
        // without the permission the boxes are filled by hand.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, SMS_PERMISSION_REQUEST);
        }

        new OTPPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so each unregister pairs with a
        // registration; unregistering a receiver that is not registered throws.
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void setPresenter(OTPContract.OTPPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    EditText[] getOtpBoxes() {
        return new EditText[]{etOTP1, etOTP2, etOTP3, etOTP4, etOTP5, etOTP6};
    }

    /**
     * The digits entered so far, in box order; anything that is not a digit is skipped.
     */
    String getEnteredOtp() {
        StringBuilder otp = new StringBuilder();
        for (EditText box : getOtpBoxes()) {
            String text = box.getText().toString().trim();
            // A box counts only when it holds exactly one digit: boxes holding 1, 2, nothing, 4,
            // 5, 6 give "12456", five digits, which neither submit path accepts.
            if (text.length() == 1 && Character.isDigit(text.charAt(0))) {
                otp.append(text);
            }
        }
        return otp.toString();
    }

    /**
     * Submits once a whole OTP (4 or 6 digits) is entered. OtpSmsReceiver calls this after filling
     * the boxes; typing calls it when the last box is filled.
     */
    public void submitIfComplete() {
        String otp = getEnteredOtp();
        // Stays silent when the code is incomplete, since it also runs from the receiver and the
        // watcher; any four boxes holding a digit give a 4-digit code.
        if (otp.length() == 4 || otp.length() == 6) {
            verify(otp);
        }
    }

    @OnClick(R.id.btnVerifyOtp)
    public void verifyOtp() {
        String otp = getEnteredOtp();
        // Unlike submitIfComplete, the button reports an incomplete code.
        if (otp.length() == 4 || otp.length() == 6) {
            verify(otp);
        } else {
            showMessage("Please enter the OTP", true);
        }
    }

    private void verify(String otp) {
        if (verifying) {
            return;
        }
        // Checked before verifying is set, so an offline attempt leaves the flag clear for a
        // retry.
        if (!isOnline()) {
            showMessage("Please make sure you are connected to the internet", true);
            return;
        }
        verifying = true;
        hideKeyboard();
        presenter.verifyOtp(mobileNumber, otp);
    }

    @OnClick(R.id.tvResendOtp)
    public void resendOtp() {
        // Resending changes neither the boxes nor the verifying flag; callForOtp passes true where
        // this passes false.
        presenter.resendOtp(mobileNumber, false);
    }

    @OnClick(R.id.tvCallOtp)
    public void callForOtp() {
        presenter.resendOtp(mobileNumber, true);
    }

    @Override
    public void onOtpVerified(Consumer consumer) {
        verifying = false;
        // A user who was signed in before this screen gets RESULT_OK and returns to the caller,
        // keeping the back stack.
        if (wasSignedIn) {
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            // The new task clears the earlier screens, so back from home cannot reach the OTP or
            // login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.stay);
            finish();
        }
    }

    @Override
    public void onOtpRejected(String message) {
        verifying = false;
        showMessage(TextUtils.isEmpty(message) ? "Invalid OTP" : message, true);
        for (EditText box : getOtpBoxes()) {
            // Clearing leaves each box empty, and the watchers act only at length 1, so this
            // neither moves focus nor submits.
            box.setText("");
        }
        etOTP1.requestFocus();
    }

    @Override
    public void onOtpResent(String message) {
        // Shown as a non-error toast; with no server text it names the number the code went to.
        showMessage(TextUtils.isEmpty(message) ? "OTP sent to " + mobileNumber : message, false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Moves the focus to the next box after a digit and submits when the last box is filled.
     */
    class OtpBoxWatcher implements TextWatcher {
        private final int index;

        OtpBoxWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            EditText[] boxes = getOtpBoxes();
            // Example: a digit in index 2 moves focus to index 3, and a digit in index 5 calls
            // submitIfComplete. Deleting (length 0) or entering more than one character does
            // neither.
            if (s.length() == 1 && index < boxes.length - 1) {
                boxes[index + 1].requestFocus();
            } else if (s.length() == 1 && index == boxes.length - 1) {
                submitIfComplete();
            }
        }
    }
}
