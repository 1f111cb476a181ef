/*
 * Runs the splash screen. Once the view exists it builds a presenter, and the presenter field must
 * be set through setPresenter before showProgress, because every later step calls into it.
 * showProgress either opens a base URL entry dialog or starts the launch flow. The launch flow
 * stores a fresh session id, requests config, checks warranty registration for warranty builds,
 * validates or creates a consumer session, schedules device logging, and then registers a push
 * token or loads a service center. Presenter callbacks drive the rest: onConfigLoaded prefetches
 * assets, onServerChecked saves a new base URL and restarts the process, and navigateNext picks
 * the next screen from brand flags and stored state.
 */
package alrelio.android.consumer.splash;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.android.warranty.WarrantyRegistrationActivity;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AssetsInfo;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.onboarding.OnboardingActivity;
import alrelio.android.consumer.onboarding.PagerOnboardingActivity;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.storeLogin.StoreLoginActivity;
import alrelio.android.consumer.storeLogin.token.GenerateTokenActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.JobAlarmScheduler;
import alrelio.android.consumer.util.StringUtils;

public class SplashFragment extends BaseFragment implements SplashContract.SplashView {

    @BindView(R.id.rlSplash)
    RelativeLayout rlSplash;

    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    /**
     * Set in onViewCreated; every method that uses it assumes the view has already been created.
     */
    public Context context;

    /**
     * Key used both as a fragment argument and as an intent extra; true means the base URL dialog
     * is shown instead of the launch flow.
     */
    public static final String BASE_URL_CHANGE = "BaseURLChange";

    /**
     * Normalized address from the dialog, kept until onServerChecked confirms it and writes it to
     * Hawk again.
     */
    private String newBaseUrl;
    /**
     * Kept so that a repeated showBaseUrlDialog call, or a successful server check, can dismiss a
     * dialog that is still on screen.
     */
    private Dialog baseUrlDialog;

    private String screenName = "Splash";
    private SplashContract.SplashPresenter presenter;
    String[] requiredPermissions = new String[]{
            Manifest.permission.RECEIVE_SMS,
    };

    public static SplashFragment newInstance(boolean baseUrlChange) {
        Bundle args = new Bundle();
        args.putBoolean(BASE_URL_CHANGE, baseUrlChange);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // The new presenter is not kept here; the presenter field is filled only by setPresenter.
        new SplashPresenterImpl(ServiceLocator.createRepository(context.getApplicationContext()), this, ServiceLocator.provideSettings());
    }

    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {
        // checkNotNull throws on a null presenter, so a null fails here rather than at its first
        // use. The host must be a BaseActivity, or the cast fails.
        this.presenter = $Gson$Preconditions.checkNotNull(presenter);
        offlineSheet = ((BaseActivity) getActivity()).getBottomSheet();
    }

    @Override
    public void showProgress() {
        // A missing key counts as true, so the base URL dialog is the default choice.
        if(getArguments().getBoolean(BASE_URL_CHANGE, true)) {
            showBaseUrlDialog();
        } else {
            startAppFlow();
        }
    }

