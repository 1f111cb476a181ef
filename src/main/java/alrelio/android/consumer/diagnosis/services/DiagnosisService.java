/*
 * Runs a queue of device checks one after another on the IntentService worker thread, then posts
 * the gathered results in a single upload. onHandleIntent reads options from the intent extras and
 * builds diagnosisFeatures: the basic set when monitoring, otherwise the requested custom tests.
 * It then calls startNextDiagnosis and waits on LOCK. Each diagnoseX method builds a check with
 * this service as its view. The service drives that check only through the presenter kept by the
 * matching setPresenter overload, and through its show, bind and result callbacks. Result
 * callbacks append to completedFeatures and call startNextDiagnosis again; once currentIndex
 * passes the end, the results are sent through resultUploader.
 */
package alrelio.android.consumer.diagnosis.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.diagnosis.DiagnosisPresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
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
import alrelio.android.consumer.diagnosis.models.BatteryInfo;
import alrelio.android.consumer.diagnosis.models.CPUInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.NetworkSignalStrengthInfo;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DiagnosisManager;

public class DiagnosisService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DiagnosisContract.DiagnosisView{

    /**
     * A public static monitor shared by every instance. onHandleIntent waits on it after starting
     * the first check, so the worker thread stays inside onHandleIntent while the checks run.
     */
    public static final Object LOCK = new Object();
    /**
     * Extras of the intent being handled; null when the intent carried none.
     */
    private Bundle extras;

    /**
     * Ordered features for the current run, indexed by currentIndex; rebuilt for every intent.
     */
    ArrayList<DiagnosisFeature> diagnosisFeatures;
    /**
     * Everything that goes into the posted result map; sensor runs add their individual sensor
     * features here rather than the sensor feature itself.
     */
    ArrayList<DiagnosisFeature> completedFeatures;
    ArrayList<String> customTests;
    Context context;
    /**
     * Position in diagnosisFeatures of the check in progress; -1 before the first
     * startNextDiagnosis call of a run.
     */
    int currentIndex;

    DiagnosisContract.BatteryPresenter batteryPresenter;
    DiagnosisContract.BluetoothPresenter bluetoothPresenter;
    DiagnosisContract.StatusPresenter gpsPresenter;
    DiagnosisContract.WifiCheckPresenter wifiPresenter;
    DiagnosisContract.RamPresenter ramPresenter;
    DiagnosisContract.StoragePresenter storagePresenter;
    DiagnosisContract.CpuPresenter cpuPresenter;
    DiagnosisContract.CheckPresenter checkPresenter;
    DiagnosisContract.NetworkPresenter networkPresenter;
    DiagnosisContract.SensorChecker sensorPresenter;
    DiagnosisContract.DiagnosisSyncContract resultUploader;
    String resultDate;

    /**
     * When true, the callbacks that test it neither record nor advance, and startNextDiagnosis
     * does not post results.
     */
    private boolean stopped;
    private int previousState;
    /**
     * Sent as "userPrompted" only in non-monitoring results.
     */
    private boolean userPrompted;
    /**
     * Picks the basic feature set and syncEvents over postResults, and leaves type and source out
     * of the payload.
     */
    private boolean monitoring = false;
    /**
     * 1, 2 and 3 are turned into the "User Initiated", "Remotely Initiated" and "Boot Initiated"
     * labels when results are posted; 2 is the default.
     */
    private int source;
    /**
     * 1 yields "Full Diagnosis"; any other value yields "Custom Diagnosis".
     */
    private int diagnosisType;
    private LocationManager locationManager;
    protected GoogleApiClient googleApiClient;

    /**
     * Reads the Hawk key "firstBootDate", which PhoneStateReceiver also writes; null until a value
     * has been stored.
     */
    public static String getFirstBootDate() {
        return Hawk.get("firstBootDate", null);
    }

    public static void setFirstBootDate(String value) {
        Hawk.put("firstBootDate", value);
    }

    /**
     * Null when no value is stored; a non-null value is copied into every posted result.
     */
    public static String getSimActivationDate() {
        return Hawk.get("simActivationDate", null);
    }

