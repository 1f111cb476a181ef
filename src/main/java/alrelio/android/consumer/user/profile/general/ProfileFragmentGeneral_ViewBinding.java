/*
 * Wires the fragment's layout into its fields and click handlers, and undoes that wiring. The
 * constructor looks up each view by id, casts it to the field's type and assigns it straight into
 * the fragment, which is why those fields are package-private. Four of the views also get
 * debounced click listeners that call openEditActivity, updateProfile or closeEdit. Those four
 * views are kept so that unbind can detach their listeners after nulling every bound field.
 */
package alrelio.android.consumer.user.profile.general;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import oneplus.consumer.store.R;

public class ProfileFragmentGeneral_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private ProfileFragmentGeneral target;
    private View altNumberView;
    private View editProfileView;
    private View updateView;
    private View closeView;

    public ProfileFragmentGeneral_ViewBinding(final ProfileFragmentGeneral target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field and method in that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tvProfileAltNo, "field 'tvAlternateNumber' and method 'openEditActivity'");
        target.tvAlternateNumber = butterknife.internal.Utils.castView(view, R.id.tvProfileAltNo, "field 'tvAlternateNumber'", TextView.class);
        altNumberView = view;
        // The debouncing listener ignores further clicks until the main thread has finished with
        // the current one, so a double tap does not run the handler twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openEditActivity();
            }
        });
        // Display-only views are found and cast in one call and get no listener.
        target.tvMobileNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProfileNo, "field 'tvMobileNumber'", TextView.class);
        target.tvEmailID = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProfileEmail, "field 'tvEmailID'", TextView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvName'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ibEditProfile, "field 'ibEditProfile' and method 'openEditActivity'");
        target.ibEditProfile = butterknife.internal.Utils.castView(view, R.id.ibEditProfile, "field 'ibEditProfile'", ImageButton.class);
        editProfileView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openEditActivity();
            }
        });
        target.etEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etEmailProfile, "field 'etEmail'", AutoCompleteTextView.class);
        target.etAlternateNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etAlternateNUmberProfile, "field 'etAlternateNumber'", EditText.class);
        target.etConsumerName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etNameProfile, "field 'etConsumerName'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'updateProfile'");
        target.btnUpdate = butterknife.internal.Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        updateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateProfile();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'closeEdit'");
        target.ibClose = butterknife.internal.Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeEdit();
            }
        });
        target.flLoader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ProfileFragmentGeneral target = this.target;
        // A second unbind fails at once because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views so they can be released
        // once the view is destroyed.
        target.tvAlternateNumber = null;
        target.tvMobileNumber = null;
        target.tvEmailID = null;
        target.tvName = null;
        target.ibEditProfile = null;
        target.etEmail = null;
        target.etAlternateNumber = null;
        target.etConsumerName = null;
        target.btnUpdate = null;
        target.ibClose = null;
        target.flLoader = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the fragment.
        altNumberView.setOnClickListener(null);
        altNumberView = null;
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
