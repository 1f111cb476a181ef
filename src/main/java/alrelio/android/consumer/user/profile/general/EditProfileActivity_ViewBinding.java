/*
 * Binds EditProfileActivity's mobile label and three text fields from the view tree and routes
 * clicks on the save button to saveProfile; unbind undoes both. The one-argument constructor uses
 * the window's decor view as the tree, so setContentView must have run before it is called.
 */
package alrelio.android.consumer.user.profile.general;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
    private EditProfileActivity target;

    private View saveView;

    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        this.target = target;

        target.tvEditProfileMobile = Utils.findRequiredViewAsType(source, R.id.tvEditProfileMobile, "field 'tvEditProfileMobile'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etEditProfileName, "field 'etName'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEditProfileEmail, "field 'etEmail'", EditText.class);
        target.etAlternateNumber = Utils.findRequiredViewAsType(source, R.id.etEditProfileAltMobile, "field 'etAlternateNumber'", EditText.class);
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap calls saveProfile once.
        View view = Utils.findRequiredView(source, R.id.btnEditProfileSave, "method 'saveProfile'");
        // The button is kept so unbind can remove its listener after the target has been released.
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveProfile();
            }
        });
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEditProfileMobile = null;
        target.etName = null;
        target.etEmail = null;
        target.etAlternateNumber = null;

        // Removing the listener stops a late click from calling saveProfile on an activity whose
        // fields are already null.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
