/*
 * Binds LoginActivity's number field and OTP button from its layout and sends debounced taps of
 * that button to getOtp; unbind clears them once.
 */
package alrelio.android.consumer.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View getOtpView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etLoginMobile = Utils.findRequiredViewAsType(source, R.id.etLoginMobile, "field 'etLoginMobile'", EditText.class);
        // One view serves both as the btnGetOtp field and as the click source; the text names both
        // in the error raised if it is missing.
        View view = Utils.findRequiredView(source, R.id.btnGetOtp, "field 'btnGetOtp' and method 'getOtp'");
        target.btnGetOtp = Utils.castView(view, R.id.btnGetOtp, "field 'btnGetOtp'", Button.class);
        getOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getOtp();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginMobile = null;
        target.btnGetOtp = null;

        // Removing the listener stops the button from holding the activity through the anonymous
        // class.
        getOtpView.setOnClickListener(null);
        getOtpView = null;
    }
}
