/*
 * Runs a fixed sequence of device checks as a background JobScheduler job and hands the collected
 * results to a sync contract. onStartJob resets the per-run state, picks the feature list and
 * calls startNextFeature. That method builds the check object for the feature at featureIndex and
 * passes this job to it. The job starts the presenter stored by the matching setPresenter overload
 * from a ready callback, and the result callback records the feature in completedFeatures and
 * advances again. When the index passes the end of the list, the results go into a map for
 * syncContract. The job ends only when the EventBus completion event arrives, and that handler
 * also queues the next run.
 */
package alrelio.android.consumer.diagnosis.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.diagnosis.DiagnosisPresenter;
import alrelio.android.consumer.diagnosis.checks.BatteryDiagnosis;
import alrelio.android.consumer.diagnosis.checks.BluetoothPresenterImpl;
import alrelio.android.consumer.diagnosis.checks.CpuPresenterImpl;
import alrelio.android.consumer.diagnosis.checks.NetworkCheck;
import alrelio.android.consumer.diagnosis.checks.PhoneCheck;
import alrelio.android.consumer.diagnosis.checks.RamCheck;
import alrelio.android.consumer.diagnosis.checks.SensorDiagnosis;
import alrelio.android.consumer.diagnosis.checks.StatusCheck;
import alrelio.android.consumer.diagnosis.checks.StorageCheck;
import alrelio.android.consumer.diagnosis.checks.WifiPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.AccelerometerPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.BatteryPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.BluetoothPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.ChargerChecker;
import alrelio.android.consumer.diagnosis.DiagnosisContract.CheckPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.CpuPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisSyncContract;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.FeaturePresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.FingerprintPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.MagnetometerPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.NetworkPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.ProximityPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.RamPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.ResultsLoadedListener;
import alrelio.android.consumer.diagnosis.DiagnosisContract.SensorChecker;
import alrelio.android.consumer.diagnosis.DiagnosisContract.SpeakerChecker;
import alrelio.android.consumer.diagnosis.DiagnosisContract.StatusPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.StoragePresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.SyncCompletedListener;
import alrelio.android.consumer.diagnosis.DiagnosisContract.VibratorChecker;
import alrelio.android.consumer.diagnosis.DiagnosisContract.WifiCheckPresenter;
import alrelio.android.consumer.diagnosis.models.BatteryInfo;
import alrelio.android.consumer.diagnosis.models.CPUInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.NetworkSignalStrengthInfo;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.JobAlarmScheduler;

/**
 * Implements every DiagnosisView callback, but only those tied to the ids dispatched in
 * startNextFeature do any work.
 */
public class DiagnosisJob extends JobService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        DiagnosisView {

    /**
     * Set from getBaseContext in onStartJob and passed to each check. The start methods other than
     * startBatteryCheck read it, so they must not run before onStartJob.
     */
    Context context;

    /**
     * Checks to run, in order. onStartJob replaces this with the list DiagnosisManager returns for
     * the current mode.
     */
    ArrayList<DiagnosisFeature> features;
    /**
     * Only what result callbacks add here is posted. Sensor entries come as a batch from
     * onSensorResults rather than as the sensor feature itself.
     */
    ArrayList<DiagnosisFeature> completedFeatures;
    /**
     * Position in features of the check in progress. It starts at -1 so the first startNextFeature
     * moves it to 0, and reaching features.size() means every check has reported.
     */
    int featureIndex;
    /**
     * Test names from the job extras, given to getFeatures whenever monitoringMode is not 1.
     */
    String[] customTests;
    /**
     * Filled only when the results are built, so it records when the run finished, not when it
     * started.
     */
    String createdDate;
    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient apiClient;
    /**
     * Receives the final map. It is assigned only in setPresenter(DiagnosisSyncContract) and must
     * be set by the time the last feature finishes.
     */
    DiagnosisSyncContract syncContract;
    /**
     * Each presenter field below is stored by its setPresenter overload and then used by the
     * matching ready callback to start the check. A ready callback that arrives before its
     * setPresenter would dereference null.
     */
    BatteryPresenter batteryPresenter;
    BluetoothPresenter bluetoothPresenter;
    StatusPresenter gpsPresenter;
    WifiCheckPresenter wifiPresenter;
    SensorChecker sensorPresenter;
    RamPresenter ramPresenter;
    StoragePresenter storagePresenter;
    CpuPresenter cpuPresenter;
    CheckPresenter checkPresenter;
    NetworkPresenter networkPresenter;
    private PersistableBundle extras;
    /**
     * onStartJob defaults this to 2 and diagnosisType to 1, which produce the type "Remotely
     * Initiated Full Diagnosis" when the extras do not override them.
     */
    private int diagnosisSource;
    private int diagnosisType;
    /**
     * Set in bindStatus. isRunning reports false until then.
     */
    private LocationManager locationManager;
    /**
     * Set by onStopJob. The posting branch checks it, so a stopped run sends no results even if a
     * late callback walks the index to the end.
     */
    private boolean stopped;
    private int pendingStatus;
    /**
     * Copied into the posted map only when monitoringMode is 0.
     */
    private boolean userPrompted;
    /**
     * A value of 1 selects the basic list and syncEvents and leaves out type, source and
     * userPrompted. A value of 0 uses getFeatures and postResults with those fields. Any other
     * value uses getFeatures and postResults without them.
     */
    private int monitoringMode = 0;

