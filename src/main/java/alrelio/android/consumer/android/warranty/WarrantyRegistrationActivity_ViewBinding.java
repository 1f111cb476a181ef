/*
 * Binds the registration screen's views and clicks in ButterKnife style. The constructor looks up
 * each required view under the source view, assigns it to the activity's fields, and attaches
 * debouncing listeners that call clickedNext, clickedTermsAndConditions and clickedPrivacyPolicy.
 * unbind clears all of this, and only once.
 */
package alrelio.android.consumer.android.warranty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class WarrantyRegistrationActivity_ViewBinding implements Unbinder {
    private WarrantyRegistrationActivity target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View btnNextView;
    private View termsView;
    private View privacyPolicyView;

    public WarrantyRegistrationActivity_ViewBinding(WarrantyRegistrationActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WarrantyRegistrationActivity_ViewBinding(final WarrantyRegistrationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.etFancyName = Utils.findRequiredViewAsType(source, R.id.etFancyName, "field 'etFancyName'", EditText.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
        target.rlRegisterAlmostIn = Utils.findRequiredViewAsType(source, R.id.rlRegisterAlmostIn, "field 'rlRegisterAlmostIn'", RelativeLayout.class);
        target.rlFancyEmail = Utils.findRequiredViewAsType(source, R.id.rlFancyEmail, "field 'rlFancyEmail'", RelativeLayout.class);
        target.etFancyEmail = Utils.findRequiredViewAsType(source, R.id.etFancyEmail, "field 'etFancyEmail'", EditText.class);

        View btnNext = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'clickedNext'");
        target.btnNext = Utils.castView(btnNext, R.id.btnNext, "field 'btnNext'", TextView.class);

        btnNextView = btnNext;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on Next is
        // handled once.
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickedNext();
            }
        });

        target.tvTermsTitle = Utils.findRequiredViewAsType(source, R.id.tvTermsTitle, "field 'tvTermsTitle'", TextView.class);
        target.llTermsAndPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.llTermsAndPrivacyPolicy, "field 'llTermsAndPrivacyPolicy'", LinearLayout.class);

        // The terms and privacy views are not stored on the activity; they are kept here only for
        // unbinding.
        termsView = Utils.findRequiredView(source, R.id.tvTermsConditions, "method 'clickedTermsAndConditions'");
        termsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickedTermsAndConditions();
            }
        });

        privacyPolicyView = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'clickedPrivacyPolicy'");
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickedPrivacyPolicy();
            }
        });
    }

    @Override
    public void unbind() {
        WarrantyRegistrationActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFancyName = null;
        target.etMobileNumber = null;
        target.rlRegisterAlmostIn = null;
        target.rlFancyEmail = null;
        target.etFancyEmail = null;
        target.btnNext = null;

        target.tvTermsTitle = null;
        target.llTermsAndPrivacyPolicy = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
