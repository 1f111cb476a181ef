/*
 * Fills the form from the Consumer extra and shows the mobile number as a read-only label. On Save
 * it checks the input with ProfileFragmentGeneral.checkProfile and hands an update map to the
 * presenter. The presenter is created last in onCreate and reaches this screen through
 * setPresenter. After that it drives the loader, messages, profile tracking and closing through
 * the View2 callbacks, and onDestroy calls its execute2.
 */
package alrelio.android.consumer.user.profile.general;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.util.CleverTapTracker;

/**
 * Profile form that HomeFragment opens (extras "Consumer" and "FROM" = 1) when the stored profile
 * lacks a name or e-mail. It is the view of ProfileUpdatePresenter and closes after a successful
 * update.
 */
public class EditProfileActivity extends BaseActivity implements ProfileUpdateContract.View2 {

    /**
     * Value of the "FROM" extra when HomeFragment asks to complete the profile.
     */
    public static final int FROM_HOME = 1;

    @BindView(R.id.tvEditProfileMobile)
    TextView tvEditProfileMobile;
    @BindView(R.id.etEditProfileName)
    EditText etName;
    @BindView(R.id.etEditProfileEmail)
    EditText etEmail;
    @BindView(R.id.etEditProfileAltMobile)
    EditText etAlternateNumber;

    private ProfileUpdateContract.Presenter presenter;
    private Consumer consumer;
    /**
     * Stays 0 when the caller passes no FROM extra; only FROM_HOME changes the toolbar title.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        consumer = getIntent().getParcelableExtra("Consumer");
        from = getIntent().getIntExtra("FROM", 0);
        setupToolbar(from == FROM_HOME ? "Complete your profile" : "Edit Profile",
                R.color.toolbar_text,
                R.color.toolbar,
                R.drawable.ic_clear_black_24dp);

        // The stored number is the fallback; a non-empty mobile number on the Consumer extra takes
        // its place on the label.
        String mobileNumber = Hawk.get("MobileNumber", "");
        if (consumer != null) {
            etName.setText(consumer.getName());
            etEmail.setText(consumer.getEmailID());
            etAlternateNumber.setText(consumer.getAlternateMobileNo());
            if (!TextUtils.isEmpty(consumer.getMobileNo())) {
                mobileNumber = consumer.getMobileNo();
            }
        }
        tvEditProfileMobile.setText("+91-" + mobileNumber);

        // The new instance is not kept here. The presenter field is filled only through
        // setPresenter, and saveProfile and onDestroy depend on that field.
        new ProfileUpdatePresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void setPresenter(ProfileUpdateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * ProfileUpdatePresenter calls hideProgress before the request and showEmpty when it ends, so
     * the loader is shown in hideProgress and hidden in showEmpty.
     */
    @Override
    public void hideProgress() {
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

    /**
     * The same checks (ProfileFragmentGeneral.checkProfile) and request shape as
     * ProfileFragmentGeneral.updateProfile.
     */
    @OnClick(R.id.btnEditProfileSave)
    public void saveProfile() {
        // Connectivity is checked before validation, so an offline user sees only the network
        // message.
        if (!isOnline()) {
            showMessage("Please enable internet connection and update", true);
            return;
        }
        // Validation uses the stored MobileNumber, not the number from the Consumer extra that the
        // label may show.
        String consumerMobNo = Hawk.get("MobileNumber", "");
        String consumerName = etName.getText().toString().trim();
        String consumerEmail = etEmail.getText().toString().trim();
        String consumerAltNo = etAlternateNumber.getText().toString().trim();

        // checkProfile returns null when the input passes, and otherwise the message to show.
        String error = ProfileFragmentGeneral.checkProfile(consumerMobNo, consumerName, consumerEmail, consumerAltNo);
        if (error != null) {
            showMessage(error, true);
            return;
        }

        // The request map is {ConsumerID, updateObj: {Name, EmailID, AlternateMobileNo}, isNew:
        // false}, with the ID taken from BaseActivity.getConsumerId.
        HashMap<String, Object> updateKeys = new HashMap<>();
        updateKeys.put("ConsumerID", getConsumerId());

        HashMap<String, Object> updateObj = new HashMap<>();
        updateObj.put("Name", consumerName);
        updateObj.put("EmailID", consumerEmail);
        updateObj.put("AlternateMobileNo", consumerAltNo);

        updateKeys.put("updateObj", updateObj);
        updateKeys.put("isNew", false);

        hideKeyboard();
        presenter.submitUpdate(updateKeys);
    }

    @Override
    public void trackProfile(boolean isUpdateState, Consumer consumer) {
        // Only a successful update that returned a consumer is pushed through CleverTapTracker.
        if (isUpdateState && consumer != null) {
            CleverTapTracker.getInstance(context).pushProfile(consumer);
        }
    }

    /**
     * Called after a successful update: the form closes.
     */
    @Override
    public void closeAfterUpdate() {
        finish();
        // Uses the same stay and slide-down pair as AboutUsActivity's Back exit.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }

    @Override
    protected void onDestroy() {
        // The presenter field is still null if the activity is destroyed before setPresenter has
        // run.
        if (presenter != null) {
            presenter.execute2();
        }
        super.onDestroy();
    }
}
