/*
 * Checks the typed number and the connection before asking the presenter for an SMS OTP. The
 * presenter answers with progress, an error message or onOtpSent, and onOtpSent opens OTPActivity
 * with the number. onDestroy releases the presenter's pending request.
 */
package alrelio.android.consumer.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.user.loginOTP.OTPActivity;

/**
 * Sign-in screen that SplashFragment opens when no login can be restored: it takes a 10-digit
 * mobile number, asks for an OTP and opens OTPActivity with the number.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.etLoginMobile)
    EditText etLoginMobile;
    @BindView(R.id.btnGetOtp)
    Button btnGetOtp;

    private LoginContract.LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar.setVisibility(View.GONE);

        // Kept only through setPresenter, which the presenter's constructor calls.
        new LoginPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading(context, "Sending OTP", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @OnClick(R.id.btnGetOtp)
    public void getOtp() {
        String mobileNumber = etLoginMobile.getText().toString().trim();
        // An empty field fails the length test, which matters because isDigitsOnly accepts an
        // empty string; a number typed with a +91 prefix is 13 characters long and is rejected.
        if (mobileNumber.length() != 10 || !android.text.TextUtils.isDigitsOnly(mobileNumber)) {
            showMessage("Please enter valid phone number", true);
            return;
        }
        // Checked here so that no request is sent and no progress is shown while offline.
        if (!isOnline()) {
            showMessage("Please make sure you are connected to the internet", true);
            return;
        }
        hideKeyboard();
        // false asks for an SMS; the call option is offered later, on the OTP screen.
        presenter.requestOtp(mobileNumber, false);
    }

    @Override
    public void onOtpSent(String mobileNumber) {
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra(OTPActivity.EXTRA_MOBILE_NUMBER, mobileNumber);
        // This screen is not finished, so back from OTPActivity returns to the number entry.
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
