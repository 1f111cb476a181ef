/*
 * Shows the consumer's name, mobile number, email and alternate number, and switches in place
 * between a read-only display and an edit form. The displayed values are read from the Hawk cache
 * rather than from the loaded Consumer. The presenter is created in onViewCreated, fetches the
 * consumer on each resume, and calls back into setConsumer, showProfile and trackProfile. Saving
 * checks the form with checkProfile, writes the new values to the cache, submits them through the
 * presenter and returns to display mode at once, without waiting for the reply.
 */
package alrelio.android.consumer.user.profile.general;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.util.CleverTapTracker;

public class ProfileFragmentGeneral extends BaseFragment implements ProfileContract.View2 {

    /**
     * Filled by ProfileFragmentGeneral_ViewBinding, which assigns these package-private fields
     * directly.
     */
    @BindView(R.id.tvProfileAltNo)
    TextView tvAlternateNumber;
    @BindView(R.id.tvProfileNo)
    TextView tvMobileNumber;
    @BindView(R.id.tvProfileEmail)
    TextView tvEmailID;
    @BindView(R.id.tvProfileName)
    TextView tvName;
    @BindView(R.id.ibEditProfile)
    ImageButton ibEditProfile;
    @BindView(R.id.etEmailProfile)
    AutoCompleteTextView etEmail;
    @BindView(R.id.etAlternateNUmberProfile)
    EditText etAlternateNumber;
    @BindView(R.id.etNameProfile)
    EditText etConsumerName;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.ibClose)
    ImageButton ibClose;
    @BindView(R.id.flLoader)
    FrameLayout flLoader;

    /**
     * Static, so one flag is shared by every instance of the fragment. showEditMode sets it,
     * showViewMode clears it, and shouldCheckConnection reads it to decide whether to leave the
     * form.
     */
    public static boolean editMode = false;

    /**
     * Assigned by the ProfilePresenter constructor through setPresenter, so it is set once
     * onViewCreated has run; onResume and updateProfile depend on that.
     */
    ProfileContract.Presenter presenter;
    /**
     * Last consumer the presenter loaded. It is only used by fillEditFields as a null check, so
     * before the first load completes the edit fields are not filled.
     */
    Consumer consumer;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_profile_general, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is not stored here: its constructor hands itself back through
        // setPresenter, which fills the presenter field.
        new ProfilePresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing or empty cached name is treated as having no profile yet, so the load is
        // requested with the dialog flag set; otherwise it runs without it.
        String consumerName = (String) Hawk.get("ConsumerName");
        Logger.i(consumerName);
        if (consumerName == null || consumerName.isEmpty()) {
            presenter.loadProfile(getConsumerId(), true);
        } else {
            presenter.loadProfile(getConsumerId(), false);
        }

        // Draws the cached values right away; when the load succeeds, showProfile redraws them.
        refreshDisplay();
    }

    /**
     * Bound to both the alternate-number label and the edit button; refreshDisplay also routes
     * taps on empty labels here through editClickListener.
     */
    @OnClick({R.id.tvProfileAltNo, R.id.ibEditProfile})
    public void openEditActivity() {
        showEditMode();
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        flLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        flLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg, boolean isError) {
        showToast(context, msg, -1, 0, isError);
    }

    @Override
    public void showProfile(Consumer consumer) {
        // The argument is ignored; the labels are redrawn from the cache.
        refreshDisplay();
    }

    @Override
    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void trackProfile(boolean isUpdateState, Consumer consumer) {

        // A null consumer, as when an update reply carries no data, sends nothing.
        if (consumer != null) {
            CleverTapTracker.getInstance(getContext()).pushProfile(consumer);

            // Both events carry the same four properties and differ only in the State value and
            // the event name.
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("MobileNo", consumer.getMobileNo());
            params1.put("Name", consumer.getName());
            params1.put("Email", consumer.getEmailID());
            params1.put("AlternateMobileNo", consumer.getAlternateMobileNo());

            if (isUpdateState) {
                params1.put("State", "Edit");
                CleverTapTracker.getInstance(getContext())
                        .pushEvent("Edit Profile",
                                params1, false);

            } else {
                params1.put("State", "View");
                CleverTapTracker.getInstance(getContext())
                        .pushEvent("View Profile", params1, false);

            }
        }
    }

    /**
     * A field whose cached value is null or empty shows "+Add" and becomes a tap target that opens
     * the edit form. A filled field shows its value and is made non-clickable, which also keeps
     * any listener already on it from firing. The mobile number always gets the +91- prefix.
     */
    public void refreshDisplay() {
        String name = (String) Hawk.get("ConsumerName");
        String email = (String) Hawk.get("ConsumerEmail");
        String number = (String) Hawk.get("MobileNumber");
        String altNumber = (String) Hawk.get("ConsumerAltMobile");

        if (name == null || name.isEmpty()) {
            tvName.setText("+Add");
            tvName.setClickable(true);
            tvName.setOnClickListener(editClickListener);
        } else {
            tvName.setText(name);
            tvName.setClickable(false);
        }

        tvMobileNumber.setText("+91-" + number);

        if (email == null || email.isEmpty()) {
            tvEmailID.setText("+Add");
            tvEmailID.setClickable(true);
            tvEmailID.setOnClickListener(editClickListener);
        } else {
            tvEmailID.setText(email);
            tvEmailID.setClickable(false);
        }

        if (altNumber == null || altNumber.isEmpty()) {
            tvAlternateNumber.setText("+Add");
            tvAlternateNumber.setClickable(true);
            tvAlternateNumber.setOnClickListener(editClickListener);
        } else {
            tvAlternateNumber.setText(altNumber);
            tvAlternateNumber.setClickable(false);
        }
    }

    /**
     * Shared by the three "+Add" labels. On the alternate-number label it replaces the listener
     * the view binding attached, but both call openEditActivity.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditActivity();
        }
    };

    @OnClick(R.id.btnUpdate)
    void updateProfile() {
        // Checked first, so nothing is validated or cached while offline.
        if (!isOnline()) {
            showMessage("Please enable internet connection and update", true);
            return;
        }
        // Update validations
        String consumerMobNo = (String) Hawk.get("MobileNumber");
        // Inputs are trimmed, so a name made only of spaces counts as empty in checkProfile.
        String consumerName = etConsumerName.getText().toString().trim();
        String consumerEmail = etEmail.getText().toString().trim();
        String consumerAltNo = etAlternateNumber.getText().toString().trim();

        String error = checkProfile(consumerMobNo, consumerName, consumerEmail, consumerAltNo);
        if (error != null) {
            showMessage(error, true);
            return;
        }
        // Request body shape: {ConsumerID: id, updateObj: {Name, EmailID, AlternateMobileNo},
        // isNew: false}. ProfileUpdatePresenter reads the same "updateObj" key.
        HashMap<String, Object> updateKeys = new HashMap<>();
        updateKeys.put("ConsumerID", getConsumerId());

        HashMap<String, Object> updateIObj = new HashMap<>();
        updateIObj.put("Name", consumerName);
        updateIObj.put("EmailID", consumerEmail);
        updateIObj.put("AlternateMobileNo", consumerAltNo);

        updateKeys.put("updateObj", updateIObj);
        updateKeys.put("isNew", false);

        // The cache is written before the server replies, so the showViewMode below displays the
        // new values even if the update later fails; the presenter only reports the outcome by
        // message.
        Hawk.put("ConsumerName", consumerName);
        Hawk.put("ConsumerEmail", consumerEmail);
        Hawk.put("ConsumerAltMobile", consumerAltNo);

        Log.d("PhoneStateReceiver", "updateConsumerProfile: " + updateKeys);
        presenter.submitUpdate(updateKeys);

        showViewMode();
    }

    /**
     * The message for the first rule of the profile form that the values break, or null when
     * they pass (also used by EditProfileActivity).
     */
    static String checkProfile(String consumerMobNo, String consumerName, String consumerEmail, String consumerAltNo) {
        // Rules are checked in order and the first failure wins. For partner or reseller stores,
        // email is optional but must match the pattern when given; other stores require it.
        // Example: name "A" with an empty email on an ordinary store returns "Please enter email
        // address". On a partner store the same input moves on to the alternate-number check.
        if (consumerName.isEmpty()) {
            return "Please enter your name";
        } else if (StoreFlags.isPartnerStore || StoreFlags.isResellerStore) {
            if (!consumerEmail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(consumerEmail).matches()) {
                return "Please enter valid email";
            }
        } else if (consumerEmail.isEmpty()) {
            return "Please enter email address";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(consumerEmail).matches()) {
            return "Please enter valid email";
        }
        // Only length and equality with the mobile number are checked. For example, "12345" is too
        // short and an alternate equal to the mobile number is refused; any other value of ten or
        // more characters passes.
        if (!consumerAltNo.isEmpty()) {
            // check for number
            if (consumerAltNo.length() < 10) {
                return "Please enter valid alternate mobile number";
            } else if (consumerAltNo.equalsIgnoreCase(consumerMobNo)) {
                return "Mobile number and Alternate mobile number can not be same";
            }
        }
        return null;
    }

    /**
     * Takes its values from the cache, not from the consumer argument, which only decides whether
     * anything is filled. Null or empty cache values become empty text.
     */
    public void fillEditFields(Consumer consumer) {
        if (consumer != null) {
            String consumerName = (String) Hawk.get("ConsumerName");
            String consumerAltNo = (String) Hawk.get("ConsumerAltMobile");
            String consumerEmail = (String) Hawk.get("ConsumerEmail");

            if (TextUtils.isEmpty(consumerEmail))
                consumerEmail = "";
            if (TextUtils.isEmpty(consumerName))
                consumerName = "";
            if (TextUtils.isEmpty(consumerAltNo))
                consumerAltNo = "";

            etAlternateNumber.setText(consumerAltNo);
            etConsumerName.setText(consumerName);
            etEmail.setText(consumerEmail);
        }
    }

    public void showEditMode() {
        // Hide display views

        tvName.setVisibility(View.GONE);
        tvEmailID.setVisibility(View.GONE);
        tvAlternateNumber.setVisibility(View.GONE);
        ibEditProfile.setVisibility(View.GONE);

        // Animate appearing views i.e. fade in

        etConsumerName.setVisibility(View.VISIBLE);
        // Focus goes to the name field so the forced keyboard below opens on it.
        etConsumerName.requestFocus();
        etConsumerName.setAlpha(0);
        etConsumerName.animate().alpha(1).setDuration(400).start();

        etEmail.setVisibility(View.VISIBLE);
        etEmail.setAlpha(0);
        etEmail.animate().alpha(1).setDuration(400).start();

        // The alternate-number field and the update button appear without the fade.
        etAlternateNumber.setVisibility(View.VISIBLE);

        ibClose.setVisibility(View.VISIBLE);
        ibClose.setAlpha(0);
        ibClose.animate().alpha(1).setDuration(400).start();

        btnUpdate.setVisibility(View.VISIBLE);
        // Refills the form from the cache each time it opens, discarding any unsaved text from an
        // earlier edit.
        fillEditFields(consumer);
        editMode = true;

        // Pin the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly; showViewMode does that
        // through hideKeyboard.
        inputMethodManager.toggleSoftInputFromWindow(
                etConsumerName.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }

    public void showViewMode() {
        // Animate appearing views i.e. fade in views and animate
        tvName.setVisibility(View.VISIBLE);
        tvName.setAlpha(0);
        tvName.animate().alpha(1).setDuration(400).start();

        tvEmailID.setVisibility(View.VISIBLE);
        tvEmailID.setAlpha(0);
        tvEmailID.animate().alpha(1).setDuration(400).start();

        tvAlternateNumber.setVisibility(View.VISIBLE);
        tvAlternateNumber.setAlpha(0);
        tvAlternateNumber.animate().alpha(1).setDuration(400).start();

        ibEditProfile.setVisibility(View.VISIBLE);

        // Refresh values and hide edit views
        refreshDisplay();
        editMode = false;

        // Edit fields are hidden without animation, while the labels above fade in already showing
        // the values from refreshDisplay.
        etConsumerName.setVisibility(View.GONE);
        etEmail.setVisibility(View.GONE);
        etAlternateNumber.setVisibility(View.GONE);
        ibClose.setVisibility(View.GONE);
        btnUpdate.setVisibility(View.GONE);

        // Closes the keyboard forced open in showEditMode.
        hideKeyboard();
    }

    @OnClick(R.id.ibClose)
    public void closeEdit() {
        showViewMode();
    }

    @Override
    public boolean shouldCheckConnection() {
        // While the form is open, this leaves edit mode and returns true without asking the base
        // class; in display mode the base class decides.
        if (editMode) {
            showViewMode();
        } else {
            return super.shouldCheckConnection();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // execute2 unsubscribes every pending request, so no reply reaches this fragment's
            // views after it is destroyed.
            presenter.execute2();
        }
        super.onDestroy();
    }
}
