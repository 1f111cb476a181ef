/*
 * Shows the two-step store login screen: the user enters a login ID, which the presenter checks,
 * and the password field appears only after the check succeeds. isPasswordStep and selectedUser
 * record which step is active and which user the check returned; back and onResume return to the
 * ID step. The login button is enabled only while the field edited last holds non-blank text.
 */
package alrelio.android.consumer.storeLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;

public class StoreLoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.btnGoAhead)
    Button btnLogin;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;

    private LoginContract.LoginPresenter presenter;

    /**
     * Set by showPasswordStep from the presenter's check; login sends it with the password and
     * sends nothing while it is null.
     */
    UserDetails selectedUser;
    /**
     * True while the password field is shown; it decides whether a tap checks the ID or logs in.
     */
    boolean isPasswordStep = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the presenter is built, because the presenter's constructor calls
        // showProgress, which uses the login fields and button.
        setContentView(R.layout.activity_store_login);

        // The presenter registers itself with this view
        new LoginPresenterImpl(
                ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings()
        );
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from the presenter's constructor; it sets up the toolbar, starts with the button
     * disabled and attaches the shared text watcher to both fields.
     */
    @Override
    public void showProgress() {

        setupToolbar("Admin Settings",
                R.color.toolbar_text,
                R.color.toolbar,
                R.drawable.ic_clear_black_24dp);

        setLoginEnabled(false);
        etEmail.addTextChangedListener(loginTextWatcher);
        etPassword.addTextChangedListener(loginTextWatcher);
    }

    @Override
    public void hideProgress() {
        // Shows a "Processing" loading dialog while a request runs; showEmpty hides it.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @OnClick(R.id.btnGoAhead)
    public void login(){
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        // In the ID step a tap checks the login ID; in the password step it logs in with the
        // stored user. Nothing is sent if the needed field is blank.
        if (!isPasswordStep && !TextUtils.isEmpty(email)) {
            presenter.validateUsername(email);

        }else if (selectedUser != null && !TextUtils.isEmpty(password)) {

            presenter.loginWithPassword(email, password, selectedUser);
        }
    }

    @Override
    public void showPasswordStep(UserDetails userDetails) {

        // Locks the ID field so the ID sent with the password matches the one that was checked,
        // and disables the button until a password is typed.
        etEmail.setEnabled(false);
        isPasswordStep = true;
        selectedUser = userDetails;
        llPassword.setVisibility(View.VISIBLE);
        setLoginEnabled(false);
        showKeyboard(etPassword);
    }

    @Override
    public void openSearchArea() {

        Intent intent = new Intent(context, SearchAreaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    @Override
    public void onBackPressed() {
        // In the password step, back returns to the ID step and clears the password instead of
        // leaving the screen.
        if (isPasswordStep){
            etEmail.setEnabled(true);
            isPasswordStep = false;
            etEmail.requestFocus();
            etPassword.setText("");
            llPassword.setVisibility(View.GONE);
            setLoginEnabled(true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, for example back from SearchAreaActivity, and
        // restarts at the ID step while selectedUser keeps its old value. The button state uses
        // the untrimmed ID text, so spaces alone enable the button here.
        super.onResume();

        etEmail.setEnabled(true);
        isPasswordStep = false;
        etPassword.setText("");
        llPassword.setVisibility(View.GONE);
        setLoginEnabled(!TextUtils.isEmpty(etEmail.getText()));
    }

    /**
     * Shared by both fields, so each change sets the button from the field just edited; typing "a"
     * in the password field enables it whatever the ID field holds.
     */
    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            setLoginEnabled(s.toString().trim().length() > 0);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The text colour is the same in both states; only the background shows whether the button can
     * be used.
     */
    void setLoginEnabled(boolean isEnabled){

        btnLogin.setEnabled(isEnabled);
        if (isEnabled){
            btnLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_full_button_cornerless));
            btnLogin.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
        }
        else {
            btnLogin.setBackgroundColor(ContextCompat.getColor(context, R.color.background_divider_spacing));
            btnLogin.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
        }
    }
}
