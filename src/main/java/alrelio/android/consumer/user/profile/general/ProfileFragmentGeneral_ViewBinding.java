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

    private ProfileFragmentGeneral target;
    private View altNumberView;
    private View editProfileView;
    private View updateView;
    private View closeView;

    public ProfileFragmentGeneral_ViewBinding(final ProfileFragmentGeneral target, View source) {
        this.target = target;

        View view;
        view = butterknife.a.c.a(source, R.id.tvProfileAltNo, "field 'tvAlternateNumber' and method 'openEditActivity'");
        target.tvAlternateNumber = butterknife.a.c.b(view, R.id.tvProfileAltNo, "field 'tvAlternateNumber'", TextView.class);
        altNumberView = view;
        // Clicking the alternate number opens edit mode; refreshDisplay may later replace this
        // listener with editClickListener.
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.openEditActivity();
            }
        });
        // The mobile number, email and name views get no listener here; refreshDisplay adds one
        // when their value is empty.
        target.tvMobileNumber = butterknife.a.c.a(source, R.id.tvProfileNo, "field 'tvMobileNumber'", TextView.class);
        target.tvEmailID = butterknife.a.c.a(source, R.id.tvProfileEmail, "field 'tvEmailID'", TextView.class);
        target.tvName = butterknife.a.c.a(source, R.id.tvProfileName, "field 'tvName'", TextView.class);
        view = butterknife.a.c.a(source, R.id.ibEditProfile, "field 'ibEditProfile' and method 'openEditActivity'");
        target.ibEditProfile = butterknife.a.c.b(view, R.id.ibEditProfile, "field 'ibEditProfile'", ImageButton.class);
        editProfileView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.openEditActivity();
            }
        });
        target.etEmail = butterknife.a.c.a(source, R.id.etEmailProfile, "field 'etEmail'", AutoCompleteTextView.class);
        target.etAlternateNumber = butterknife.a.c.a(source, R.id.etAlternateNUmberProfile, "field 'etAlternateNumber'", EditText.class);
        target.etConsumerName = butterknife.a.c.a(source, R.id.etNameProfile, "field 'etConsumerName'", EditText.class);
        view = butterknife.a.c.a(source, R.id.btnUpdate, "field 'btnUpdate' and method 'updateProfile'");
        target.btnUpdate = butterknife.a.c.b(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        updateView = view;
        // Update runs the fragment's validation before anything is sent.
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.updateProfile();
            }
        });
        view = butterknife.a.c.a(source, R.id.ibClose, "field 'ibClose' and method 'closeEdit'");
        target.ibClose = butterknife.a.c.b(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.closeEdit();
            }
        });
        target.flLoader = butterknife.a.c.a(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
    }
}
