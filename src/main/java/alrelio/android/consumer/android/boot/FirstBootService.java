/*
 * Runs warranty and activation registration as a started service before Android 8.0.
 * onStartCommand creates the presenter, whose constructor calls setPresenter and showProgress.
 * Manufacturer and SIM builds poll every 3 seconds on a static Timer, resending cached data
 * through the presenter or opening the registration screens, while direct and system-app builds
 * send activation data once. The service stops itself with the latest start ID after success or
 * when the server registration is already recorded, and onDestroy cancels the timer. The submitted
 * data is shared through Hawk under "FirstBoot", and the registration flags through
 * AppPreferences.
 */
package alrelio.android.consumer.android.boot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.android.warranty.WarrantyRegistrationActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class FirstBootService extends Service implements FirstBootContract.FirstBootView {

    private Context context;
    private FirstBootContract.FirstBootPresenter presenter;

    /**
     * Static so the timer task and the callbacks see the latest start ID. stopSelf(int) stops the
     * service only when that ID matches the most recent start.
     */
    private static int startId = -1;

    private boolean launchPending = false;

    /**
     * Static so that a new start can cancel the timer left by an earlier one.
     */
    private static Timer pollTimer;

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws, so clients must start the service instead of binding to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d("onStartCommand called");

        context = this;
        FirstBootService.startId = startId;
        Logger.d((Object) ("StartId : " + startId));

        // The presenter's constructor calls setPresenter and showProgress, so polling or
        // submission starts here.
        new FirstBootPresenterImpl(ServiceLocator.createRepository(this), this, ServiceLocator.provideSettings());
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // this method again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void setPresenter(FirstBootContract.FirstBootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {

        if (StoreFlags.isManufacturerBuild || StoreFlags.isSimRegistrationBuild) {

            // Poll every 3 seconds until the warranty is registered locally and on the server
            if (pollTimer != null) {
                // Cancelling the old timer stops repeated starts from running several polls at
                // once.
                pollTimer.cancel();
            }
            pollTimer = new Timer();
            // The first tick runs at once and the rest every 3000 ms on the Timer's own background
            // thread, so registerWarranty and openApp run off the main thread.
            pollTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Without a SIM card, a tick does nothing and polling continues.
                    if (AppUtils.getInstance().hasSimCard(context)) {
                        registerWarranty();

                        boolean warrantyRegistration = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
                        boolean warrantyRegisteredOnServer = AppPreferences.getInstance().getBoolean("WarrantyRegisteredOnServer");
                        if (warrantyRegistration && warrantyRegisteredOnServer) {

                            Logger.d("Stopping timer");

                            if (pollTimer != null) {
                                // cancel ends future ticks, but the field keeps the cancelled
                                // Timer until onDestroy or the next showProgress replaces it.
                                pollTimer.cancel();
                                pollTimer.purge();
                            }
                        }
                    }
                }
            }, 0, 3000);
        }


        // Direct and system-app builds send the full activation data once, and that can happen
        // alongside polling if both kinds of flag are set.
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
        Logger.d((Object) ("makeWarrantyRegistration: " + AppPreferences.getInstance().getBoolean("WarrantyRegistration")));


        HashMap<String, Object> params = com.orhanobut.hawk.Hawk.get("FirstBoot", null);

        if (params == null) {
            Logger.d("Param found null in boot service");
            params = new HashMap<>();
            params.put("ActivationDate", System.currentTimeMillis() / 1000);
            params.put("Serial", DeviceInfo.readSerial(context));
            params.put("Manufacturer", Build.MANUFACTURER);
            params.put("Product", Build.PRODUCT);
            params.put("Device", Build.DEVICE);
            params.put("Model", Build.MODEL);
            params.put("ProductUniqueID", DeviceInfo.readImei(context));
            params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
            params.put("DeviceID", DeviceInfo.getAndroidId(context));
            Logger.d("FirstBootService", "saveFirstBootDate: " + params);
        } else {
            // A cached map keeps its first ActivationDate and build fields; only the serial and
            // the two device IDs are read again.
            params.put("Serial", DeviceInfo.readSerial(context));
            params.put("ProductUniqueID", DeviceInfo.readImei(context));
            params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
        }

        //save params in cache
        com.orhanobut.hawk.Hawk.put("FirstBoot", params);

        Logger.d("FirstBootService", "makeWarrantyRegistration: submit to server ");

        HashMap<String, Object> finalParams = params;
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


                        // Completion follows the response, so the service stops whether or not the
                        // response succeeded. An error does not stop it.
                        stopSelf(startId);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleResponse(AlrelioResponse response) {

                        if (response.isSuccess()) {
                            Logger.d("FirstBootService", "saveFirstBootDate: SUCCESS");

                            // The success flags are written only when a non-empty serial was sent.
                            if (finalParams.get("Serial") != null && !finalParams.get("Serial").equals("")) {
                                AppPreferences.getInstance().putBoolean("WarrantyRegisteredOnServer", true);
                                AppPreferences.getInstance().putBoolean("WarrantyRegistration", true);
                            }
                        }
                    }
                });
    }


    public void registerWarranty() {
        Logger.d("registerWarranty called");

        boolean warrantyRegistration = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
        Logger.d((Object) ("WarrantyRegistration in FirstBootService : " + warrantyRegistration));

        if (warrantyRegistration) {

            boolean warrantyRegisteredOnServer = AppPreferences.getInstance().getBoolean("WarrantyRegisteredOnServer");
            Logger.d((Object) ("WarrantyRegistrationOnServer in FirstBootService : " + warrantyRegisteredOnServer));


            if (!warrantyRegisteredOnServer) {

                HashMap<String, Object> params = com.orhanobut.hawk.Hawk.get("FirstBoot", null);

                Logger.d((Object) ("params : " + new com.google.gson.Gson().toJson(params)));
                // There is no cached data, so this falls back to openApp and polling continues.
                if (params == null) {
                    Logger.d("params null");
                    openApp();
                } else {

                    // Offline ticks skip the submission. While a request is pending, each new tick
                    // calls submitRegistration again, and that cancels the earlier request.
                    if (AppUtils.getInstance().isNetworkConnected(context)) {
                        params.put("Serial", DeviceInfo.readSerial(context));
                        params.put("ProductUniqueID", DeviceInfo.readImei(context));
                        params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));
                        presenter.submitRegistration(params);
                    }

                }
            } else {
                // The server registration is already recorded, so the service stops itself.
                stopSelf(startId);
            }
        } else {
            openApp();
        }
    }

    @Override
    public void onRegistrationFinished(boolean success) {
        // A failure leaves the service and its timer running, so the next tick tries again.
        if (!success)
            return;
        Logger.d((Object) ("Stopping service : " + startId));
        stopSelf(startId);
    }

    private void openApp() {
        boolean isUserSetupComplete = AppUtils.getInstance().isDeviceProvisioned(context);
        boolean isInBackground = AppUtils.getInstance().isAppInBackground(context);

        Logger.d((Object) ("openApp : isUserSetupComplete: " + isUserSetupComplete));
        Logger.d((Object) ("openApp : isAppIsInBackground " + isInBackground));


        // launchPending is cleared only while the app is in the background and is set once a
        // launch check passes. After one attempt, nothing launches again until the app has been
        // seen in the background. The first call can still launch in the foreground, because the
        // field starts false.
        if (isInBackground) {
            launchPending = false;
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
                // activity starts.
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