    public DiagnosisService() {
        super("DiagnosisService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("DiagnosisService onCreate");

        // These defaults match the fallbacks used in onHandleIntent: source 2 and diagnosisType 1.
        diagnosisFeatures = new ArrayList<DiagnosisFeature>();
        completedFeatures = new ArrayList<DiagnosisFeature>();
        currentIndex = -1;
        stopped = false;
        customTests = new ArrayList<String>();
        resultDate = "";
        previousState = -1;
        userPrompted = false;
        source = 2;
        diagnosisType = 1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // IntentService queues each intent and hands it to onHandleIntent on one worker thread, so
       // runs never overlap.
       return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Releases the client that bindStatus built for a GPS check, if one is still held.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.i("DiagnosisService  started");

        // currentIndex, completedFeatures, stopped and resultDate are reset for each intent, and
        // diagnosisFeatures is rebuilt below.
        currentIndex = -1;
        completedFeatures = new ArrayList<DiagnosisFeature>();
        stopped = false;
        // When extras are null, customTests, userPrompted, source, diagnosisType and monitoring
        // keep their values from onCreate or from an earlier intent on the same instance.
        extras = intent.getExtras();
        if (extras != null) {
            // Null when the key is absent; the non-monitoring branch below replaces null with an
            // empty list.
            customTests = extras.getStringArrayList("customDiagnosisTests");
            userPrompted = extras.getBoolean(AppConstants.isDiagnosisUserPrompted, false);
            // PhoneStateReceiver sends 3 under this key for a boot-triggered run.
            source = extras.getInt(AppConstants.diagnosisSourceKey, 2);
            diagnosisType = extras.getInt(AppConstants.diagnosisTypeKey, 1);
            monitoring = extras.getBoolean("monitoringResultKeys", false);
            Logger.i("Source: " + source + "\n IS MONITORING: " + monitoring);

        } else {
            Logger.d("Bundle Null'");
        }

        //Acquire a reference to presenter instances
        context = getBaseContext();
        // resultUploader is only assigned through setPresenter. It must be set before the
        // last feature completes, or posting the results throws NullPointerException.
        new DiagnosisPresenter(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings());

        // Stays empty until the posting branch of startNextDiagnosis stamps it.
        resultDate = "";

        if (monitoring) {
            Logger.i("DiagnosisService  started for Monitoring");
            // customTests is ignored on this path.
            diagnosisFeatures = DiagnosisManager.getInstance().getBasicFeatures();
        } else {
           Logger.i("DiagnosisService  started for RemoteDiagnosis");
            if (customTests == null) {
                customTests = new ArrayList<String>();
            }

            // getFeatures takes an array, so the list is copied element by element; an empty list
            // yields a zero-length array.
            String[] customArr = new String[customTests.size()];
            for (int i = 0; i < customTests.size(); i++) {
                customArr[i] = customTests.get(i);
            }

            diagnosisFeatures = DiagnosisManager.getInstance().getFeatures(customArr, true);
        }

        // With a null or empty list nothing runs, nothing is posted, and the method returns
        // without waiting.
        if (diagnosisFeatures != null && diagnosisFeatures.size() > 0) {
            // The first check starts synchronously here; every later step is started from a result
            // callback.
            startNextDiagnosis();

            //Wait here until all diagnosis are performed
            synchronized (LOCK) {
                try {
                    // A single wait with no condition loop. It returns on a notify on LOCK, a
                    // spurious wakeup or an interrupt, and then onHandleIntent finishes.
                    LOCK.wait();
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the method still falls through to its finish
                    // log.
                    e.printStackTrace();
                }
            }

        }
        Logger.i("DiagnosisService finished");
    }

    public void startNextDiagnosis() {

        Logger.i("start next diagnosis called");
        // Each call advances one step. With 3 features, calls one to three run indices 0, 1 and 2,
        // and the fourth call reaches 3, which equals the size, so it posts.
        currentIndex++;

        if (currentIndex < diagnosisFeatures.size()) {

            DiagnosisFeature feature = diagnosisFeatures.get(currentIndex);
            Logger.d("Starting Feature " + feature.getName());
            // An id not listed here matches default, which starts no check and triggers no
            // callback, so the run does not move past that feature.
            switch (feature.getId()) {
                case 0:
                    diagnoseBattery(feature);
                    break;
                case 1:
                    diagnoseBluetooth(feature);
                    break;
                case 2:
                    diagnoseGps(feature);
                    break;
                case 3:
                    diagnoseWifi(feature);
                    break;
                case 4:
                    diagnoseRam(feature);
                    break;
                case 5:
                    diagnoseStorage(feature);
                    break;
                case 6:
                    diagnoseCpu(feature);
                    break;
                case 7:
                    diagnoseNetwork(feature);
                    break;
                case 8:
                    diagnoseSensors(feature);
                    break;
                case 23:
                    diagnosePhone(feature);
                    break;
                default:
                    break;
            }

        } else if (!stopped) {
            Logger.i("results posting");
            HashMap<String, Object> diagnosisData = new HashMap<String, Object>();
            Calendar calDate = Calendar.getInstance();
            // The timestamp includes milliseconds and the zone offset; the same string becomes
            // CreatedDate and is passed to the uploader.
            resultDate = DateUtils2.formatCalendar(calDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            // The map is reassigned from the return value, so whatever addFeaturesToMap returns is
            // the map that is posted.
            diagnosisData = DiagnosisManager.getInstance().addFeaturesToMap(completedFeatures, diagnosisData);
            diagnosisData.put("CreatedDate", resultDate);

            //put first boot date
            String firstBootDate = getFirstBootDate();
            if (firstBootDate == null) {
                calDate = Calendar.getInstance();
                firstBootDate = DateUtils2.formatCalendar(calDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                diagnosisData.put("FirstBootDate", firstBootDate);
                setFirstBootDate(firstBootDate);
            }

            //set sim activation date if present
            String simActivationDate = getSimActivationDate();

            if (simActivationDate != null) {
               diagnosisData.put("SimActivationDate", simActivationDate);
            }

            if (!monitoring) {
                //set type of diagnosis
                String type = (diagnosisType == 1) ? "Full Diagnosis" : "Custom Diagnosis";
                // This local shadows the field, which is why the comparisons below use
                // this.source.
                String source = "";
                if (this.source == 1) {
                    source = "User Initiated";
                } else if (this.source == 2) {
                    source = "Remotely Initiated";
                    type = source +" "+type;
                } else if (this.source == 3) {
                    source = "Boot Initiated";
                    type = source +" "+type;
                }

                diagnosisData.put("type",type);
                diagnosisData.put("diagnosisSource", source);

                diagnosisData.put("userPrompted",userPrompted);
            }

            Logger.i("Diagnosis Data: \n" + diagnosisData);

            // Monitoring runs go through syncEvents and every other run through postResults; both
            // receive the same resultDate.
            if (monitoring) {
                resultUploader.syncEvents(diagnosisData, resultDate);
            } else {
                resultUploader.postResults(diagnosisData, resultDate);
            }

        }

    }

    @Override
    public void setPresenter(DiagnosisContract.DiagnosisSyncContract resultUploader) {
        this.resultUploader = resultUploader;
    }

    @Override
    public void showProgress() {
        //do nothing
    }

    @Override
    public void hideProgress() {
        //do nothing
    }

    @Override
    public void showEmpty() {
        //do nothing
    }

    @Override
    public void showMessage(String message, boolean isEmpty) {
       //do nothing
    }

    /**
     * The check object is not stored here. The service only reaches it through the presenter
     * passed back via setPresenter.
     */
    private void diagnosePhone(DiagnosisFeature feature) {
        Logger.i("diagnose phone started");
        new PhoneCheck(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }



    @Override
    public void setPresenter(DiagnosisContract.CheckPresenter presenter) {
        checkPresenter = presenter;
    }

    /**
     * Throws NullPointerException if setPresenter was never called. The same applies to every
     * check's first step below.
     */
    @Override
    public void showPhoneCheck(DiagnosisFeature feature) {
        checkPresenter.start();
    }


    /**
     * Battery Related methods
     */

    @Override
    public void showPhoneResult(DiagnosisFeature feature, boolean isCompletedSuccessfully) {
        // Generic completion path for checks that report through showPhoneResult. The feature is
        // recorded before advancing, so it is included if this was the last feature.
        completedFeatures.add(feature);
        advanceAfterFeature(feature, isCompletedSuccessfully);
    }


    /**
     * Uses getBaseContext() directly; onHandleIntent sets context from the same call, so the two
     * are the same object.
     */
    public void diagnoseBattery(DiagnosisFeature feature) {
        new BatteryDiagnosis(ServiceLocator.createRepository(getBaseContext()),
                this, ServiceLocator.provideSettings(), feature, getBaseContext());
    }

    @Override
    public void setBatteryPresenter(DiagnosisContract.BatteryPresenter batteryPresenter) {
        this.batteryPresenter = batteryPresenter;
    }

    @Override
    public void onBatteryLoaded(DiagnosisFeature feature) {
        // The check starts only when its object reports that it is loaded; constructing it in
        // diagnoseBattery does not start it.
        batteryPresenter.startCheck();
    }

    @Override
    public void onBatteryResult(DiagnosisFeature feature, boolean isCompletedSuccessfully, BatteryInfo batteryInfo) {

       if (isCompletedSuccessfully) {
           Logger.i("Battery => OK");
       }

        completedFeatures.add(feature);

        advanceAfterFeature(feature, isCompletedSuccessfully);
    }

    /**
     * Bluetooth related methods
     */
    public void diagnoseBluetooth(DiagnosisFeature feature) {
        new BluetoothPresenterImpl(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.BluetoothPresenter presenter) {
        bluetoothPresenter = presenter;
    }

    @Override
    public void onBluetoothReady(DiagnosisFeature feature) {
        // Uses the presenter stored by setPresenter(BluetoothPresenter); the same applies to every
        // check's first step.
        bluetoothPresenter.start();
    }

    @Override
    public void onBluetoothResult(DiagnosisFeature feature, boolean isCompletedSuccessfully) {

        if (isCompletedSuccessfully) {
            Logger.i("Bluetooth => OK");
        }

        completedFeatures.add(feature);

        advanceAfterFeature(feature, isCompletedSuccessfully);
    }

    /**
     *
     *  GPS stuff
     */

    public void buildGoogleApiClient() {
        // The connection callbacks registered here are the empty onConnected,
        // onConnectionSuspended and onConnectionFailed methods, so the connection outcome has no
        // effect on the GPS result.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .build();
    }


    public void diagnoseGps(DiagnosisFeature feature) {
       new StatusCheck(ServiceLocator.createRepository(context),
               this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.StatusPresenter gpsPresenter) {

        this.gpsPresenter = gpsPresenter;
    }

    @Override
    public void bindStatus(DiagnosisFeature feature) {

       // This must be assigned before gpsPresenter.start(), because isRunning reports false
       // while locationManager is null.
       locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
       // A client left over from an earlier GPS feature is disconnected before it is replaced, so
       // only the newest client stays connected.
       if (googleApiClient != null) {
           googleApiClient.disconnect();
       }
       buildGoogleApiClient();
       googleApiClient.connect();
       gpsPresenter.start();
    }


    @Override
    public void reportWorking(DiagnosisFeature feature, boolean isCompletedSuccessfully) {

       if (!stopped) {
           if (isCompletedSuccessfully) {
               Logger.i("GPS => OK");

           }
           completedFeatures.add(feature);
           advanceAfterFeature(feature, isCompletedSuccessfully);
           // Cleared after use, so a later GPS feature relies on the presenter handed over by its
           // own setPresenter call.
           gpsPresenter = null;
       }
    }

    /**
     * True if either the GPS or the network provider is enabled. It stays false until bindStatus
     * has run.
     */
    @Override
    public boolean isRunning() {
       return locationManager != null &&
               (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
               || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public void reportSkipped(DiagnosisFeature feature) {

       Logger.i("GPS skipped");
       completedFeatures.add(feature);
       advanceAfterSkip(feature);
       // This unconditional advance ignores stopped, unlike reportWorking.
       gpsPresenter = null;
    }


    /**
     * WiFi stuff
     */

    public void diagnoseWifi (DiagnosisFeature feature) {

        new WifiPresenter(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }


    @Override
    public void setPresenter(DiagnosisContract.WifiCheckPresenter wifiPresenter) {

        this.wifiPresenter = wifiPresenter;
    }


    @Override
    public void showWifiFeature(DiagnosisFeature feature) {

        wifiPresenter.start();
    }


    @Override
    public void showWifiResult(DiagnosisFeature feature, boolean isCompletedSuccessfully) {

        if (!stopped) {

            if (isCompletedSuccessfully) {
                Logger.i("WiFi => OK");
            }
            completedFeatures.add(feature);
            advanceAfterFeature(feature, isCompletedSuccessfully);
        }
    }

    /**
     * RAM check
     */

    public void diagnoseRam(DiagnosisFeature feature) {
        new RamCheck(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.RamPresenter ramPresenter) {

       this.ramPresenter = ramPresenter;
    }

    @Override
    public void showRamCheck(DiagnosisFeature feature) {

       ramPresenter.start();
    }

    @Override
    public void showMemoryResult(DiagnosisFeature feature, boolean isCompletedSuccessfully, Memory memory) {
        if (isCompletedSuccessfully) {
            Logger.i("RAM => OK");
        }

        completedFeatures.add(feature);

        startNextDiagnosis();
    }


    /**
     *  Internal Storage part
     */
    public void diagnoseStorage(DiagnosisFeature feature) {

        new StorageCheck(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.StoragePresenter storagePresenter) {

        this.storagePresenter = storagePresenter;
    }

    @Override
    public void bindStorage(DiagnosisFeature feature) {
        storagePresenter.runStorageCheck();
    }

    @Override
    public void reportStorage(DiagnosisFeature feature, boolean isCompletedSuccessfully, Memory internalMemory) {

        if (isCompletedSuccessfully) {
            Logger.i("Internal Storage => OK");
        }
        completedFeatures.add(feature);
        startNextDiagnosis();
    }


    /**
     * CPU related methdos
     */
    public void diagnoseCpu(DiagnosisFeature feature) {
       new CpuPresenterImpl(ServiceLocator.createRepository(context),
       this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.CpuPresenter cpuPresenter) {

        this.cpuPresenter = cpuPresenter;
    }


    @Override
    public void showCpuFeature(DiagnosisFeature feature) {

        cpuPresenter.start();
    }

    @Override
    public void showResult(DiagnosisFeature feature, boolean isCompletedSucessfully, CPUInfo cpuInfo) {
        if (isCompletedSucessfully) {
            Logger.i("CPU => OK");
        }

        completedFeatures.add(feature);

        startNextDiagnosis();
    }

    /**
     * Netwrok related methods
     */

    public void diagnoseNetwork(DiagnosisFeature feature) {

        Logger.i("diagnosing network");
        new NetworkCheck(ServiceLocator.createRepository(context),
                this, ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.NetworkPresenter networkPresenter) {
        this.networkPresenter = networkPresenter;
    }

    @Override
    public void bindNetwork(DiagnosisFeature feature) {
        networkPresenter.runNetworkCheck();
    }

    @Override
    public void reportSignal(DiagnosisFeature feature, NetworkSignalStrengthInfo signalInfo1, boolean isSim1Working,
                                NetworkSignalStrengthInfo signalInfo2, boolean isSim2Working) {

        if (!isSim1Working && !isSim2Working) {
            feature.setDisplayStatus("Not Available");
        } else {
            feature.setDisplayStatus("Seems to be working");
        }

        completedFeatures.add(feature);
        startNextDiagnosis();
    }

    /**
     * Sensors methods
     */

    public void diagnoseSensors(DiagnosisFeature feature) {
        Logger.i("diagnose sensors called");
        new SensorDiagnosis(ServiceLocator.createRepository(context), this,
                ServiceLocator.provideSettings(), feature, context);
    }

    @Override
    public void setPresenter(DiagnosisContract.SensorChecker sensorPresenter) {
        this.sensorPresenter = sensorPresenter;
    }

    /**
     * false is passed to checkSensors here. With stopped set, the sensor check never starts and the
     * chain does not advance from this feature.
     */
    @Override
    public void showSensorCheck(DiagnosisFeature feature) {
        Logger.i("init sensorview");
       if (!stopped) {
           sensorPresenter.checkSensors(false);
       }
    }

    /**
     * The fingerprint, proximity, vibrator, speaker, microphone, display, charger, volume, sync
     * and flashlight callbacks from here on are empty. startNextDiagnosis has no branch that
     * builds those checks, and none of these methods records a feature or calls
     * startNextDiagnosis.
     */
    @Override
    public void setPresenter(DiagnosisContract.FingerprintPresenter fingerprintPresenter) {
       //do nothing
    }

    @Override
    public void showFingerprintFeature(DiagnosisFeature feature) {
        //do nothing
    }

    @Override
    public void onFingerprintResult(DiagnosisFeature feature, boolean isCompletedSuccessfully) {
        //do nothing
    }

    public void retryFingerprint(DiagnosisFeature feature) {
        //do nothing
    }

    public void onStatusText(DiagnosisFeature feature, String statusText) {
        //do nothing
    }

    public void onDetailText(DiagnosisFeature feature, String statusText) {
        //do nothing
    }



    @Override
    public void onSensorCheckComplete(DiagnosisFeature feature, boolean isCompletedSuccessfully) {

        Logger.i("show sensor status");

        if (!stopped){
            if (isCompletedSuccessfully) {
                Logger.i("All Sensors => OK");
            }
            // The sensor feature itself is not added to completedFeatures here. The individual
            // sensor results arrive through onSensorResults instead.
            advanceAfterFeature(feature, isCompletedSuccessfully);
            sensorPresenter = null;
        }
    }


    @Override
    public void onSensorResults(ArrayList<DiagnosisFeature> sensorFeatures) {
        Logger.i("sensor data set");
        completedFeatures.addAll(sensorFeatures);
    }


    /**
     * The feature and success flag are ignored; only stopped decides whether the run moves on.
     */
    public void advanceAfterFeature(DiagnosisFeature feature, boolean isCompletedSuccessfully) {

        if (!stopped) {
            startNextDiagnosis();
        }
    }

    /**
     * Advances with no stopped check, so a skip always moves the run on.
     */
    public void advanceAfterSkip(DiagnosisFeature feature) {
        startNextDiagnosis();
    }



    @Override
    public void setPresenter(DiagnosisContract.VibratorChecker vibratorPresenter) {
        //do nothing
    }

    @Override
    public void setPresenter(DiagnosisContract.ProximityPresenter proximityPresenter) {
        //do nothing
    }

    @Override
    public void showProximityCheck(DiagnosisFeature feature) {
        //do nothing
    }

    public void stopProximity(DiagnosisFeature feature) {
        //do nothing
    }



    public void retryVibrator(DiagnosisFeature feature) {
       //do nothing
    }

    @Override
    public void onVibrationComplete(DiagnosisFeature feature, int pos) {
        //do nothing
    }

    @Override
    public void showVibratorCheck(DiagnosisFeature feature) {
        //do nothing
    }

    public void stopVibrator(DiagnosisFeature feature) {
        //do nothing
    }


    @Override
    public void setPresenter(DiagnosisContract.SpeakerChecker speakerChecker) {
        //do nothing
    }

    @Override
    public void showSpeakerCheck(DiagnosisFeature feature) {
        //do nothing
    }

    @Override
    public void onSpeechComplete(DiagnosisFeature feature, int pos) {
        //do nothing
    }


    @Override
    public void setPresenter(DiagnosisContract.MicrophonePresenter micPresenter) {
        //do nothing
    }

    @Override
    public void bindAudio(DiagnosisFeature feature) {
        //do nothing
    }

    public void retryMic(DiagnosisFeature feature) {
        //do nothing
    }

    public void stopMic(DiagnosisFeature feature) {
        //do nothing
    }


    public void setDisplayPresenter(DiagnosisContract.DisplayPresenter displayPresenter) {
        //do nothing
    }

    public void startDisplay(DiagnosisFeature feature) {
        //do nothing
    }

    public void onDisplayResult(DiagnosisFeature feature, boolean isCompletedSuccessfully) {
        //do nothing
    }



    @Override
    public void setPresenter(DiagnosisContract.ChargerChecker chargerChecker) {
        //do nothing
    }

    @Override
    public void showChargerCheck(DiagnosisFeature feature) {
        //do nothing
    }

    @Override
    public void onChargerCheckComplete(DiagnosisFeature feature, boolean isCompletedSuccessfully) {
        //do nothing
    }


    @Override
    public void setPresenter(DiagnosisContract.FeaturePresenter featurePresenter) {
        //do nothing
    }

    @Override
    public void onVolumeReady(DiagnosisFeature feature) {
        //do nothing
    }

    public void retryFeature(DiagnosisFeature feature) {
        //do nothing
    }

    public void stopFeature(DiagnosisFeature feature) {
        //do nothing
    }

    @Override
    public void setPresenter(DiagnosisContract.SyncCompletedListener syncCompletedListener) {
        //do nothing
    }

    @Override
    public void showFeatureInfo(DiagnosisFeature feature) {
        //do nothing
    }

    public void onSyncFailed(DiagnosisFeature feature) {
        //do nothing
    }

    @Override
    public void setPresenter(DiagnosisContract.ResultsLoadedListener resultsLoadedListener) {
        //do nothing
    }

    @Override
    public void bindFlashlight(DiagnosisFeature feature) {
        //do nothing
    }

    public void onResultsEmpty(DiagnosisFeature feature) {
        //do nothing
    }


    /**
     * GoogleApiClient connection events are ignored; the GPS result comes only through
     * reportWorking or reportSkipped.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }


}