    /**
     * Hawk returns the null default when nothing is stored. startNextFeature treats null as the
     * first post and stores a value then.
     */
    public static String getFirstBootDate(){
        return Hawk.get("firstBootDate",null);
    }

    public static void setFirstBootDate(String date){
        Hawk.put("firstBootDate", date);
    }

    /**
     * No setter for this key appears in this class. When nothing is stored the result is null and
     * the map gets no SimActivationDate.
     */
    public static String getSimActivationDate(){
        return Hawk.get("simActivationDate",null);
    }

    /**
     * Runs the diagnosis features one after another.
     *
     * @return boolean indicating whether there are more work to be done
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        // The handler is registered before any check starts, so it is in place at whatever point
        // the completion event is posted during the run.
        EventBus.subscribe("doiagnosisServiceCompleted", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                com.orhanobut.logger.Logger.d("Finishing diagnosis job");
                // Removing the subscription first means a later event of the same name cannot
                // reach this handler and finish these params again.
                EventBus.unsubscribe(DiagnosisJob.this);
                // Passing false asks JobScheduler not to retry. The next run comes only from the
                // scheduleDiagnosisJob call that follows.
                jobFinished(params,false);
                // run again in one hour
                JobAlarmScheduler.scheduleDiagnosisJob(getApplicationContext(),3600000L);
            }
        });

        com.orhanobut.logger.Logger.d("DiagnosisJob started");
        // Every per-run field is reset so nothing carries over from an earlier run on this
        // instance.
        features = new ArrayList<>();
        completedFeatures = new ArrayList<>();
        featureIndex = -1;
        stopped=false;
        createdDate = "";
        pendingStatus = -1;
        userPrompted = false;
        diagnosisSource = 2;
        diagnosisType = 1;

        // When the extras are null, customTests and monitoringMode are not reset here and keep
        // whatever value this instance already holds.
        extras = params.getExtras();
        if (extras != null) {
            customTests = extras.getStringArray("customDiagnosisTests");
            userPrompted = extras.getBoolean(AppConstants.isDiagnosisUserPrompted, false);
            // A missing key returns the default just assigned above, so the source stays 2 and the
            // type stays 1.
            diagnosisSource = extras.getInt(AppConstants.diagnosisSourceKey, diagnosisSource);
            diagnosisType = extras.getInt(AppConstants.diagnosisTypeKey, diagnosisType);
            monitoringMode = extras.getInt("monitoringResultKeys", 0);
        }


        context = getBaseContext();
        // The created presenter is not kept. It can reach the job only through setPresenter,
        // since the job is passed to it.
        new DiagnosisPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        createdDate = "";
        com.orhanobut.logger.Logger.i("remote diagnosis started");

        // In monitoring mode customTests is ignored and the basic list is used instead.
        if(monitoringMode == 1)
            features = DiagnosisManager.getInstance().getBasicFeatures();
        else
            features = DiagnosisManager.getInstance().getFeatures(customTests, true);

        // Only the first check starts here. Every later one is started from a result callback.
        startNextFeature();

        // Returning true tells JobScheduler the work continues after this method returns. The job
        // stays active until jobFinished runs in the completion handler.
        return true;
    }


    /**
     * Called when the job is cancelled.
     *
     * @return boolean indicating whether the job should be retried
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Guarded callbacks see this flag and stop recording and advancing, and the posting branch
        // sends nothing.
        stopped = true;
        // Removing the handler keeps jobFinished and the hourly reschedule from running for params
        // that JobScheduler has already stopped.
        EventBus.unsubscribe(this);
        // The stopped run posts nothing and never reaches the completion handler that queues the
        // next hour, so returning true has JobScheduler run it again.
        return true;
    }



    /**
     * Each call moves one step and dispatches on the feature id. Ids 0 to 8 and 23 start a check.
     * Any other id starts nothing, and since only a check's callback advances the index, the run
     * stays at that feature.
     */
    public void startNextFeature() {
        com.orhanobut.logger.Logger.i("start next diagnosis called");
        featureIndex += 1;
        // With an empty list the very first call fails this test and goes straight to posting an
        // empty completedFeatures.
        if (featureIndex < features.size()) {
            DiagnosisFeature feature = features.get(featureIndex);
            com.orhanobut.logger.Logger.d((Object) ("Starting Feature " + feature.getName()));
            switch (feature.getId()) {

                case 0:
                    startBatteryCheck(feature);
                    break;

                case 1:
                    startBluetoothCheck(feature);
                    break;

                case 2:
                    startStatusCheck(feature);
                    break;

                case 3:
                    startWifiCheck(feature);
                    break;
                case 4:
                    startRamCheck(feature);
                    break;
                case 5:
                    startStorageCheck(feature);
                    break;

                case 6:
                    startCpuCheck(feature);
                    break;

                case 7:
                    startNetworkCheck(feature);
                    break;

                case 8:
                    startSensorCheck(feature);
                    break;
                case 23:
                    startPhoneCheck(feature);
                    break;

                default:

            }
        } else {

            // all features are done: post the collected results
            if (!stopped) {
                com.orhanobut.logger.Logger.i("results posting");
                HashMap<String, Object> data = new HashMap<>();
                // The pattern gives a local timestamp with milliseconds and a numeric zone offset
                // such as +0100. The same string goes into the map and is passed separately to the
                // sync call.
                createdDate = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The returned map is the one used from here on, so whatever addFeaturesToMap
                // returns replaces the empty one.
                data = DiagnosisManager.getInstance().addFeaturesToMap(completedFeatures, data);
                data.put("CreatedDate", createdDate);
                // The value is the time of the first run that gets this far and finds nothing
                // stored. It is saved, so later runs leave FirstBootDate out of their maps.
                if(DiagnosisJob.getFirstBootDate()==null){
                    String firstBootDate = DateUtils2.formatCalendar(Calendar.getInstance(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    data.put("FirstBootDate",firstBootDate);
                    DiagnosisJob.setFirstBootDate(firstBootDate);
                }
                if(DiagnosisJob.getSimActivationDate()!=null){
                    data.put("SimActivationDate",DiagnosisJob.getSimActivationDate());
                }

                // Example: type 2 with source 3 gives "Boot Initiated Custom Diagnosis" and "Boot
                // Initiated". A source other than 1, 2 or 3 leaves the source empty and the type
                // unprefixed.
                String type = "";
                String source = "";
                if (monitoringMode == 0) {
                    if (diagnosisType == 1)
                        type = "Full Diagnosis";
                    else
                        type = "Custom Diagnosis";

                    if (diagnosisSource == 1) {
                        source = "User Initiated";
                    } else if (diagnosisSource == 2) {
                        type = "Remotely Initiated " + type;
                        source = "Remotely Initiated";
                    } else if (diagnosisSource == 3) {
                        type = "Boot Initiated " + type;
                        source = "Boot Initiated";
                    }

                    data.put("type", type);
                    data.put("diagnosisSource", source);
                    data.put("userPrompted", userPrompted);
                }

                com.orhanobut.logger.Logger.i("Diagnosis Data: \n" + data);

                // Both calls need syncContract to have been set. Otherwise this line dereferences
                // null.
                if (monitoringMode == 1) {
                    syncContract.syncEvents(data, createdDate);
                } else
                    syncContract.postResults(data, createdDate);
            }
        }

    }

    @Override
    public void setPresenter(DiagnosisSyncContract presenter) {
        syncContract = presenter;
    }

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
    public void showMessage(String message, boolean isForward) {

    }

    /**
     * The phone check receives this job as its view. The job starts it from showPhoneCheck through
     * the presenter stored by setPresenter(CheckPresenter).
     */
    private void startPhoneCheck(DiagnosisFeature feature) {
        com.orhanobut.logger.Logger.i("diagnose phone started");
        new PhoneCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(CheckPresenter presenter) {
        checkPresenter = presenter;
    }

    @Override
    public void showPhoneCheck(DiagnosisFeature feature) {
        // This starts the check. The feature is recorded only when its result arrives.
        checkPresenter.start();
    }

    /**
     * The feature is recorded whether or not it passed. proceedAfter ignores isOk, so a failing
     * check advances exactly like a passing one.
     */
    @Override
    public void showPhoneResult(DiagnosisFeature feature, boolean isOk) {
        completedFeatures.add(feature);
        proceedAfter(feature, isOk);
    }

    @Override
    public void setBatteryPresenter(BatteryPresenter presenter) {
        this.batteryPresenter = presenter;
    }

    /**
     * Unlike the other start methods, this one reads getBaseContext directly instead of the
     * context field.
     */
    public void startBatteryCheck(DiagnosisFeature feature) {

        new BatteryDiagnosis(ServiceLocator.createRepository(getBaseContext()), this, ServiceLocator.provideSettings(), feature, getBaseContext());

    }

    /**
     * batteryPresenter must already have been stored by setBatteryPresenter when this callback
     * arrives.
     */
    @Override
    public void onBatteryLoaded(DiagnosisFeature feature) {
        batteryPresenter.startCheck();
    }

    /**
     * Only a passing result is logged. The feature is recorded either way, and batteryInfo is not
     * kept by the job.
     */
    @Override
    public void onBatteryResult(DiagnosisFeature feature, boolean isOk, BatteryInfo batteryInfo) {
        if (isOk)
            com.orhanobut.logger.Logger.i("Battery => OK");

        completedFeatures.add(feature);
        proceedAfter(feature, isOk);
    }

    @Override
    public void setPresenter(BluetoothPresenter presenter) {
        this.bluetoothPresenter = presenter;
    }

    public void startBluetoothCheck(DiagnosisFeature feature) {

        new BluetoothPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void onBluetoothReady(DiagnosisFeature feature) {
        bluetoothPresenter.start();
    }

    @Override
    public void onBluetoothResult(DiagnosisFeature feature, boolean isOk) {
        if (isOk)
            com.orhanobut.logger.Logger.i("Bluetooth => OK");

        completedFeatures.add(feature);
        proceedAfter(feature, isOk);
    }

    /**
     * Builds the Google API client with the location and places APIs.
     */
    public void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void setPresenter(StatusPresenter presenter) {
        this.gpsPresenter = presenter;
    }

    public void startStatusCheck(DiagnosisFeature feature) {

        new StatusCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void bindStatus(DiagnosisFeature feature) {
        // This must be set before isRunning is asked, which reports false while locationManager
        // is null.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // connect returns at once and completes later. Nothing in this class waits for it before
        // gpsPresenter.start runs.
        buildApiClient();

        apiClient.connect();
        gpsPresenter.start();
    }

    /**
     * The client is disconnected even after a stop. When stopped, the feature is neither recorded
     * nor advanced past, and gpsPresenter keeps its value.
     */
    @Override
    public void reportWorking(DiagnosisFeature feature, boolean isOk) {
        if (apiClient != null)
            apiClient.disconnect();
        if (!stopped) {
            if (isOk)
                com.orhanobut.logger.Logger.i("GPS => OK");

            completedFeatures.add(feature);
            proceedAfter(feature, isOk);
            // This is cleared after proceedAfter returns, and by then the next check may already
            // have been started.
            gpsPresenter = null;
        }
    }

    @Override
    public boolean isRunning() {
        // Example: GPS off and network location on gives true. Both off, or bindStatus not yet
        // run, gives false.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * A skipped status check is still recorded and posted. This path uses proceedAfterSkip, which
     * advances even after onStopJob.
     */
    @Override
    public void reportSkipped(DiagnosisFeature feature) {

        com.orhanobut.logger.Logger.i("GPS skipped");
        completedFeatures.add(feature);
        if (apiClient != null)
            apiClient.disconnect();
        proceedAfterSkip(feature);

        gpsPresenter = null;
    }

    /**
     * Runs when a GoogleApiClient object fails to connect.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void startWifiCheck(DiagnosisFeature feature) {

        new WifiPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(WifiCheckPresenter presenter) {
        this.wifiPresenter = presenter;
    }

    @Override
    public void showWifiFeature(DiagnosisFeature feature) {
        wifiPresenter.start();
    }

    /**
     * After a stop, the WiFi feature is dropped and the run does not advance from here.
     */
    @Override
    public void showWifiResult(DiagnosisFeature feature, boolean isOk) {
        if (!stopped) {
            if (isOk)
                com.orhanobut.logger.Logger.i("WiFi => OK");

            completedFeatures.add(feature);
            proceedAfter(feature, isOk);
        }
    }

    public void startRamCheck(DiagnosisFeature feature) {
        new RamCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(RamPresenter presenter) {
        this.ramPresenter = presenter;
    }

    @Override
    public void showRamCheck(DiagnosisFeature feature) {
        ramPresenter.start();
    }

    /**
     * This calls startNextFeature directly, bypassing the stopped test in proceedAfter, so it
     * advances even after onStopJob. The memory details are not kept, only the feature.
     */
    @Override
    public void showMemoryResult(DiagnosisFeature feature, boolean isOk, Memory memory) {
        if (isOk)
            com.orhanobut.logger.Logger.i("RAM => OK");

        completedFeatures.add(feature);
        startNextFeature();
    }

    public void startStorageCheck(DiagnosisFeature feature) {

        new StorageCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(StoragePresenter presenter) {
        this.storagePresenter = presenter;
    }

    @Override
    public void bindStorage(DiagnosisFeature feature) {
        storagePresenter.runStorageCheck();
    }

    /**
     * Same flow as the RAM result: the feature is recorded, the memory argument is dropped, and
     * the run advances without checking stopped.
     */
    @Override
    public void reportStorage(DiagnosisFeature feature, boolean isOk, Memory memory) {

        if (isOk)
            com.orhanobut.logger.Logger.i("Internal Storage => OK");

        completedFeatures.add(feature);
        startNextFeature();
    }

    public void startCpuCheck(DiagnosisFeature feature) {

        new CpuPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(CpuPresenter presenter) {
        this.cpuPresenter = presenter;
    }

    @Override
    public void showCpuFeature(DiagnosisFeature feature) {
        cpuPresenter.start();
    }

    /**
     * CPU results follow the RAM pattern. cpuInfo is not kept, and the next check starts
     * regardless of stopped.
     */
    @Override
    public void showResult(DiagnosisFeature feature, boolean isOk, CPUInfo cpuInfo) {

        if (isOk)
            com.orhanobut.logger.Logger.i("CPU => OK");

        completedFeatures.add(feature);
        startNextFeature();

    }

    public void startNetworkCheck(DiagnosisFeature feature) {
        com.orhanobut.logger.Logger.i("diagnosing network");
        new NetworkCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(NetworkPresenter presenter) {
        this.networkPresenter = presenter;
    }

    @Override
    public void bindNetwork(DiagnosisFeature feature) {
        networkPresenter.runNetworkCheck();
    }

    /**
     * The signal objects are not read. Only the two flags set the display status before the
     * feature is recorded.
     */
    @Override
    public void reportSignal(DiagnosisFeature feature, NetworkSignalStrengthInfo ss1, boolean sim1Ok,
                                NetworkSignalStrengthInfo ss2, boolean sim2Ok) {

        // Example: sim1Ok false and sim2Ok true give "Seems to be working". Both false give "Not
        // Available".
        if (sim1Ok || sim2Ok)
            feature.setDisplayStatus("Seems to be working");
        else
            feature.setDisplayStatus("Not Available");

        completedFeatures.add(feature);
        startNextFeature();
    }

    @Override
    public void setPresenter(SensorChecker sensorChecker) {
        this.sensorPresenter = sensorChecker;
    }

    public void startSensorCheck(DiagnosisFeature feature) {
        com.orhanobut.logger.Logger.i("diagnose sensors called");
        new SensorDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
    }

    /**
     * After a stop the sensors are never checked, so no sensor callback arrives and the run does
     * not advance.
     */
    @Override
    public void showSensorCheck(DiagnosisFeature feature) {
        com.orhanobut.logger.Logger.i("init sensorview");
        if (!stopped) {
            sensorPresenter.checkSensors(false);
        }
    }

    /**
     * The setPresenter overloads and callbacks from here through bindFlashlight store nothing and
     * never call startNextFeature. Of the sensor callbacks, only onSensorCheckComplete and
     * onSensorResults act.
     */
    @Override
    public void setPresenter(FingerprintPresenter presenter) {

    }

    public void onFingerprintFailed(DiagnosisFeature feature) {

    }

    @Override
    public void onFingerprintResult(DiagnosisFeature feature, boolean isOk) {

    }

    public void onFingerprintSkipped(DiagnosisFeature feature) {

    }

    public void onFeatureMessage(DiagnosisFeature feature, String message) {

    }

    public void onFeatureError(DiagnosisFeature feature, String message) {

    }

    /**
     * The sensor feature itself is not added here. sensorPresenter is cleared only after
     * proceedAfter has returned.
     */
    @Override
    public void onSensorCheckComplete(DiagnosisFeature feature, boolean isOk) {
        com.orhanobut.logger.Logger.i("show sensor status");
        if (!stopped) {
            if (isOk)
                com.orhanobut.logger.Logger.i("All Sensors => OK");

            // sensor features are collected through onSensorResults
            proceedAfter(feature, isOk);
            sensorPresenter = null;
        }
    }

    @Override
    public void setPresenter(ProximityPresenter presenter) {

    }

    public void setAccelerometerPresenter(AccelerometerPresenter presenter) {

    }

    public void onAccelerometerFailed(DiagnosisFeature feature) {

    }

    public void onMagnetometerFailed(DiagnosisFeature feature) {

    }

    public void onProximityFailed(DiagnosisFeature feature) {

    }

    public void onFeatureProgress(DiagnosisFeature feature, int progress) {

    }

    public void onTemperatureFailed(DiagnosisFeature feature) {

    }

    public void onTemperatureStarted(DiagnosisFeature feature) {

    }

    public void setMagnetometerPresenter(MagnetometerPresenter presenter) {

    }

    public void onMagnetometerStarted(DiagnosisFeature feature) {

    }

    public void onMagnetometerProgress(DiagnosisFeature feature, int progress) {

    }

    @Override
    public void setPresenter(SpeakerChecker presenter) {

    }

    public void onSpeakerFailed(DiagnosisFeature feature) {

    }

    @Override
    public void showSpeakerCheck(DiagnosisFeature feature) {

    }

    public void onSpeakerSkipped(DiagnosisFeature feature) {

    }

    @Override
    public void setPresenter(ChargerChecker presenter) {

    }

    public void onChargerFailed(DiagnosisFeature feature) {

    }

    @Override
    public void onChargerCheckComplete(DiagnosisFeature feature, boolean isOk) {

    }

    @Override
    public void setPresenter(VibratorChecker presenter) {

    }

    public void onVibratorFailed(DiagnosisFeature feature) {

    }

    public void onVibratorResult(DiagnosisFeature feature, boolean isOk) {

    }

    @Override
    public void setPresenter(FeaturePresenter presenter) {

    }

    public void onFeatureSkipped(DiagnosisFeature feature) {

    }

    @Override
    public void onVolumeReady(DiagnosisFeature feature) {

    }

    @Override
    public void showCompleted(DiagnosisFeature feature) {

    }

    @Override
    public void setPresenter(SyncCompletedListener listener) {

    }

    public void onSyncFailed(DiagnosisFeature feature) {

    }

    @Override
    public void showDeadspotSheet(DiagnosisFeature feature) {

    }

    @Override
    public void setPresenter(ResultsLoadedListener listener) {

    }

    public void onResultsFailed(DiagnosisFeature feature) {

    }

    @Override
    public void bindFlashlight(DiagnosisFeature feature) {

    }


    @Override
    public void onSensorResults(ArrayList<DiagnosisFeature> data) {
        com.orhanobut.logger.Logger.i("sensor data set");
        // Sensor entries reach completedFeatures only here, in the order given. This must happen
        // before onSensorCheckComplete, because that callback moves on and may post the results
        // right away when sensors are the last feature.
        completedFeatures.addAll(data);
    }

    /**
     * feature and isOk are not read. The only effect is to advance when the run has not been
     * stopped.
     */
    public void proceedAfter(DiagnosisFeature feature, boolean isOk) {
        if (!stopped) {
            startNextFeature();
        }
    }

    /**
     * This advances without checking stopped, so a skip reported after onStopJob still starts the
     * next check. The final post stays blocked by its own stopped test.
     */
    public void proceedAfterSkip(DiagnosisFeature feature) {
        startNextFeature();
    }

}
