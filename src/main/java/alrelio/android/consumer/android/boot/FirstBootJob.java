/*
 * Runs warranty and activation registration as a scheduled job on Android 8.0 and later.
 * onStartJob subscribes to the "firstBootComplete" event and creates the presenter, whose
 * constructor calls setPresenter and then showProgress. showProgress picks a path from the build
 * flags: it either resends cached data through the presenter or builds and sends activation data
 * directly. Results are reported by posting "firstBootComplete" with a reschedule flag, which the
 * subscriber passes to jobFinished. The submitted data is cached in Hawk under "FirstBoot", and
 * the success flags are kept in AppPreferences.
 */
package alrelio.android.consumer.android.boot;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.android.warranty.WarrantyRegistrationActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.JobAlarmScheduler;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class FirstBootJob extends JobService implements FirstBootContract.FirstBootView {

    private int jobId;

    /**
     * Recomputed on each openApp call, and it decides whether that call may launch a screen.
     */
    private boolean launchPending = false;

    private Context context;

    private FirstBootContract.FirstBootPresenter presenter;

    public FirstBootJob() {
        jobId = 100001;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        context = this;
        // The subscription is made before the presenter exists, so no event can be missed. The
        // posted Boolean becomes jobFinished's needsReschedule flag: true for errors and failed
        // responses, false after success or when nothing was sent.
        EventBus.subscribe("firstBootComplete", this, new rx.functions.Action1<Object>() {
            @Override
            public void call(Object aBoolean) {
                Logger.d("Finishing first boot job");
                jobFinished(params, (Boolean) aBoolean);
                EventBus.unsubscribe(FirstBootJob.this);
            }
        });
        Logger.d("First boot job started");

        // The presenter's constructor calls setPresenter and showProgress, so the registration
        // work starts inside this line.
        new FirstBootPresenterImpl(ServiceLocator.createRepository(this), this, ServiceLocator.provideSettings());
        // Returning true keeps the job open until jobFinished is called from the event subscriber.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d("First boot job stopped");
        // Returning true asks the scheduler to reschedule the job if the system stops it before it
        // finishes.
        return true;
    }

    @Override
    public void setPresenter(FirstBootContract.FirstBootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {

        // Manufacturer and SIM builds schedule the next run before trying, so a later run can
        // retry. registerWarranty runs only when a SIM card is present.
        if (StoreFlags.isManufacturerBuild || StoreFlags.isSimRegistrationBuild) {
            JobAlarmScheduler.scheduleFirstBootJob(context);
            if (AppUtils.getInstance().hasSimCard(context)) {
                registerWarranty();
            }
        }


        // Direct and system-app builds send the full activation data here. If flags for both paths
        // are set, both paths run in the same start.
        if (StoreFlags.isDirectRegistrationBuild || (StoreFlags.isSystemAppBuild && AppUtils.getInstance().isSystemApp(context)))
            submitWarrantyRegistration();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean show) {

    }


    private void submitWarrantyRegistration() {
        Log.d("FirstBootService", "makeWarrantyRegistration: " + AppPreferences.getInstance().getBoolean("WarrantyRegistration"));


        // Hawk returns the map saved by an earlier submission, or null the first time.
        HashMap<String, Object> params = com.orhanobut.hawk.Hawk.get("FirstBoot", null);

        if (params == null) {
            Logger.d("Param found null in boot service");
            params = new HashMap<>();
            // The activation date is in Unix seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
            params.put("ActivationDate", System.currentTimeMillis() / 1000);
            params.put("Serial", DeviceInfo.readSerial(context));
            params.put("Manufacturer", Build.MANUFACTURER);
            params.put("Product", Build.PRODUCT);
            params.put("Device", Build.DEVICE);
            params.put("Model", Build.MODEL);
            params.put("ProductUniqueID", DeviceInfo.readImei(context));
            params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
            params.put("DeviceID", DeviceInfo.getAndroidId(context));
            Log.d("FirstBootService", "saveFirstBootDate: " + params);
        } else {
            // A cached map keeps its first ActivationDate and build fields; only the serial and
            // the two device IDs are read again.
            params.put("Serial", DeviceInfo.readSerial(context));
            params.put("ProductUniqueID", DeviceInfo.readImei(context));
            params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
        }

        //save params in cache
        com.orhanobut.hawk.Hawk.put("FirstBoot", params);

        Log.d("FirstBootService", "makeWarrantyRegistration: submit to server ");

        // An effectively final copy, so the anonymous observer can check the serial that was sent.
        HashMap<String, Object> finalParams = params;
        // The request runs on the computation scheduler, and its result is delivered on the main
        // thread.
        ServiceLocator.createRepository(this)
                .submitActivationData(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posting true makes jobFinished ask for a reschedule.
                        EventBus.post("firstBootComplete", true);
                    }

                    public void handleResponse(AlrelioResponse response) {

                        if (response.isSuccess()) {
                            EventBus.post("firstBootComplete", false);
                            Log.d("FirstBootService", "saveFirstBootDate: SUCCESS");

                            // The success flags are written only when a non-empty serial was sent.
                            // A successful response without a serial still finishes the job
                            // without a reschedule and leaves both flags unchanged.
                            if (finalParams.get("Serial") != null && !finalParams.get("Serial").equals("")) {
                                AppPreferences.getInstance().putBoolean("WarrantyRegisteredOnServer", true);
                                AppPreferences.getInstance().putBoolean("WarrantyRegistration", true);
                            } else
                                Logger.i("No serial in activation data");
                        } else {
                            EventBus.post("firstBootComplete", true);
                        }
                    }
                });
    }


    /**
     * Resubmits only when registration is marked done locally but not on the server. When nothing
     * is submitted, the job finishes at once; the next run is already scheduled.
     */
    public void registerWarranty() {
        Logger.d("registerWarranty called");

        boolean warrantyRegistration = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
        Logger.d((Object) ("WarrantyRegistration in FirstBootService : " + warrantyRegistration));

        // Not registered locally: openApp is tried, and then the job finishes without a
        // reschedule.
        if (warrantyRegistration) {

            boolean warrantyRegisteredOnServer = AppPreferences.getInstance().getBoolean("WarrantyRegisteredOnServer");
            Logger.d((Object) ("WarrantyRegistrationOnServer in FirstBootService : " + warrantyRegisteredOnServer));


            if (!warrantyRegisteredOnServer) {

                HashMap<String, Object> params = com.orhanobut.hawk.Hawk.get("FirstBoot", null);

                // There is no cached data to resend, so this falls back to openApp.
                if (params == null) {
                    openApp();
                } else {

                    // When offline, the call falls through and the job finishes; the run scheduled
                    // in showProgress tries again.
                    if (AppUtils.getInstance().isNetworkConnected(context)) {
                        params.put("Serial", DeviceInfo.readSerial(context));
                        params.put("ProductUniqueID", DeviceInfo.readImei(context));
                        params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
                        presenter.submitRegistration(params);
                        // Returning here leaves the job open until the presenter's callback
                        // reaches onRegistrationFinished.
                        return;
                    }

                }
            }
        } else {
            openApp();
        }
        EventBus.post("firstBootComplete", false);
    }

    /**
     * The value is inverted into the reschedule flag. The presenter calls this with the
     * response's result, and with false after an error.
     */
    @Override
    public void onRegistrationFinished(boolean success) {
        EventBus.post("firstBootComplete", !success);
    }

    private void openApp() {
        boolean isUserSetupComplete = AppUtils.getInstance().isDeviceProvisioned(context);
        boolean isInBackground = AppUtils.getInstance().isAppInBackground(context);

        Logger.d((Object) ("openApp : isUserSetupComplete: " + isUserSetupComplete));
        Logger.d((Object) ("openApp : isAppIsInBackground " + isInBackground));


        // launchPending is false only while the app is in the background, so a screen is launched
        // only when the app is in the background and device setup is complete. With the app in the
        // foreground, for example, it becomes true and nothing starts.
        if (isInBackground) {
            Logger.d("openApp: inbackground");
            launchPending = false;
        } else {
            launchPending = true;
        }

        if (!launchPending & isUserSetupComplete) {


            launchPending = true;

            boolean warrantyRegistration = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
            // Launches happen only for manufacturer or SIM builds that have a SIM card and no
            // local registration.
            if ((StoreFlags.isManufacturerBuild || StoreFlags.isSimRegistrationBuild)
                    && AppUtils.getInstance().hasSimCard(context)
                    && !warrantyRegistration) {


                Logger.d("warranty registration : first boot");
                // With a network connection the splash screen starts; without one the registration
                // activity starts. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                // service context.
                if (AppUtils.getInstance().isNetworkConnected(context)) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WarrantyRegistrationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

        }
    }
}