    /**
     * A new random UUID is generated on each startAppFlow and stored under "sessionId".
     */
    public String sessionId;
    private void startAppFlow() {

        // For the listed brands the splash image is cropped to fill the screen; other builds keep
        // the image's default scaling on a white background.
        if (StoreFlags.isPlanIntroBrand || StoreFlags.isAlphaBrand || StoreFlags.isDeviceWarrantyBrand || StoreFlags.isBetaBrand || StoreFlags.isPagerOnboardingBrand
                || StoreFlags.isGammaBrand || StoreFlags.isDeltaBrand || StoreFlags.isWarrantyBrand
                || StoreFlags.isEpsilonBrand || StoreFlags.isCroppedSplashBrand || StoreFlags.isCroppedStoreBrand) {
            ivSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            rlSplash.setBackgroundResource(R.color.white);
        }

        sessionId = UUID.randomUUID().toString();

        AppPreferences.getInstance().put("sessionId", sessionId);

        presenter.fetchConfig();

        createAppDirectory();

        // Warranty builds, and device-warranty builds on two specific manufacturer values
        // (compared ignoring case), must be registered first. An unregistered device goes to
        // WarrantyRegistrationActivity, and the return skips the rest of the flow.
        if(StoreFlags.isWarrantyBrand || (StoreFlags.isDeviceWarrantyBrand && (Build.MANUFACTURER.equalsIgnoreCase("NUU") || Build.MANUFACTURER.equalsIgnoreCase("Q626")))) {

            boolean registered = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
            Logger.e("WarrantyRegistration on splash : " + registered);
            if(!registered) {
                Intent intent = new Intent(context, WarrantyRegistrationActivity.class);
                startActivity(intent);
                getActivity().finish();
                return;
            }
            // A device registered locally but not yet on the server is resent using the params
            // saved under "FirstBoot", with serial and IMEI values read from the device. If no
            // params were saved, the user must register again.
            registered = AppPreferences.getInstance().getBoolean("WarrantyRegisteredOnServer");
            Logger.e("WarrantyRegistrationOnServer on splash : " + registered);
            if(!registered) {
                HashMap<String, Object> params = Hawk.get("FirstBoot", null);
                Logger.e("Params : " + params);
                if(params == null) {
                    Intent intent = new Intent(context, WarrantyRegistrationActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else {
                    params.put("Serial", DeviceInfo.readSerial(context));
                    params.put("ProductUniqueID", DeviceInfo.readImei(context));
                    params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));

                    presenter.registerWarrantyOnServer(params);
                }

            }
        }
        Logger.d("Warranty registration check done");
        // Session validation, log scheduling and the token or service center step run only when no
        // warranty redirect returned above.
        validateSession();

        scheduleDeviceLogs();

        // Store builds with a non-zero store user id load that user's service center. Store builds
        // with id 0 do nothing here. All other builds try to register the push token.
        if (StoreFlags.isCroppedStoreBrand||StoreFlags.isStoreBrand) {
            if (AppUtils.getUserId360() != 0) {

                presenter.loadServiceCenter(AppUtils.getUserId360());

            }
        }
       else {
            sendPushToken();
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean important) {
        showToast(context, message, -1, 0, important);
    }

    public void createAppDirectory() {
        // Creating App directory
        File file = new File(Environment.getExternalStorageDirectory(), "Contoso");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Builds a bottom sheet with a single Update button. The title and text use the app label read
     * from the package manager.
     */
    @Override
    public void showUpdateDialog() {

        String applicationName = null;
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final PackageManager packageManager = context.getPackageManager();
        applicationName = applicationInfo.loadLabel(packageManager).toString();

        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View bottomSheetView= LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);
        TextView tvBottomSheetTitle= (TextView) bottomSheetView.findViewById(R.id.tvBottomSheetTitle);

        tvBottomSheetTitle.setText(applicationName+" "+"Update");
        Button btnCancel = (Button) bottomSheetView.findViewById(R.id.btnNo);
        btnCancel.setVisibility(View.GONE);

        TextView tvDescription = (TextView) bottomSheetView.findViewById(R.id.tvBottomSheetDescription);
        tvDescription.setText("For the best user experience, please update to the latest version of " + applicationName);
        Button btnYes= (Button) bottomSheetView.findViewById(R.id.btnYes);

        btnYes.setText("Update");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheet.dismissSheet();
                try {
                    // The market: URI opens an installed store app. When no app handles it,
                    // ActivityNotFoundException falls back to the same listing on the web.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
        bottomSheet.showWithSheetView(bottomSheetView);
    }

    void navigateToStoreLogin(){

        Intent intent = new Intent(context, StoreLoginActivity.class);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

    }

    @Override
    public void navigateNext() {
        // Store builds need both a non-zero store user id and a saved ServiceCenter. If either is
        // missing, or reading the saved center throws, the user goes to store login and nothing
        // below runs.
        if(StoreFlags.isCroppedStoreBrand||StoreFlags.isStoreBrand){
            try {
                ServiceCenter serviceCenter=AppPreferences.getInstance().get("ServiceCenter", ServiceCenter.class);
                if (AppUtils.getUserId360() == 0 || serviceCenter == null) {
                    navigateToStoreLogin();
                    return;
                }
            }
           catch (Exception e){
                 navigateToStoreLogin();
                 return;
               }
        }
        // Onboarding is shown only while "isOnboardingShown" is still false and the build is one
        // of the listed brands. For example, a pager-onboarding brand with the flag unset goes to
        // PagerOnboardingActivity; with the flag true it falls through to the checks below.
        boolean isOnboarding = !Hawk.get("isOnboardingShown",false) &&
                (StoreFlags.isAlphaBrand || StoreFlags.isBetaBrand || StoreFlags.isPlanIntroBrand ||
                        StoreFlags.isDeviceWarrantyBrand || StoreFlags.isPagerOnboardingBrand || StoreFlags.isGammaBrand || StoreFlags.isDeltaBrand
                        || StoreFlags.isWarrantyBrand || StoreFlags.isEpsilonBrand);

        Logger.d("HAWK IS ONBOARDING  :" + Hawk.get("isOnboardingShown",false));
        Logger.d("ONBOARDING :" + isOnboarding);
        if(isOnboarding
                ) {
            if(StoreFlags.isPagerOnboardingBrand) {
                Intent intent = new Intent(getActivity(), PagerOnboardingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                getActivity().finish();
            } else {


                // Plan-intro brands whose helper says the intro is due stay in this activity and
                // swap in SplashKotakFragment. The return skips setting "showActivation".
                if (StoreFlags.isPlanIntroBrand && PlanSelectionHelper.shouldShowPlanIntro(getActivity())) {
                    FragmentNavigator.replaceFragment(getActivity().getSupportFragmentManager(), R.id.contentFrame, new SplashKotakFragment(), false);
                    return;
                } else {
                    Intent intent = new Intent(getActivity(), OnboardingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    getActivity().finish();
                }


            }
        } else if(StoreFlags.isCroppedStoreBrand||StoreFlags.isStoreBrand){

            // Store builds that passed the checks at the top go on to token generation.
            Intent intent = new Intent(context, GenerateTokenActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            getActivity().finish();
        }

        else {
            // Other builds go to home when restoreLoginState reports a saved login, and to the
            // login screen otherwise.
            if(restoreLoginState()) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.stay);
                getActivity().finish();
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                getActivity().finish();
            }
        }

        // Reached on every path except the store-login and plan-intro returns above.
        Hawk.put("showActivation",true);
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable error shows the
     * library's dialog with request code 9000; any other error finishes the activity. Either way,
     * false makes validateSession do nothing.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int code = googleApi.isGooglePlayServicesAvailable(context);
        if(code != ConnectionResult.SUCCESS) {
            if(googleApi.isUserResolvableError(code)) {
                googleApi.getErrorDialog(getActivity(), code, 9000).show();
            }
            else {
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * A saved login with a positive consumer id keeps the session. A login without a consumer id
     * is wiped and replaced by a temp consumer. Without a login, a temp consumer is created only
     * if none is stored (TempConsumerID <= 0). In every case onSessionChecked is called after any
     * createTempConsumer call.
     */
    private void validateSession() {
        if(isPlayServicesAvailable()) {
            if (restoreLoginState()) {
                if(getConsumerId() > 0) {
                    presenter.onSessionChecked();
                } else {
                    clearUserSession();
                    presenter.createTempConsumer();
                    presenter.onSessionChecked();
                }
            } else {
                if (AppPreferences.getInstance().getInt("TempConsumerID") <= 0) {
                    presenter.createTempConsumer();
                }
                presenter.onSessionChecked();
            }
        }
    }

    private void clearUserSession() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.remove("MobileNumber");
        appPreferences.remove("IsLoggedIn");
        // Removing the key and then writing false leaves an explicit false for later reads.
        appPreferences.put("IsLoggedIn", false);
        appPreferences.remove("ConsumerID");
        appPreferences.remove("TempConsumerID");
        // The backend address is a setting, not session data: the temp consumer made next needs it.
        String baseUrl = Hawk.get("BaseURL", "");
        // deleteAll wipes every Hawk key, including pushToken and isOnboardingShown, so onboarding
        // can appear again after this.
        Hawk.deleteAll();
        Hawk.put("BaseURL", baseUrl);
    }

    /**
     * Below Android O an hourly alarm with id 4321 is set; from O onward a job is scheduled with
     * 1000L.
     */
    private void scheduleDeviceLogs() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            JobAlarmScheduler.scheduleHourlyAlarm(context, 4321);
            Logger.d("addDeviceLog alarm set");
        } else {
            JobAlarmScheduler.scheduleDiagnosisJob(context, 1000L);
            Logger.d("addDeviceLog job set");
        }
    }

    /**
     * Sends the token only for a logged-in user who has a stored, non-empty token and a positive
     * consumer id; otherwise nothing is sent.
     */
    private void sendPushToken() {
        if(restoreLoginState()) {
            String pushToken = Hawk.get("pushToken",null);
            if(StringUtils.isNotEmpty(pushToken) && getConsumerId() > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("DeviceToken", pushToken);
                params.put("DeviceType", "android");
                params.put("ConsumerID", getConsumerId());
                presenter.registerDeviceToken(params);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed(screenName, "");
    }

    @Override
    public void onConfigLoaded(Config config) {

        Logger.d("initPreFetching called");
        // Each assets entry triggers one prefetch of its bucket and prefix under the config's S3
        // base URL. A null config or an empty list only logs.
        if (config != null && config.getAssetsInfoInfo() != null && config.getAssetsInfoInfo().size() > 0) {
            List<AssetsInfo> assetsInfos = config.getAssetsInfoInfo();
            for (AssetsInfo info : assetsInfos) {
                Logger.d("Init prefetch of : " + info.getBucketName() + "/" + info.getPrefix());
                presenter.prefetchAssets(context, config.getS3baseUrl(), info.getBucketName(), info.getPrefix());
            }
        } else {
            Logger.d("AssetsInfo info not available in config");
        }
    }

    /**
     * Replaces any dialog still showing with a full-width, bottom-aligned dialog that cannot be
     * cancelled, so a successful Change is the only way out.
     */
    public void showBaseUrlDialog() {


        if(baseUrlDialog != null && baseUrlDialog.isShowing()) {
            baseUrlDialog.dismiss();
        }
        baseUrlDialog = new Dialog(context, R.style.DialogSlideAnim);

        Window window = baseUrlDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        baseUrlDialog.setContentView(R.layout.dailog_with_input_action);

        baseUrlDialog.setCancelable(false);
        baseUrlDialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) baseUrlDialog.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) baseUrlDialog.findViewById(R.id.tvDescription);
        final EditText input = (EditText) baseUrlDialog.findViewById(R.id.etInput);
        Button btnCancel = (Button) baseUrlDialog.findViewById(R.id.btnNo);
        final Button btnOk = (Button) baseUrlDialog.findViewById(R.id.btnYes);
        btnOk.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
        btnOk.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Change starts disabled; the watcher below enables it only while the field holds text,
        // switching its style to match.
        btnOk.setEnabled(false);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    btnOk.setEnabled(false);

                    btnOk.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
                    btnOk.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    btnOk.setEnabled(true);

                    btnOk.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
                    btnOk.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input.setText(Hawk.get("BaseURL",""));
        input.setHint("staging.contoso.example:5010/api");
        input.setPadding(0, 0, 0, dpToPx(5));
        // This last setText decides what the field shows: the stored BaseURL, or the staging
        // default when none is stored.
        input.setText(Hawk.get("BaseURL","http://staging.contoso.example:5019/v5/"));
        btnCancel.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        btnOk.setText("Change");
        tvTitle.setText("Base URL");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                newBaseUrl = input.getText().toString().trim();
                if (!newBaseUrl.startsWith("http://") && !newBaseUrl.startsWith("https://")) {
                    newBaseUrl = "http://" + newBaseUrl;
                }
                if (!newBaseUrl.endsWith("/")) {
                    newBaseUrl = newBaseUrl + "/";
                }
                // The address is stored before the server answers. On failure the dialog stays
                // open and the new value remains stored.
                Hawk.put("BaseURL",newBaseUrl);
                presenter.changeBaseUrl(newBaseUrl);
            }
        });
        baseUrlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // getActivity() is null once the fragment is detached, so the keyboard is hidden
                // only while attached.
                if (getActivity() != null) {
                    InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        baseUrlDialog.show();
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open so the field can be edited at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onServerChecked(boolean isSuccess) {
        if(isSuccess) {
            if (baseUrlDialog != null && baseUrlDialog.isShowing()) {
                baseUrlDialog.dismiss();
            }
            Hawk.put("BaseURL", newBaseUrl);
            Logger.d("Changed base URL in Hawk with : " + Hawk.get("BaseURL"));
            // Relaunch the splash screen shortly after the process exits so the new base URL is used
            Intent mStartActivity = new Intent(context, SplashActivity.class);
            // The relaunch carries BASE_URL_CHANGE as false.
            mStartActivity.putExtra(BASE_URL_CHANGE, false);
            int mPendingIntentId = 0;
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms from now. finishAffinity closes this task's activities and
            // System.exit ends the process, so the relaunch starts a fresh process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            getActivity().finishAffinity();
            System.exit(0);
        } else {
            // The dialog stays open so the user can enter another address.
            showMessage("Server not available", true);
        }
    }


}
