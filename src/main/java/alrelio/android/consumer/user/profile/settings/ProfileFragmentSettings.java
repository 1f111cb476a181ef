/*
 * Shows the profile settings screen: the signed-in mobile number, a notifications toggle and a
 * logout action. The toggle's state lives in Hawk under "Notifications", defaulting to true, and
 * both onResume and switchNotification read it to set the switch and to dim or restore the two
 * notification labels. Logout opens a confirmation sheet in the host activity; on Yes it asks the
 * presenter to clear the push token, wipes the session values from AppPreferences and Hawk, opens
 * the splash screen and logs an analytics event. The presenter is built in onViewCreated and hands
 * itself back through setPresenter, so logout depends on the view having been created first.
 */
package alrelio.android.consumer.user.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;

public class ProfileFragmentSettings extends BaseFragment implements ProfileSettingsContract.SettingsView {
    @BindView(R.id.tvLogoutSummary)
    TextView tvLogoutSummary;

    @BindView(R.id.switchNotification)
    SwitchCompat switchNotification;

    @BindView(R.id.tvNotification)
    TextView tvNotification;

    @BindView(R.id.tvNotificationSummary)
    TextView tvNotificationSummary;

    /**
     * Assigned only by setPresenter, which the presenter's constructor calls during onViewCreated;
     * until then it is null.
     */
    ProfileSettingsContract.SettingsPresenter presenter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The new presenter is not kept in a local variable: its constructor calls setPresenter on
        // this view, and that call fills the presenter field.
        new ProfileSettingsPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        // These values are read again on every resume, so the summary and the toggle show what is
        // stored at that moment.
        tvLogoutSummary.setText("Signed in with Mobile Number " + AppPreferences.getInstance().getString("MobileNumber"));
        // With a default of true, a store that has no entry shows notifications as on; after
        // logout wipes Hawk, the next session starts with them on.
        switchNotification.setChecked(Hawk.get("Notifications", true));
        if (Hawk.get("Notifications", true)) {
            tvNotification.setTextColor(ContextCompat.getColor(context, R.color.general_text));
            tvNotificationSummary.setTextColor(ContextCompat.getColor(context, R.color.general_text));
        } else {
            tvNotification.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
            tvNotificationSummary.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
        }
    }

    @OnClick
    public void logout() {

        // The sheet belongs to the host activity's layout, so this fragment needs an activity
        // whose layout has a BottomSheetLayout with the id bottomsheet.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View bottomView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);
        // The title row is hidden and the description is enlarged to 24sp, so the question is the
        // only text above the buttons.
        bottomView.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);
        ((TextView) bottomView.findViewById(R.id.tvBottomSheetDescription)).setText("Are you sure you want to logout?");
        ((TextView) bottomView.findViewById(R.id.tvBottomSheetDescription)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);


        // One listener serves both buttons and picks its branch by the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (v.getId()) {
                    case R.id.btnYes:
                        // Called first, before ConsumerID and the other session values are removed
                        // below, so the request is built while they are still stored.
                        presenter.clearPushToken(getConsumerId());
                        AppPreferences appPreferences = AppPreferences.getInstance();
                        appPreferences.remove("MobileNumber");
                        appPreferences.remove("IsLoggedIn");
                        // The key is removed and then written back as false, so later reads find
                        // an explicit false rather than a missing key.
                        appPreferences.putBoolean("IsLoggedIn", false);
                        appPreferences.remove("ConsumerID");
                        appPreferences.remove("TempConsumerID");
                        // The backend address is a setting, not session data: it outlives the wipe,
                        // or the splash that follows could reach no backend to sign in again.
                        String baseUrl = Hawk.get("BaseURL", "");
                        // deleteAll also drops the "Notifications" entry, so for example a user
                        // who turned notifications off sees them on again after the next sign-in.
                        Hawk.deleteAll();
                        Hawk.put("BaseURL", baseUrl);
                        navigateToSplash();
                        HashMap<String, Object> logoutEvent = new HashMap<>();
                        logoutEvent.put("Timestamp", DateUtils2.getCurrentDateTime());
                        logoutEvent.put("Type", "logout");
                        CleverTapTracker.getInstance(getActivity()).pushEvent("Settings", logoutEvent, false);
                        break;

                    case R.id.btnNo:
                        // No only closes the sheet; no stored value changes.
                        bottomSheet.dismissSheet();
                        break;

                }
            }
        };

        bottomView.findViewById(R.id.btnYes).setOnClickListener(onClickListener);
        bottomView.findViewById(R.id.btnNo).setOnClickListener(onClickListener);

        bottomSheet.showWithSheetView(bottomView);
    }

    @OnClick
    public void switchNotification() {
        // The stored value decides the new state, not the switch itself: a tap on the switch has
        // already flipped its checked state, and the row calls this too, so the switch is set
        // explicitly to match Hawk. Stored true gives an unchecked switch, a stored false and
        // faded labels.
        if (Hawk.get("Notifications", true)) {
            switchNotification.setChecked(false);
            Hawk.put("Notifications", false);
            tvNotification.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
            tvNotificationSummary.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
        } else {
            switchNotification.setChecked(true);
            Hawk.put("Notifications", true);
            tvNotification.setTextColor(ContextCompat.getColor(context, R.color.general_text));
            tvNotificationSummary.setTextColor(ContextCompat.getColor(context, R.color.general_text));
        }
    }

    @Override
    public void setPresenter(ProfileSettingsContract.SettingsPresenter presenter) {

        this.presenter = presenter;
    }

    /**
     * Neither these view callbacks nor showProgress change anything on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean isError) {

    }

    /**
     * CLEAR_TOP with NEW_TASK starts the splash screen and clears any activities above an existing
     * one; finishing the host activity takes the settings screen off the back stack.
     */
    public void navigateToSplash() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
