/*
 * Fills OTPActivity's title and six OTP box fields from its layout and routes debounced taps on
 * verify, resend and call to verifyOtp, resendOtp and callForOtp. The three clickable views are
 * held only here, for unbind, which clears the fields and detaches each listener once.
 */
package alrelio.android.consumer.user.loginOTP;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class OTPActivity_ViewBinding implements Unbinder {
    private OTPActivity target;

    private View verifyView;
    private View resendView;
    private View callView;

    public OTPActivity_ViewBinding(OTPActivity target) {
        // Looks up views under the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public OTPActivity_ViewBinding(final OTPActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing and names the field in the error, so a layout
        // lacking any of the six boxes fails here rather than later.
        target.tvOtpTitle = Utils.findRequiredViewAsType(source, R.id.tvOtpTitle, "field 'tvOtpTitle'", TextView.class);
        target.etOTP1 = Utils.findRequiredViewAsType(source, R.id.etOTP1, "field 'etOTP1'", EditText.class);
        target.etOTP2 = Utils.findRequiredViewAsType(source, R.id.etOTP2, "field 'etOTP2'", EditText.class);
        target.etOTP3 = Utils.findRequiredViewAsType(source, R.id.etOTP3, "field 'etOTP3'", EditText.class);
        target.etOTP4 = Utils.findRequiredViewAsType(source, R.id.etOTP4, "field 'etOTP4'", EditText.class);
        target.etOTP5 = Utils.findRequiredViewAsType(source, R.id.etOTP5, "field 'etOTP5'", EditText.class);
        target.etOTP6 = Utils.findRequiredViewAsType(source, R.id.etOTP6, "field 'etOTP6'", EditText.class);

        View view;
        // Verify, resend and call have no fields in the activity; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.btnVerifyOtp, "method 'verifyOtp'");
        verifyView = view;
        // The debouncing listener drops a repeat tap made before the previous one is handled; this
        // comes on top of the activity's verifying flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyOtp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvResendOtp, "method 'resendOtp'");
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendOtp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCallOtp, "method 'callForOtp'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callForOtp();
            }
        });
    }

    @Override
    public void unbind() {
        OTPActivity target = this.target;
        // target marks whether the bindings are live; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOtpTitle = null;
        target.etOTP1 = null;
        target.etOTP2 = null;
        target.etOTP3 = null;
        target.etOTP4 = null;
        target.etOTP5 = null;
        target.etOTP6 = null;

        // Listeners are removed so that the views stop holding the activity through the anonymous
        // classes.
        verifyView.setOnClickListener(null);
        verifyView = null;
        resendView.setOnClickListener(null);
        resendView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
