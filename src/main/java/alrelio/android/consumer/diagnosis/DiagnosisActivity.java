/*
 * Runs a user-selected list of device checks one at a time on one scrolling screen, then posts the
 * combined results and opens the result screen. runNextFeature moves currentFeatureIndex through
 * features and starts each check by its id. Most checks construct a presenter and continue through
 * callbacks into this activity: a setPresenter overload stores it, and a bind or show method
 * reveals the feature's card and starts the work. A check ends in showFeatureResult,
 * completeFeature or skipFeature, each of which calls runNextFeature again. Yes/No sheets and
 * helper screens return through onActivityResult, with pendingFeature naming the feature awaiting
 * an answer, and isLeaving stops delayed steps once the user quits.
 */
package alrelio.android.consumer.diagnosis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.diagnosis.checks.AudioRecordingCheck;
import alrelio.android.consumer.diagnosis.checks.BatteryDiagnosis;
import alrelio.android.consumer.diagnosis.checks.BluetoothPresenterImpl;
import alrelio.android.consumer.diagnosis.checks.ChargerDiagnosis;
import alrelio.android.consumer.diagnosis.checks.CpuPresenterImpl;
import alrelio.android.consumer.diagnosis.checks.FeatureTimeoutPresenter;
import alrelio.android.consumer.diagnosis.checks.FingerprintPresenterImpl;
import alrelio.android.consumer.diagnosis.checks.FlashlightCheck;
import alrelio.android.consumer.diagnosis.checks.HeadsetCheck;
import alrelio.android.consumer.diagnosis.checks.NetworkCheck;
import alrelio.android.consumer.diagnosis.checks.ProximityCheck;
import alrelio.android.consumer.diagnosis.checks.RamCheck;
import alrelio.android.consumer.diagnosis.checks.SensorDiagnosis;
import alrelio.android.consumer.diagnosis.checks.SpeakerDiagnosis;
import alrelio.android.consumer.diagnosis.checks.StatusCheck;
import alrelio.android.consumer.diagnosis.checks.StorageCheck;
import alrelio.android.consumer.diagnosis.checks.VibratorDiagnosis;
import alrelio.android.consumer.diagnosis.checks.WifiPresenter;
import alrelio.android.consumer.diagnosis.checks.FeaturePresenterImpl;
import alrelio.android.consumer.diagnosis.models.BatteryInfo;
import alrelio.android.consumer.diagnosis.models.CPUInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.NetworkSignalStrengthInfo;
import alrelio.android.consumer.diagnosis.models.events.NetworkEvent;
import alrelio.android.consumer.diagnosis.models.events.StatusEvent;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.bottomSheet.BottomSheetActivity;
import alrelio.android.consumer.util.bottomSheet.model.BottomSheetInfo;

public class DiagnosisActivity extends BaseActivity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, DiagnosisContract.DiagnosisView {
    private static final String logTag = DiagnosisActivity.class.getSimpleName();
    /**
     * Read by handleSimpleResult when the touch-screen screen returns: 0 skips the feature, 1
     * marks it working and 2 marks it faulty. Within this class only resetState writes it, setting
     * 0. Being static, it outlives any one instance of this activity.
     */
    public static int resultState;
    public boolean isDone;
    /***
     * CONTROLS
     ***/
    @BindView(R.id.llBackCamera)
    LinearLayout llBackCamera;
    /**
     * Each bound card's tag is set in tagFeatureViews to the id of the check it shows, and
     * showSelectedFeatures uses that tag to match cards to the selected features.
     */
    @BindView(R.id.llBattery)
    LinearLayout llBattery;
    @BindView(R.id.llBluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.llCPU)
    LinearLayout llCPU;
    @BindView(R.id.llDeadspot)
    LinearLayout llDeadspot;
    @BindView(R.id.llFingerPrint)
    LinearLayout llFingerPrint;
    @BindView(R.id.llFlashlight)
    LinearLayout llFlashlight;
    @BindView(R.id.llFrontCamera)
    LinearLayout llFrontCamera;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.llHeadphone)
    LinearLayout llHeadphone;
    @BindView(R.id.llInternalMemory)
    LinearLayout llInternalMemory;
    @BindView(R.id.llMicrophone)
    LinearLayout llMicrophone;
    @BindView(R.id.llNetworkSignalStrength)
    LinearLayout llNetworkSignalStrength;
    @BindView(R.id.llProximity)
    LinearLayout llProximity;
    @BindView(R.id.llRAM)
    LinearLayout llRAM;
    @BindView(R.id.llSensors)
    LinearLayout llSensors;
    @BindView(R.id.llSpeaker)
    LinearLayout llSpeaker;
    @BindView(R.id.llTouchScreen)
    LinearLayout llTouchScreen;
    @BindView(R.id.llUsbCharging)
    LinearLayout llUsbCharging;
    @BindView(R.id.llVibrator)
    LinearLayout llVibrator;
    @BindView(R.id.llVolume)
    LinearLayout llVolume;
    @BindView(R.id.llWifi)
    LinearLayout llWifi;
    /**
     * bindFeatureViews overwrites these view fields for whichever card was bound last. Each
     * feature keeps its own references, so callbacks read a card's views through the feature and
     * not through these fields.
     */
    ImageView ivFeatureIcon;
    TextView tvFeatureSkip;
    TextView tvFeatureStatus;
    RelativeLayout rlFeatureNameStatus;
    LinearLayout llFeatureDetails;
    LinearLayout llFeatureLoader;
    LinearLayout llInfoDetails;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    Button btnDone;
    TextView tvCompletionHeaderBottom;
    RecyclerView rvEventInfo;
    TextView tvRecordingRed;
    TextView tvMicrophoneText;

    /**
     * Looked up in bindAudio from the microphone card. The banner is also stored on the feature,
     * so finishRecording and finishPlayback can reach it.
     */
    RelativeLayout rlRecordingRed;
    LinearLayout llSpeakerInput;
    LinearLayout llVibratorInput;
    /**
     * Looked up in showSpeakerCheck. The first box holds the tens digit and the second the units
     * digit checked by verifySpeakerDigits.
     */
    EditText etSpeakerDigit1;
    EditText etSpeakerDigit2;
    /**
     * Looked up in showVibratorCheck. VibrationInputWatcher reads this field and disables it.
     */
    EditText etVibratorNumber;
    /**
     * Becomes true on the first Done press in the microphone check. After that every press plays
     * back instead of recording, and only resetState sets it back to false.
     */
    boolean isRecording;
    ImageView ivVolumeImage;
    TextView tvVolumeInstructions;
    /**
     * onVibrationComplete replaces this watcher and removes the old one first, and
     * resetVibratorInput removes it before clearing the field, so at most one vibration watcher is
     * attached at a time.
     */
    VibrationInputWatcher vibrationWatcher;
    /**
     * Text watchers for the two speaker digit boxes. The Listen Again button uses these references
     * to remove them before it clears the boxes.
     */
    SpeakerInputWatcher speakerWatcher1;
    SpeakerInputWatcher speakerWatcher2;

    /**
     * Request codes for helper screens. resetState gives them distinct negative values, which no
     * delivered result can carry, since results come back only for non-negative codes. Each test
     * replaces its own code with the feature's index in features just before starting its screen,
     * and onActivityResult matches against these fields.
     */
    public int touchScreenRequestCode;
    public int backCameraRequestCode;
    public int frontCameraRequestCode;
    public int deadspotRequestCode;
    public int spareRequestCode;
    /**
     * Counted by dispatchKeyEvent. Each count stops at 2, and the down count only moves once the
     * up count has reached 2.
     */
    private int volumeUpPresses;
    private int volumeDownPresses;
    private boolean volumeUpComplete;
    private boolean volumeDownComplete;
    /**
     * The running vibration feature. It is kept so resetVibratorInput can hide its Skip and Done
     * views, and it is cleared when the check ends, is skipped or finds no vibrator.
     */
    private DiagnosisFeature vibratorFeature;
    /**
     * Set by the Start Again button and cleared when a round completes. onResume restarts a
     * vibration round only while it is true.
     */
    private boolean vibratorDoneClicked;
    /**
     * Copied from the starting intent (1 when absent). runNextFeature turns these into the type
     * and source strings it posts.
     */
    private int diagnosisSource;
    private int diagnosisType;
    private int pendingFeatureIndex;
    /**
     * Starts at -1, so the first runNextFeature call moves it to 0. It only grows, and once it
     * reaches features.size() the run is over.
     */
    private int currentFeatureIndex;
    /**
     * Forwarded unchanged into the posted results under userPrompted. Defaults to true.
     */
    private boolean userPrompted;
    /**
     * Set when the user confirms quitting and in onDestroy. The delayed steps in
     * showFeatureResult, completeFeature and verifyVibrationCount check it before they advance.
     * The methods that open Yes/No sheets open nothing once it is set.
     */
    private boolean isLeaving;
    /**
     * True until the first onResume. That resume follows onCreate directly and must not restart
     * any check.
     */
    private boolean skipFirstResume;
    /**
     * Set by handleBottomSheetResult, which runs before the onResume that follows a sheet closing.
     * It stops that onResume from restarting proximity or fingerprint after the answer was already
     * handled, and onResume clears it again.
     */
    private boolean resumedFromBottomSheet;
    /**
     * False between onPause and onResume. While it is false, the proximity start and the
     * fingerprint settings check are held back, and onResume picks them up later.
     */
    private boolean isForeground;
    /**
     * Only set once the GPS check begins in bindStatus. Until then isRunning reports false.
     */
    private LocationManager locationManager;

    /**
     * features is the selected run order from the intent. completedFeatures collects what the
     * result screen will show. featureLayouts lists every card in tag order.
     */
    ArrayList<DiagnosisFeature> features;
    ArrayList<DiagnosisFeature> completedFeatures;
    ArrayList<LinearLayout> featureLayouts;
    /**
     * The feature a Yes/No bottom sheet is asking about. Each sheet-opening method sets it just
     * before starting the sheet, and handleBottomSheetResult applies the user's answer to it.
     */
    DiagnosisFeature pendingFeature;

    /**
     * Set when results are posted. It goes both into the map as CreatedDate and as the second
     * argument of postResults.
     */
    String diagnosisDate;
    /*DIAGNOSIS CHECK INTERFACES*/
    DiagnosisContract.DiagnosisSyncContract reportListener;
    /**
     * Each field is filled when the matching setPresenter overload is called. The callbacks that
     * start a check do nothing while their field is null. Several end paths null the field first,
     * so onResume, onPause and later callbacks leave a finished check alone.
     */
    DiagnosisContract.BatteryPresenter batteryListener;
    DiagnosisContract.BluetoothPresenter bluetoothListener;
    DiagnosisContract.StatusPresenter gpsListener;
    DiagnosisContract.WifiCheckPresenter wifiListener;
    DiagnosisContract.RamPresenter ramListener;
    DiagnosisContract.StoragePresenter memoryListener;
    DiagnosisContract.CpuPresenter cpuListener;
    DiagnosisContract.NetworkPresenter signalListener;
    DiagnosisContract.ResultsLoadedListener flashlightListener;
    DiagnosisContract.SpeakerChecker speakerListener;
    DiagnosisContract.HeadphonePresenter headphoneListener;
    DiagnosisContract.SensorChecker sensorsListener;
    DiagnosisContract.FingerprintPresenter fingerprintListener;
    DiagnosisContract.VibratorChecker vibratorListener;
    DiagnosisContract.ProximityPresenter proximityListener;
    DiagnosisContract.MicrophonePresenter microphoneListener;
    DiagnosisContract.FeaturePresenter volumeListener;
    DiagnosisContract.ChargerChecker usbListener;
    DiagnosisContract.SyncCompletedListener deadspotListener;
    /*DIAGNOSIS CHECK INTERFACES*/
    protected com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    /**
     * One line is picked at random and shown for the user to read aloud during the microphone
     * check.
     */
    private String[] quotes = {"I Love My Mobile.", "Life can Only be Understood Backwards.",
            "It's fun to Ride a Motorcycle.", "Happiness is Found in Simple Things.", "Yes...That shall be my world!",
            "This is Unbelievably Awesome.", "Mobile is a Really Great Tool.", "The Best Things in Life are Free.",
            "Motivation is Temporary. Dedication is Forever.", "Time And Health are Most Precious."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_diagnosis);
        com.orhanobut.logger.Logger.d("DiagnosisActivity onCreate");
        reportListener = null;
        // The presenter object is not kept here. reportListener is filled only if setPresenter is
        // called back, and runNextFeature needs it before it can post results.
        new DiagnosisPresenter(ServiceLocator.createRepository(context), this,
                ServiceLocator.provideSettings());
        // resetState runs first because it creates the fresh lists and defaults that the intent
        // values below then overwrite.
        resetState();
        Intent in = getIntent();
        if (in != null) {
            // The empty list from resetState is replaced outright. If the intent carries no such
            // extra, features becomes null and runNextFeature finishes the activity at once.
            features.clear();
            features = in.getParcelableArrayListExtra("selected_diagnosis_array");
            // Missing extras fall back to prompted, source 1 and type 1, the same values
            // resetState sets.
            userPrompted = in.getBooleanExtra(AppConstants.isDiagnosisUserPrompted, true);
            diagnosisSource = in.getIntExtra(AppConstants.diagnosisSourceKey, 1);
            diagnosisType = in.getIntExtra(AppConstants.diagnosisTypeKey, 1);
        }
        // Order matters here. The toolbar title depends on the diagnosisType just read, and the
        // cards must be tagged before showSelectedFeatures compares tags. Only after that does the
        // first check start.
        setupToolbar();
        tagFeatureViews();
        showSelectedFeatures();
        runNextFeature();

        CleverTapTracker.getInstance(this).pushScreenViewed("Diagnosis", "");

        // Logs the start of a run with Completed and ResultViewed both false; runNextFeature logs
        // the matching true values when the run ends. Type 1 is reported as FULL and any other
        // type as Custom.
        if (this.diagnosisType == 1) {
            HashMap<String, Object> diagnosisMap = new HashMap<>();
            diagnosisMap.put("Diagnosis", "FULL");
            diagnosisMap.put("Completed", false);
            diagnosisMap.put("ResultViewed", false);
            CleverTapTracker.getInstance(this).pushEvent("Diagnose", diagnosisMap, true);
        } else {
            HashMap<String, Object> diagnosisMap = new HashMap<>();
            diagnosisMap.put("Diagnosis", "Custom");
            diagnosisMap.put("Completed", false);
            diagnosisMap.put("ResultViewed", false);
            CleverTapTracker.getInstance(this).pushEvent("Diagnose", diagnosisMap, true);
        }
    }

    /**
     * Puts every run field back to its starting value and drops all check presenters. onCreate
     * calls it before reading the intent. It replaces the three lists with new ones, so any
     * reference to the old lists stops seeing updates.
     */
    public void resetState() {
        diagnosisDate = "";
        isForeground = true;
        resultState = 0;
        pendingFeature = null;
        isLeaving = false;
        // Distinct negative placeholders, so an unset code can match neither a real result nor
        // another unset code.
        touchScreenRequestCode = -1;
        backCameraRequestCode = -2;
        frontCameraRequestCode = -3;
        deadspotRequestCode = -4;
        spareRequestCode = -5;

        isDone = false;
        currentFeatureIndex = -1;
        features = new ArrayList<DiagnosisFeature>();
        completedFeatures = new ArrayList<DiagnosisFeature>();
        featureLayouts = new ArrayList<LinearLayout>();

        isRecording = false;
        volumeUpPresses = 0;
        volumeDownPresses = 0;
        volumeUpComplete = false;
        volumeDownComplete = false;
        resumedFromBottomSheet = false;
        userPrompted = true;
        diagnosisSource = 1;
        diagnosisType = 1;
        pendingFeatureIndex = -1;
        skipFirstResume = true;
        vibratorDoneClicked = false;
        vibratorFeature = null;
        pendingFeature = null;

        batteryListener = null;
        bluetoothListener = null;
        gpsListener = null;
        wifiListener = null;
        ramListener = null;
        memoryListener = null;
        cpuListener = null;
        signalListener = null;
        flashlightListener = null;
        speakerListener = null;
        headphoneListener = null;
        sensorsListener = null;
        fingerprintListener = null;
        vibratorListener = null;
        proximityListener = null;
        microphoneListener = null;
        volumeListener = null;
        usbListener = null;
        deadspotListener = null;
    }

    @Override
    public void setPresenter(DiagnosisContract.DiagnosisSyncContract listener) {
        this.reportListener = listener;
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Type 1 gets the Full title and every other type gets the Custom title, the same split used
     * for analytics.
     */
    public void setupToolbar() {
        if (diagnosisType == 1) {
            setupToolbar("Full Diagnosis", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        } else {
            setupToolbar("Custom Diagnosis", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        }

    }

    /**
     * Gives each card an Integer tag equal to the id of the check it shows, and runNextFeature
     * switches on the same ids. No card has tag 19, so a selected feature with that id reveals no
     * card. The cards are then added to featureLayouts in tag order.
     */
    public void tagFeatureViews() {
        llBattery.setTag(Integer.valueOf(0));
        llBluetooth.setTag(Integer.valueOf(1));
        llGps.setTag(Integer.valueOf(2));
        llWifi.setTag(Integer.valueOf(3));
        llRAM.setTag(Integer.valueOf(4));
        llInternalMemory.setTag(Integer.valueOf(5));
        llCPU.setTag(Integer.valueOf(6));
        llNetworkSignalStrength.setTag(Integer.valueOf(7));
        llSensors.setTag(Integer.valueOf(8));
        llFingerPrint.setTag(Integer.valueOf(9));
        llVibrator.setTag(Integer.valueOf(10));
        llProximity.setTag(Integer.valueOf(11));
        llSpeaker.setTag(Integer.valueOf(12));
        llMicrophone.setTag(Integer.valueOf(13));
        llHeadphone.setTag(Integer.valueOf(14));
        llUsbCharging.setTag(Integer.valueOf(15));
        llVolume.setTag(Integer.valueOf(16));
        llTouchScreen.setTag(Integer.valueOf(17));
        llDeadspot.setTag(Integer.valueOf(18));
        llBackCamera.setTag(Integer.valueOf(20));
        llFrontCamera.setTag(Integer.valueOf(21));
        llFlashlight.setTag(Integer.valueOf(22));
        featureLayouts.add(llBattery);
        featureLayouts.add(llBluetooth);
        featureLayouts.add(llGps);
        featureLayouts.add(llWifi);
        featureLayouts.add(llRAM);
        featureLayouts.add(llInternalMemory);
        featureLayouts.add(llCPU);
        featureLayouts.add(llNetworkSignalStrength);
        featureLayouts.add(llSensors);
        featureLayouts.add(llFingerPrint);
        featureLayouts.add(llVibrator);
        featureLayouts.add(llProximity);
        featureLayouts.add(llSpeaker);
        featureLayouts.add(llMicrophone);
        featureLayouts.add(llHeadphone);
        featureLayouts.add(llUsbCharging);
        featureLayouts.add(llVolume);
        featureLayouts.add(llTouchScreen);
        featureLayouts.add(llDeadspot);
        featureLayouts.add(llBackCamera);
        featureLayouts.add(llFrontCamera);
        featureLayouts.add(llFlashlight);

    }

    /**
     * Makes visible each card whose tag equals the id of some selected feature; for example,
     * selected ids 0 and 12 reveal the battery and speaker cards. It never hides a card, and it
     * does nothing when features is null.
     */
    public void showSelectedFeatures() {
        if (featureLayouts != null) {
            for (LinearLayout layout : featureLayouts) {
                if (features != null) {
                    for (DiagnosisFeature feature : features) {
                        if ((Integer) layout.getTag() == feature.getId()) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances to the next selected feature and starts it, or finishes the run. The end paths of
     * the checks call back here, so the checks run strictly one after another.
     */
    public void runNextFeature() {
        if (features == null) {
            finish();
        } else {
            // Incremented before the bounds test. With three features, calls move the index to 0,
            // 1 and 2, and the fourth call, at 3, takes the finishing branch.
            currentFeatureIndex++;
            if (currentFeatureIndex < features.size()) {
                DiagnosisFeature feature = features.get(currentFeatureIndex);
                com.orhanobut.logger.Logger.d((Object) ("Starting Feature " + feature.getName()));
                // feature ids match the tags set in tagFeatureViews()
                switch (feature.getId()) {
                    case 0:
                        startBatteryTest(feature);
                        break;
                    case 1:
                        startBluetoothTest(feature);
                        break;
                    case 2:
                        startGpsTest(feature);
                        break;
                    case 3:
                        startWifiTest(feature);
                        break;
                    case 4:
                        startRamTest(feature);
                        break;
                    case 5:
                        startMemoryTest(feature);
                        break;
                    case 6:
                        startCpuTest(feature);
                        break;
                    case 7:
                        startSignalTest(feature);
                        break;
                    case 8:
                        startSensorsTest(feature);
                        break;
                    case 9:
                        startFingerprintTest(feature);
                        break;
                    case 10:
                        startVibratorTest(feature);
                        break;
                    case 11:
                        startProximityTest(feature);
                        break;
                    case 12:
                        startSpeakerTest(feature);
                        break;
                    case 13:
                        startMicrophoneTest(feature);
                        break;
                    case 14:
                        startHeadphoneTest(feature);
                        break;
                    case 15:
                        startUsbChargingTest(feature);
                        break;
                    case 16:
                        startVolumeTest(feature);
                        break;
                    case 17:
                        startTouchScreenTest(feature);
                        break;
                    case 18:
                        startDeadspotTest(feature);
                        break;
                    case 20:
                        startBackCameraTest(feature);
                        break;
                    case 21:
                        startFrontCameraTest(feature);
                        break;
                    case 22:
                        startFlashlightTest(feature);
                        break;
                    // An id with no case starts nothing, and nothing calls back here, so the run
                    // stays on that feature.
                    default:
                        break;
                }
            } else {
                // Feature 8 is not copied here. Entries passed earlier to onSensorResults are
                // already in completedFeatures, so the result screen gets those plus every other
                // selected feature in run order.
                for (DiagnosisFeature feature : features) {
                    if (feature.getId() != 8)
                        completedFeatures.add(feature);
                }

                // Skipped once the user has chosen to quit, so a quit run posts nothing. The
                // result screen below still opens.
                if (!isLeaving) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    Calendar cal = Calendar.getInstance();
                    // A local timestamp with milliseconds and a numeric zone offset. It is stored
                    // in the map as CreatedDate and is also passed to postResults.
                    diagnosisDate = DateUtils2.formatCalendar(cal, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    hashMap = DiagnosisManager.getInstance().addFeaturesToMap(completedFeatures, hashMap);
                    hashMap.put("CreatedDate", diagnosisDate);
                    String diagnosisType = "";
                    if (this.diagnosisType == 1) {
                        diagnosisType = "Full Diagnosis";
                    } else {
                        diagnosisType = "Custom Diagnosis";
                    }

                    // Sources 2 and 3 also prefix the type. For example, source 2 with type 1
                    // gives the type "Remotely Initiated Full Diagnosis" and the source "Remotely
                    // Initiated". Any other source leaves the source string empty and the type
                    // without a prefix.
                    String diagnosisSourceRead = "";
                    if (this.diagnosisSource == 1) {
                        diagnosisSourceRead = "User Initiated";
                    } else if (this.diagnosisSource == 2) {
                        diagnosisSourceRead = "Remotely Initiated";
                        diagnosisType = "Remotely Initiated " + diagnosisType;
                    } else if (this.diagnosisSource == 3) {
                        diagnosisType = "Boot Initiated " + diagnosisType;
                        diagnosisSourceRead = "Boot Initiated";
                    }
                    hashMap.put("type", diagnosisType);
                    hashMap.put("diagnosisSource", diagnosisSourceRead);
                    hashMap.put("userPrompted", userPrompted);
                    com.orhanobut.logger.Logger.i("Diagnosis Data: \n" + hashMap);

                    HashMap<String, Object> hashMap1 = new HashMap<>();
                    if (this.diagnosisType == 1) {
                        hashMap1.put("Diagnosis", "FULL");
                    } else {
                        hashMap1.put("Diagnosis", "Custom");
                    }
                    hashMap1.put("Completed", true);
                    hashMap1.put("ResultViewed", true);
                    CleverTapTracker.getInstance(this).pushEvent("Diagnose", hashMap1, true);
                    // reportListener must have been set through setPresenter by now. After
                    // onCreate it is only cleared in onDestroy.
                    reportListener.postResults(hashMap, diagnosisDate);
                }

                // Pushed whether or not results were posted. It includes the device name and brand
                // and the state Completed.
                HashMap<String, Object> hashMap2 = new HashMap<>();
                if (this.diagnosisType == 1) {
                    hashMap2.put("Diagnosis", "FULL");
                } else {
                    hashMap2.put("Diagnosis", "Custom");
                }
                hashMap2.put("DeviceName", DeviceInfo.getInstance(DiagnosisActivity.this).getDevice());
                hashMap2.put("Brand", DeviceInfo.getInstance(DiagnosisActivity.this).getBrand());
                hashMap2.put("Category", "Mobile");
                hashMap2.put("State", "Completed");
                CleverTapTracker.getInstance(this).pushEvent("Diagnose", hashMap2, false);

                // The result screen receives completedFeatures together with FLOW 1. The
                // completion notice goes out on the app's event bus before this activity finishes.
                Intent in = new Intent(context, DiagnosisResultActivity.class);
                in.putParcelableArrayListExtra("selected_diagnosis_array", completedFeatures);
                in.putExtra("FLOW", 1);
                startActivity(in);
                overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

                EventBus.post("diagnosisCompleted", "DiagnosisCompleted");
                finish();

            }
        }
    }

    /**
     * Only constructs the check. Battery work starts from onBatteryLoaded, which acts only once
     * setBatteryPresenter has stored the presenter.
     */
    public void startBatteryTest(DiagnosisFeature feature) {
        if (feature != null) {
            new BatteryDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.CheckPresenter checkPresenter) {

    }

    @Override
    public void showPhoneCheck(DiagnosisFeature feature) {

    }

    @Override
    public void showPhoneResult(DiagnosisFeature feature, boolean isSuccess) {

    }

    @Override
    public void setBatteryPresenter(DiagnosisContract.BatteryPresenter listener) {
        this.batteryListener = listener;
    }

    @Override
    public void onBatteryLoaded(DiagnosisFeature feature) {
        // Unlike the other checks, this one binds views without showFeatureLayout, so the card is
        // neither scrolled to nor brightened. Instead it sets the white background directly, marks
        // the feature active, and shows both details and loader before starting the check.
        if (feature != null && batteryListener != null) {
            bindFeatureViews(feature, llBattery);
            bindLoaderView(feature, llBattery);
            feature.setFeatureActive();
            llBattery.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getLlFeatureLoader().setVisibility(View.VISIBLE);
            batteryListener.startCheck();
        }
    }

    @Override
    public void onBatteryResult(DiagnosisFeature feature, boolean isAchieved, BatteryInfo batteryInfo) {
        // isAchieved and batteryInfo are not read. The status shown comes from the feature's own
        // status, and the longer 3000 ms hold applies.
        if (feature != null && batteryListener != null) {
                showFeatureResult(feature, llBattery, true);
        }
    }

    public void startBluetoothTest(DiagnosisFeature feature) {
        com.orhanobut.logger.Logger.d((Object) ("diagnoseBluetooth " + feature));
        if (feature != null) {
            new BluetoothPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.BluetoothPresenter listener) {
        this.bluetoothListener = listener;
    }

    @Override
    public void onBluetoothReady(DiagnosisFeature feature) {
        // The same start pattern is used by the Wi-Fi, RAM, storage, CPU, network and sensor
        // checks. The card is revealed and scrolled to, and its loader is bound for
        // showFeatureResult. The details are then shown and the presenter is started.
        if (feature != null && bluetoothListener != null) {
            showFeatureLayout(feature, llBluetooth);
            bindLoaderView(feature, llBluetooth);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            bluetoothListener.start();

        }
    }

    @Override
    public void onBluetoothResult(DiagnosisFeature feature, boolean isAchieved) {
        // isAchieved is not read here, and the shorter 2000 ms hold is used.
        showFeatureResult(feature, llBluetooth, false);
    }

    public void startGpsTest(DiagnosisFeature feature) {
        if (feature != null) {
            new StatusCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }

    }

    @Override
    public void setPresenter(DiagnosisContract.StatusPresenter listener) {
        this.gpsListener = listener;
    }

    @Override
    public void bindStatus(DiagnosisFeature feature) {
        if (feature != null && gpsListener != null) {
            showFeatureLayout(feature, llGps);
            bindLoaderView(feature, llGps);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            // locationManager is first set here, and isRunning returns false while it is
            // null. With location off, the settings dialog is shown and the check starts from
            // onActivityResult code 111 instead.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            buildGoogleApiClient();
            googleApiClient.connect();
            if (!isRunning()) {
                showLocationDialog();
            } else {
                gpsListener.start();
            }
        }
    }

    @Override
    public void reportWorking(DiagnosisFeature feature, boolean isAchieved) {
        // Cleared first because the check is over, so onPause, onResume and later callbacks see no
        // running location check.
        gpsListener = null;
        showFeatureResult(feature, llGps, false);
    }

    @Override
    public boolean isRunning() {
        // True when either the GPS provider or the network location provider is enabled. It is
        // false before bindStatus has fetched the location manager.
        return locationManager != null && (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public void reportSkipped(DiagnosisFeature feature) {
        // Skipping advances the run at once, before the presenter is dropped.
        skipFeature(feature);
        gpsListener = null;
    }

    public void startWifiTest(DiagnosisFeature feature) {
        if (feature != null) {
            new WifiPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.WifiCheckPresenter listener) {
        this.wifiListener = listener;
    }

    @Override
    public void showWifiFeature(DiagnosisFeature feature) {
        if (feature != null && wifiListener != null) {
            showFeatureLayout(feature, llWifi);
            bindLoaderView(feature, llWifi);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            wifiListener.start();

        }
    }

    @Override
    public void showWifiResult(DiagnosisFeature feature, boolean isAchieved) {
        showFeatureResult(feature, llWifi, false);
    }

    public void startRamTest(DiagnosisFeature feature) {
        if (feature != null) {
            new RamCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.RamPresenter listener) {
        this.ramListener = listener;
    }

    @Override
    public void showRamCheck(DiagnosisFeature feature) {
        if (feature != null && ramListener != null) {
            showFeatureLayout(feature, llRAM);
            bindLoaderView(feature, llRAM);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            ramListener.start();
        }
    }

    @Override
    public void showMemoryResult(DiagnosisFeature feature, boolean isAchieved, Memory memory) {
        // Reports on the RAM card rather than the storage card. The 3000 ms hold applies.
        showFeatureResult(feature, llRAM, true);
    }

    public void startMemoryTest(DiagnosisFeature feature) {
        if (feature != null) {
            new StorageCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.StoragePresenter listener) {
        this.memoryListener = listener;
    }

    @Override
    public void bindStorage(DiagnosisFeature feature) {
        if (feature != null && memoryListener != null) {
            showFeatureLayout(feature, llInternalMemory);
            bindLoaderView(feature, llInternalMemory);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            memoryListener.runStorageCheck();
        }
    }

    @Override
    public void reportStorage(DiagnosisFeature feature, boolean isAchieved, Memory memory) {
        // The same result path as RAM, but on the internal-memory card.
        showFeatureResult(feature, llInternalMemory, true);
    }

    public void startCpuTest(DiagnosisFeature feature) {
        if (feature != null) {
            new CpuPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }

    }

    @Override
    public void setPresenter(DiagnosisContract.CpuPresenter listener) {
        this.cpuListener = listener;
    }

    @Override
    public void showCpuFeature(DiagnosisFeature feature) {
        if (feature != null && cpuListener != null) {
            showFeatureLayout(feature, llCPU);
            bindLoaderView(feature, llCPU);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            cpuListener.start();
        }
    }

    @Override
    public void showResult(DiagnosisFeature feature, boolean isAchieved, CPUInfo cpuInfo) {
        showFeatureResult(feature, llCPU, true);
    }

    public void startSignalTest(DiagnosisFeature feature) {
        if (feature != null) {
            new NetworkCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.NetworkPresenter listener) {
        this.signalListener = listener;
    }

    @Override
    public void bindNetwork(DiagnosisFeature feature) {
        if (feature != null && signalListener != null) {
            showFeatureLayout(feature, llNetworkSignalStrength);
            bindLoaderView(feature, llNetworkSignalStrength);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            signalListener.runNetworkCheck();
        }
    }

    @Override
    public void reportSignal(DiagnosisFeature feature, NetworkSignalStrengthInfo wifiSignal, boolean isWifiSignalLoaded, NetworkSignalStrengthInfo cellSignal, boolean isCellSignalLoaded) {
        // The status is set here from the two load flags, not taken from the presenter. Neither
        // loaded gives Not Available (-1), and either one loaded gives working (1); for example,
        // Wi-Fi loaded and cell not loaded gives working. An existing event is reused and cast to
        // NetworkEvent.
        NetworkEvent event = null;
        if (feature.getEvent() != null) {
            event = (NetworkEvent) feature.getEvent();
        } else {
            event = new NetworkEvent();
        }
        if (!isWifiSignalLoaded && !isCellSignalLoaded) {
            feature.setDisplayStatus("Not Available");
            feature.setStatus(-1);
            event.setStatus(-1);
        } else {
            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
            event.setStatus(1);
        }
        feature.setEvent(event);
        showFeatureResult(feature, llNetworkSignalStrength, true);
    }

    public void startSensorsTest(DiagnosisFeature feature) {
        if (feature != null) {
            new SensorDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.SensorChecker listener) {
        this.sensorsListener = listener;
    }

    @Override
    public void showSensorCheck(DiagnosisFeature feature) {
        if (feature != null && sensorsListener != null) {
            showFeatureLayout(feature, llSensors);
            bindLoaderView(feature, llSensors);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            // checkSensors(true) is also the call onResume makes to restart the check after a
            // pause.
            sensorsListener.checkSensors(true);
        }
    }

    @Override
    public void onSensorCheckComplete(DiagnosisFeature feature, boolean isSuccess) {
        // Cleared first, so onPause and onResume stop touching the sensors once the check is
        // finished.
        sensorsListener = null;
        showFeatureResult(feature, llSensors, false);
    }

    @Override
    public void onSensorResults(ArrayList<DiagnosisFeature> completed) {
        // Sub-results arrive before the run ends and are appended to completedFeatures. The
        // finishing branch of runNextFeature then leaves out the id 8 entry itself.
        completedFeatures.addAll(completed);
    }

    public void startFingerprintTest(DiagnosisFeature feature) {
        if (feature != null) {
            new FingerprintPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.FingerprintPresenter listener) {
        this.fingerprintListener = listener;
    }

    @Override
    public void showFingerprintFeature(DiagnosisFeature feature) {
        // Fingerprint binds no loader. Its Skip link stops the presenter and drops it, so onPause
        // and onResume no longer touch it, and then advances.
        if (feature != null && fingerprintListener != null) {
            showFeatureLayout(feature, llFingerPrint);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fingerprintListener.stop();
                    fingerprintListener = null;
                    skipFeature(feature);
                }
            });
            fingerprintListener.start();
        }
    }

    @Override
    public void onFingerprintResult(DiagnosisFeature feature, boolean isPresent) {
        if (feature != null) {
            // With a sensor present, the settings check runs only while in the foreground;
            // otherwise onResume runs it later. Without a sensor, the feature is marked Not
            // Available (-1) on a new or existing StatusEvent and completed.
            if (isPresent) {
                if (isForeground)
                    fingerprintListener.checkFingerprintSettings();
                feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            } else {
                fingerprintListener = null;
                feature.setDisplayStatus("Not Available");
                feature.setStatus(-1);
                if (feature.getEvent() != null) {
                    ((StatusEvent) feature.getEvent()).setStatus(-1);
                } else {
                    StatusEvent event = new StatusEvent();
                    event.setStatus(-1);
                    feature.setEvent(event);
                }
                completeFeature(feature);
            }
        }
    }

    @Override
    public void onFingerprintPassed(DiagnosisFeature feature) {
        if (feature != null) {
            // The presenter is dropped before marking working (1), reusing the feature's event if
            // it has one, and completing.
            fingerprintListener = null;

            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
            StatusEvent event = null;
            if (feature.getEvent() != null) {
                event = (StatusEvent) feature.getEvent();
            } else {
                event = new StatusEvent();
            }
            event.setStatus(1);
            feature.setEvent(event);
            completeFeature(feature);

        }
    }

    @Override
    public void showFingerprintSetting(DiagnosisFeature feature, String content) {
        com.orhanobut.logger.Logger.d((Object) ("askFingerPrintSetting " + fingerprintListener));
        if (feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("FingerPrint");
            info.setDescription(content);
            info.setPositiveButtonText("Open Settings");
            info.setNegativeButtonText("Skip");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10011);
        }
    }

    @Override
    public void showFingerprintConfirmation(DiagnosisFeature feature, String content) {
        com.orhanobut.logger.Logger.d((Object) ("showFingerPrintConfirmation " + fingerprintListener));
        if (feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("FingerPrint");
            info.setDescription("Did you place your fingertip on fingerprint sensor?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10010);
        }
    }

    public void startProximityTest(DiagnosisFeature feature) {
        if (feature != null) {
            new ProximityCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.ProximityPresenter listener) {
        this.proximityListener = listener;
    }

    @Override
    public void showProximityCheck(DiagnosisFeature feature) {
        // The proximity check starts only while in the foreground. If the activity was paused,
        // onResume starts it instead.
        if (feature != null && proximityListener != null) {
            showFeatureLayout(feature, llProximity);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    proximityListener.stop();
                    proximityListener = null;
                    skipFeature(feature);
                }
            });
            if (isForeground)
                proximityListener.start();
        }
    }

    @Override
    public void onProximityTimeout(DiagnosisFeature feature) {
        if (feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Proximity");
            info.setDescription("Did you place your phone close to your ear?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10012);
        }
    }

    @Override
    public void showProximityResult(DiagnosisFeature feature) {
        // The status is whatever the presenter already set on the feature. This only drops the
        // presenter and completes the feature.
        proximityListener = null;
        completeFeature(feature);
    }

    public void startVibratorTest(DiagnosisFeature feature) {
        if (feature != null) {
            new VibratorDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.VibratorChecker listener) {
        this.vibratorListener = listener;
    }

    @Override
    public void showVibratorCheck(DiagnosisFeature feature) {
        // The Skip link stops and drops the presenter, hides the keyboard and advances; once the
        // presenter is gone it does nothing. The Done button, labelled Start Again after each
        // round, starts another round.
        if (feature != null && vibratorListener != null) {
            showFeatureLayout(feature, llVibrator);
            // Looked up each time the check starts. resetVibratorInput and onVibrationComplete rely
            // on these being set.
            llVibratorInput = (LinearLayout) llVibrator.findViewById(R.id.llEtVibrator);
            etVibratorNumber = (EditText) llVibrator.findViewById(R.id.etRandomNumberVibrator);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            vibratorFeature = feature;
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vibratorListener != null) {
                        vibratorListener.stop();
                        vibratorListener = null;
                        vibratorFeature = null;
                        hideKeyboard();
                        skipFeature(feature);
                    }
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vibratorDoneClicked = true;
                    resetVibratorInput();
                }
            });
        }
    }

    @Override
    public void onVibratorUnavailable(DiagnosisFeature feature) {
        if (feature != null && vibratorListener != null) {
            vibratorListener = null;
            vibratorFeature = null;
            showFeatureLayout(feature, llVibrator);
            StatusEvent event = null;
            if (feature.getEvent() != null) {
                event = (StatusEvent) feature.getEvent();
            } else {
                event = new StatusEvent();
            }
            feature.setDisplayStatus("Not Available");
            feature.setStatus(-1);
            event.setStatus(-1);
            feature.setEvent(event);
            completeFeature(feature);
        }
    }

    /**
     * Starts a new vibration round after Start Again. The watcher comes off before the text is
     * cleared, so the clear never reaches it. llVibratorInput and etVibratorNumber must already
     * have been looked up in showVibratorCheck.
     */
    public void resetVibratorInput() {
        if (vibrationWatcher != null && etVibratorNumber != null) {
            etVibratorNumber.removeTextChangedListener(vibrationWatcher);
        }
        hideKeyboard();
        llVibratorInput.setVisibility(View.GONE);
        etVibratorNumber.getText().clear();
        if (vibratorFeature != null) {
            vibratorFeature.getTvFeatureSkip().setVisibility(View.GONE);
            vibratorFeature.getBtnDone().setVisibility(View.GONE);
        }
        // Nothing restarts if the check has already ended or was skipped.
        if (vibratorListener != null) {
            vibratorListener.start();
        }
    }

    @Override
    public void onVibrationComplete(DiagnosisFeature feature, int vibrationCount) {
        if (!isLeaving && feature != null) {
            vibratorDoneClicked = false;
            feature.getBtnDone().setText("Start Again");
            feature.getBtnDone().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            llVibratorInput.setVisibility(View.VISIBLE);
            if (vibrationWatcher != null)
                etVibratorNumber.removeTextChangedListener(vibrationWatcher);
            vibrationWatcher = new VibrationInputWatcher(feature, vibrationCount);
            etVibratorNumber.addTextChangedListener(vibrationWatcher);
            // Focus and a forced soft keyboard let the user type the count straight away.
            etVibratorNumber.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(
                    etVibratorNumber.getWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void verifyVibrationCount(DiagnosisFeature feature, int vibrationCount) {
        // Parses whatever the field holds; the watcher calls this as soon as the field holds any
        // text. For example, with a count of 3, an entry of 3 is marked working (1) and an entry
        // of 4 is marked faulty (2).
        if (feature != null && vibratorListener != null) {
            int enteredVal = Integer.parseInt(etVibratorNumber.getText().toString());
            // Cleared before the delay, so a repeat call from the watcher fails the guard above
            // and onPause no longer stops the vibrator.
            vibratorListener = null;
            vibratorFeature = null;
            StatusEvent event = null;
            if (feature.getEvent() != null) {
                event = (StatusEvent) feature.getEvent();
            } else {
                event = new StatusEvent();
            }
            if (enteredVal == vibrationCount) {
                feature.setDisplayStatus("Seems to be working");
                feature.setStatus(1);
                event.setStatus(1);
            } else {
                feature.setDisplayStatus("Seems to be faulty");
                feature.setStatus(2);
                event.setStatus(2);
            }
            feature.setEvent(event);
            hideKeyboard();
            // Waits one second before completing, and skips completing if the user quits in
            // between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLeaving)
                        completeFeature(feature);
                }
            }, 1000L);
        }
    }

    public void startSpeakerTest(DiagnosisFeature feature) {
        if (feature != null) {
            new SpeakerDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.SpeakerChecker listener) {
        this.speakerListener = listener;
    }

    @Override
    public void showSpeakerCheck(DiagnosisFeature feature) {
        if (feature != null && speakerListener != null) {
            // On its own card the speaker check asks for a two-digit code. onSpeechComplete shows
            // the two digit boxes once the presenter reports the code.
            showFeatureLayout(feature, llSpeaker);
            llSpeakerInput = (LinearLayout) llSpeaker.findViewById(R.id.llEtSpeaker);
            etSpeakerDigit1 = (EditText) llSpeaker.findViewById(R.id.etRandomNumber1);
            etSpeakerDigit2 = (EditText) llSpeaker.findViewById(R.id.etRandomNumber2);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            scrollToView(scrollview, llSpeaker);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the presenter, hides the keyboard and advances. speakerListener itself
                    // stays set.
                    speakerListener.stop();
                    hideKeyboard();
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feature != null && speakerListener != null) {
                        if (speakerWatcher1 != null && speakerWatcher2 != null) {
                            // The watchers come off before the boxes are cleared, so clearing
                            // neither moves focus nor tries to verify. The key listeners go too,
                            // because onSpeechComplete installs fresh ones for the next round.
                            etSpeakerDigit1.removeTextChangedListener(speakerWatcher1);
                            etSpeakerDigit2.removeTextChangedListener(speakerWatcher2);
                            etSpeakerDigit1.setOnKeyListener(null);
                            etSpeakerDigit2.setOnKeyListener(null);
                            etSpeakerDigit1.getText().clear();
                            etSpeakerDigit2.getText().clear();
                            hideKeyboard();
                        }
                        // Clears again for the first round, when no watchers exist yet, then hides
                        // the input and starts the presenter again.
                        etSpeakerDigit1.getText().clear();
                        etSpeakerDigit2.getText().clear();
                        feature.getTvFeatureSkip().setVisibility(View.GONE);
                        feature.getBtnDone().setVisibility(View.GONE);
                        llSpeakerInput.setVisibility(View.GONE);
                        speakerListener.start();
                    }
                }
            });
        }
    }

    @Override
    public void onSpeechComplete(DiagnosisFeature feature, int digits) {
        // digits is the code to match, handed to each watcher. The same class serves as text
        // watcher and as key listener, in separate instances.
        if (!isLeaving && feature != null) {
            etSpeakerDigit1.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(
                    etSpeakerDigit1.getWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            speakerWatcher1 = new SpeakerInputWatcher(etSpeakerDigit1, feature, digits);
            speakerWatcher2 = new SpeakerInputWatcher(etSpeakerDigit2, feature, digits);
            etSpeakerDigit1.addTextChangedListener(speakerWatcher1);
            etSpeakerDigit2.addTextChangedListener(speakerWatcher2);
            etSpeakerDigit1.setOnKeyListener(new SpeakerInputWatcher(etSpeakerDigit1, feature, digits));
            etSpeakerDigit2.setOnKeyListener(new SpeakerInputWatcher(etSpeakerDigit2, feature, digits));
            // Touching a box empties it first, so a touched box is retyped from empty rather than
            // appended to.
            etSpeakerDigit1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    etSpeakerDigit1.getText().clear();
                    etSpeakerDigit1.requestFocus();
                    return false;
                }
            });
            etSpeakerDigit2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    etSpeakerDigit2.getText().clear();
                    etSpeakerDigit2.requestFocus();

                    return false;
                }
            });
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getBtnDone().setVisibility(View.VISIBLE);
            llSpeakerInput.setVisibility(View.VISIBLE);
            feature.getBtnDone().setText("Listen Again");
        }
    }

    void verifySpeakerDigits(DiagnosisFeature feature, int speakerCode) {
        // Runs once both boxes hold text. The first box is the tens digit: 4 then 7 gives 47,
        // which must equal speakerCode for working (1); anything else is faulty (2). The event is
        // built with -1 and overwritten either way.
        if (feature != null && speakerListener != null) {
            hideKeyboard();
            int retrievedSpeakerCode = Integer.parseInt(etSpeakerDigit1.getText().toString()) * 10
                    + Integer.parseInt(etSpeakerDigit2.getText().toString());
            StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, -1);
            if (retrievedSpeakerCode == speakerCode) {
                event.setStatus(1);
                feature.setDisplayStatus("Seems to be working");
                feature.setStatus(1);
            } else {
                event.setStatus(2);
                feature.setDisplayStatus("Seems to be faulty");
                feature.setStatus(2);
            }
            feature.setEvent(event);
            // Cleared so later watcher calls fail the guard and the run can't advance twice.
            speakerListener = null;
            completeFeature(feature);
        }
    }

    public void startMicrophoneTest(DiagnosisFeature feature) {
        if (feature != null) {
            new AudioRecordingCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.MicrophonePresenter listener) {
        this.microphoneListener = listener;
    }

    @Override
    public void bindAudio(DiagnosisFeature feature) {
        // Looks up the recording banner and the quote views and picks a random quote. The banner
        // is stored on the feature for finishRecording and finishPlayback.
        if (feature != null && microphoneListener != null) {
            showFeatureLayout(feature, llMicrophone);
            rlRecordingRed = (RelativeLayout) llMicrophone.findViewById(R.id.rlRecordingRed);
            tvRecordingRed = (TextView) llMicrophone.findViewById(R.id.tvRecordingRed);
            tvMicrophoneText = (TextView) llMicrophone.findViewById(R.id.tvMicrophoneRandomText);
            Random r = new Random();
            int randomValue = r.nextInt(quotes.length);
            tvMicrophoneText.setText(quotes[randomValue]);
            feature.setRlRecordingRed(rlRecordingRed);
            feature.setTvRecordingRed(tvRecordingRed);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The permission checks are chained with &&, so storage write and audio are
                    // only asked for once the earlier call returned true. Nothing happens until
                    // all three return true in the same click.
                    if (alrelio.android.consumer.util.dialog.PermissionHelper.requestPermission(DiagnosisActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, true)
                            && alrelio.android.consumer.util.dialog.PermissionHelper.requestPermission(DiagnosisActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
                            && alrelio.android.consumer.util.dialog.PermissionHelper.requestPermission(DiagnosisActivity.this, Manifest.permission.RECORD_AUDIO, true)) {
                        if (feature != null && microphoneListener != null) {
                            // The first press records. Every later press plays back, since
                            // isRecording is not cleared here.
                            if (!isRecording) {
                                isRecording = true;
                                feature.getBtnDone().setVisibility(View.GONE);
                                feature.getTvFeatureSkip().setVisibility(View.GONE);
                                feature.getRlRecordingRed().setVisibility(View.VISIBLE);
                                feature.getTvRecordingRed().setTextColor(ContextCompat.getColor(context, R.color.red));
                                feature.getTvRecordingRed().setText("Recording...");
                                microphoneListener.runAudioCheck();
                            } else {
                                feature.getBtnDone().setVisibility(View.GONE);
                                feature.getTvFeatureSkip().setVisibility(View.GONE);
                                feature.getRlRecordingRed().setVisibility(View.VISIBLE);
                                feature.getTvRecordingRed().setTextColor(ContextCompat.getColor(context, R.color.general_text));
                                feature.getTvRecordingRed().setText("Playing...");
                                microphoneListener.startPlayback();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void finishRecording(DiagnosisFeature feature) {
        // After recording, the button becomes Play Voice, and its next press takes the playback
        // branch.
        if (feature != null) {
            feature.getRlRecordingRed().setVisibility(View.GONE);
            feature.getBtnDone().setVisibility(View.VISIBLE);
            feature.getBtnDone().setText("Play Voice");
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishPlayback(DiagnosisFeature feature) {
        // The end of playback asks with code 10002. Yes marks the feature working and No marks it
        // faulty, handled the same way as the flashlight and camera answers.
        if (!isLeaving && feature != null) {
            feature.getRlRecordingRed().setVisibility(View.GONE);
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Microphone");
            info.setDescription("Were you able to record your voice?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10002);
        }
    }

    public void startHeadphoneTest(DiagnosisFeature feature) {
        if (feature != null) {
            new HeadsetCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.HeadphonePresenter listener) {
        this.headphoneListener = listener;
    }

    @Override
    public void bindHeadset(DiagnosisFeature feature) {
        // Reveals the earphone card and makes a first check without waiting. The Done button
        // checks again.
        if (feature != null && headphoneListener != null) {
            showFeatureLayout(feature, llHeadphone);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    skipFeature(feature);

                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feature != null && headphoneListener != null) {
                        feature.getBtnDone().setVisibility(View.GONE);
                        headphoneListener.onHeadsetStateChanged(true);
                        feature.getTvFeatureSkip().setVisibility(View.GONE);
                    }
                }
            });
            headphoneListener.onHeadsetStateChanged(false);
        }

    }

    @Override
    public void reportHeadset(DiagnosisFeature feature, boolean isInserted) {
        // A detected headset completes as working (1); otherwise the user is asked with code
        // 10003. No brings back Done and Skip for another try. Yes marks faulty, as the earphones
        // were in but not detected.
        if (feature != null) {
            if (isInserted) {

                StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 1);
                feature.setStatus(1);
                feature.setDisplayStatus("Seems to be working");
                feature.setEvent(event);
                completeFeature(feature);

            } else {
                showEarphoneSheet(feature);
            }
        }
    }

    public void showEarphoneSheet(DiagnosisFeature feature) {
        if (!isLeaving && feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Earphone");
            info.setDescription("Have you Inserted Earphones?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10003);
        }
    }

    public void startUsbChargingTest(DiagnosisFeature feature) {
        if (feature != null) {
            new ChargerDiagnosis(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.ChargerChecker listener) {
        this.usbListener = listener;
    }

    @Override
    public void showChargerCheck(DiagnosisFeature feature) {
        // The same flow as the earphone check, using checkCharger and request code 10004.
        if (feature != null && usbListener != null) {
            showFeatureLayout(feature, llUsbCharging);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    skipFeature(feature);

                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feature != null && usbListener != null) {
                        feature.getBtnDone().setVisibility(View.GONE);
                        usbListener.checkCharger(true);
                        feature.getTvFeatureSkip().setVisibility(View.GONE);
                    }
                }
            });
            usbListener.checkCharger(false);
        }

    }

    @Override
    public void onChargerCheckComplete(DiagnosisFeature feature, boolean isInserted) {
        if (feature != null) {
            feature.getTvFeatureSkip().setVisibility(View.GONE);
            if (isInserted) {

                StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 1);
                feature.setStatus(1);
                feature.setDisplayStatus("Seems to be working");
                feature.setEvent(event);
                completeFeature(feature);
            } else {
                showUsbSheet(feature);
            }
        }
    }

    public void showUsbSheet(DiagnosisFeature feature) {
        // Unlike the other sheets, this one sets no title.
        if (!isLeaving && feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setDescription("Have you Inserted USB?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10004);
        }
    }

    public void startVolumeTest(DiagnosisFeature feature) {
        if (feature != null) {
            // Scrolls before the presenter exists. showFeatureLayout in onVolumeReady scrolls
            // again.
            scrollToView(scrollview, llVolume);
            new FeatureTimeoutPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.FeaturePresenter listener) {
        this.volumeListener = listener;
    }

    @Override
    public void onVolumeReady(DiagnosisFeature feature) {
        if (feature != null && volumeListener != null) {
            // Looks up the image and instruction views that updateVolumeInstructions changes.
            // Volume keys are counted only while volumeListener is set.
            showFeatureLayout(feature, llVolume);
            ivVolumeImage = (ImageView) llVolume.findViewById(R.id.ivFeatureVolumeImage);
            tvVolumeInstructions = (TextView) llVolume.findViewById(R.id.tvVolumeInstructions);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    volumeListener.stop();
                    skipFeature(feature);
                }
            });
            // dispatchKeyEvent calls start again on each counted volume key.
            volumeListener.start();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // volume keys are consumed while the volume check is running
        boolean isWorking = true;
        if (volumeListener != null) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Up presses count only on key-down, only while the down phase is unfinished,
                    // and they stop at 2. Each counted press calls start again.
                    if (action == KeyEvent.ACTION_DOWN && !volumeDownComplete && volumeUpPresses <= 1) {
                        volumeUpPresses++;
                        volumeListener.start();
                        if (volumeUpPresses == 2) {
                            volumeUpComplete = true;
                        }
                        updateVolumeInstructions();
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Down presses are ignored until both up presses are in. The second down press
                    // ends the check through onDone.
                    if (action == KeyEvent.ACTION_DOWN && volumeUpComplete && volumeDownPresses <= 1) {
                        volumeDownPresses++;
                        volumeListener.start();
                        if (volumeDownPresses == 2) {
                            volumeDownComplete = true;
                            volumeListener.onDone();
                        }
                        updateVolumeInstructions();
                    }
                    break;
                // Other keys go through normal dispatch. Volume keys that match, whether counted
                // or not, return true without reaching it.
                default:
                    isWorking = super.dispatchKeyEvent(event);
                    break;

            }
        } else {
            isWorking = super.dispatchKeyEvent(event);
        }
        return isWorking;
    }

    public void updateVolumeInstructions() {
        // Worked through a full run of (up, down) counts. (0,0) shows the low image and the up
        // instruction; (1,0) the medium image; (2,0) the high image and the down instruction;
        // (2,1) the medium image; (2,2) the low image with the up instruction text again.
        if (volumeUpPresses == 0 || volumeDownPresses == 2) {
            ivVolumeImage.setImageResource(R.drawable.volume_low);
            tvVolumeInstructions.setText("Please press the Volume Up key 2 times.");
        } else if (volumeUpPresses == 1 || volumeDownPresses == 1) {
            ivVolumeImage.setImageResource(R.drawable.volume_medium);
        } else if (volumeUpPresses == 2 || volumeDownPresses == 0) {
            ivVolumeImage.setImageResource(R.drawable.volume_high);
            tvVolumeInstructions.setText("Now press the Volume Down key 2 times");
        }
    }

    @Override
    public void showVolumeSheet(DiagnosisFeature feature) {
        if (!isLeaving && feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Volume Buttons");
            info.setDescription("Did you Press the Volume Buttons?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10009);
        }
    }

    @Override
    public void showCompleted(DiagnosisFeature feature) {
        // Stops the presenter, marks the feature working (1) with a fresh event and completes it.
        // volumeListener is not cleared here.
        if (feature != null && volumeListener != null) {
            volumeListener.stop();
            StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 1);
            feature.setStatus(1);
            feature.setDisplayStatus("Seems to be working");
            feature.setEvent(event);
            completeFeature(feature);
        }
    }

    public void startTouchScreenTest(DiagnosisFeature feature) {
        // The touch-screen check has no presenter. Its card is set up directly, and Done opens the
        // touch test, whose outcome comes back through resultState.
        if (feature != null) {
            showFeatureLayout(feature, llTouchScreen);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    feature.getTvFeatureSkip().setVisibility(View.GONE);
                    feature.getLlInfoDetails().setVisibility(View.GONE);
                    Intent in = new Intent(DiagnosisActivity.this, TouchScreenCheckActivity.class);
                    // The feature's position in features is used as the request code, and
                    // handleSimpleResult uses it to find the feature again.
                    touchScreenRequestCode = features.indexOf(feature);
                    startActivityForResult(in, touchScreenRequestCode);
                }

            });

        }
    }

    public void startDeadspotTest(DiagnosisFeature feature) {
        if (feature != null) {
            // Only constructs the check. showFeatureInfo prepares the card once setPresenter has
            // stored the presenter.
            new FeaturePresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.SyncCompletedListener listener) {
        this.deadspotListener = listener;
    }

    @Override
    public void showFeatureInfo(DiagnosisFeature feature) {
        if (feature != null && deadspotListener != null) {
            showFeatureLayout(feature, llDeadspot);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feature != null && deadspotListener != null) {
                        feature.getTvFeatureSkip().setVisibility(View.GONE);
                        feature.getBtnDone().setVisibility(View.GONE);
                        deadspotRequestCode = features.indexOf(feature);
                        Intent in = new Intent(DiagnosisActivity.this, DiagnoseBlankScreen.class);
                        startActivityForResult(in, deadspotRequestCode);
                    }
                }
            });

        }
    }

    @Override
    public void showDeadspotSheet(DiagnosisFeature feature) {
        if (!isLeaving && feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Dead Spot");
            info.setDescription("Did you see any Dead Spots?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10005);
        }
    }

    public void startBackCameraTest(DiagnosisFeature feature) {
        if (feature != null) {
            setupBackCamera(feature);
        }
    }

    /**
     * The camera checks have no presenter. Done asks for permissions before anything else.
     */
    public void setupBackCamera(DiagnosisFeature feature) {
        if (feature != null) {
            showFeatureLayout(feature, llBackCamera);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestBackCameraPermission(feature);
                }
            });

        }
    }

    public void requestBackCameraPermission(DiagnosisFeature feature) {
        if (feature != null) {
            // Set before asking for permissions, so the screen started from the callback, and its
            // result, carry this feature's index.
            backCameraRequestCode = features.indexOf(feature);
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                @Override
                public void run() {
                    feature.getLlInfoDetails().setVisibility(View.GONE);
                    feature.getTvFeatureSkip().setVisibility(View.GONE);
                    // A device without a back camera completes as Not Available (-1). Lollipop and
                    // later use the Camera2 screen and older versions the other screen; both
                    // return through handleCameraResult.
                    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent in = new Intent(DiagnosisActivity.this, Camera2TestActivity.class);
                            in.putExtra("CameraType", "back");
                            startActivityForResult(in, backCameraRequestCode);
                        } else {
                            Intent in = new Intent(DiagnosisActivity.this, CameraTestActivity.class);
                            in.putExtra("CameraType", "back");
                            startActivityForResult(in, backCameraRequestCode);
                        }
                    } else {
                        StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, -1);
                        feature.setDisplayStatus("Not Available");
                        feature.setStatus(-1);
                        feature.setEvent(event);
                        completeFeature(feature);
                    }
                }
            });
        }
    }

    public void startFrontCameraTest(DiagnosisFeature feature) {
        if (feature != null) {
            setupFrontCamera(feature);
        }
    }

    public void setupFrontCamera(DiagnosisFeature feature) {
        if (feature != null) {
            showFeatureLayout(feature, llFrontCamera);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestFrontCameraPermission(feature);
                }
            });

        }
    }

    public void requestFrontCameraPermission(DiagnosisFeature feature) {
        if (feature != null) {
            // Works like the back camera, but checks for a front camera.
            frontCameraRequestCode = features.indexOf(feature);
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                @Override
                public void run() {
                    feature.getLlInfoDetails().setVisibility(View.GONE);
                    feature.getTvFeatureSkip().setVisibility(View.GONE);
                    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent in = new Intent(DiagnosisActivity.this, Camera2TestActivity.class);
                            in.putExtra("CameraType", "front");
                            startActivityForResult(in, frontCameraRequestCode);
                        } else {
                            Intent in = new Intent(DiagnosisActivity.this, CameraTestActivity.class);
                            in.putExtra("CameraType", "front");
                            startActivityForResult(in, frontCameraRequestCode);
                        }
                    } else {
                        StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, -1);
                        feature.setDisplayStatus("Not Available");
                        feature.setStatus(-1);
                        feature.setEvent(event);
                        completeFeature(feature);
                    }
                }
            });
        }
    }

    public void startFlashlightTest(DiagnosisFeature feature) {
        if (feature != null) {
            // Scrolls before the presenter exists. bindFlashlight scrolls again through
            // showFeatureLayout.
            scrollToView(scrollview, llFlashlight);
            new FlashlightCheck(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings(), feature, context);
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.ResultsLoadedListener listener) {
        this.flashlightListener = listener;
    }

    @Override
    public void bindFlashlight(DiagnosisFeature feature) {
        if (feature != null && flashlightListener != null) {
            showFeatureLayout(feature, llFlashlight);
            feature.getLlFeatureDetails().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
            feature.getTvFeatureSkip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipFeature(feature);
                }
            });
            feature.getBtnDone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Camera permission is needed before the flashlight presenter starts. The
                    // outcome is asked with code 10001.
                    PermissionHelper.requestPermissions(DiagnosisActivity.this, new String[]{Manifest.permission.CAMERA}, new Runnable() {
                        @Override
                        public void run() {
                            feature.getLlInfoDetails().setVisibility(View.GONE);
                            feature.getTvFeatureSkip().setVisibility(View.GONE);
                            flashlightListener.start();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showFlashlightSheet(DiagnosisFeature feature) {
        if (!isLeaving && feature != null) {
            BottomSheetInfo info = new BottomSheetInfo();
            info.setTitle("Flashlight");
            info.setDescription("Did the Flashlight work?");
            info.setPositiveButtonText("Yes");
            info.setNegativeButtonText("No");
            pendingFeature = feature;
            Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
            in.putExtra("bottomSheetInfo", info);
            startActivityForResult(in, 10001);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message, boolean isError) {

    }

    /***************** MAIN CHECKING SEQUENTIAL ACTIVITY DISPATCH **********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // screen and camera tests use the feature's list index as request code, 111 is the location settings dialog
        if (requestCode == deadspotRequestCode) {
            // Dead-spot results ignore resultCode and data. The presenter is started again however
            // the blank screen closed.
            deadspotListener.start();
        } else if (requestCode == touchScreenRequestCode) {
            handleSimpleResult(requestCode, resultCode, data);
        } else if (requestCode == backCameraRequestCode) {
            handleCameraResult(requestCode, resultCode, data, true);
        } else if (requestCode == frontCameraRequestCode) {
            handleCameraResult(requestCode, resultCode, data, false);
        } else if (requestCode == 111) {
            // Starts the location check after the settings dialog, whatever the user chose there.
            gpsListener.start();
        } else {
            // A code that matches none of the stored codes, such as the 100xx codes of the Yes/No
            // sheets, is handled as a sheet answer.
            handleBottomSheetResult(requestCode, resultCode, data);
        }
    }

    /**
     * resultCode and data are not read; the outcome comes from the static resultState. Values
     * other than 0, 1 and 2 leave the feature unfinished.
     */
    public void handleSimpleResult(int requestCode, int resultCode, Intent data) {
        DiagnosisFeature feature = features.get(requestCode);
        if (feature != null) {
            if (resultState == 0) {
                skipFeature(feature);
            } else if (resultState == 1) {
                StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 1);
                feature.setDisplayStatus("Seems to be working");
                feature.setStatus(1);
                feature.setEvent(event);
                completeFeature(feature);
            } else if (resultState == 2) {
                StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 2);
                feature.setDisplayStatus("Seems to be faulty");
                feature.setStatus(2);
                feature.setEvent(event);
                completeFeature(feature);
            }
        }
    }

    /**
     * With RESULT_OK, the photo path comes back under "Obj" and is shown in a 10007 sheet, and the
     * file is deleted when the answer arrives. Otherwise the info text, Skip and Done come back so
     * the user can try again.
     */
    public void handleCameraResult(int requestCode, int resultCode, Intent data, boolean isBack) {
        String pos = isBack ? "Back" : "Front";
        DiagnosisFeature feature = features.get(requestCode);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (feature != null) {
                    com.orhanobut.logger.Logger.d((Object) ("ImageFile in back--->>>>" + bundle.getSerializable("Obj")));
                    try {
                        BottomSheetInfo info = new BottomSheetInfo();
                        info.setDescription("Did the " + pos + " Camera work?");
                        info.setPositiveButtonText("Yes");
                        info.setNegativeButtonText("No");
                        info.setImagePath((String) data.getExtras().get("Obj"));
                        pendingFeature = feature;
                        Intent in = new Intent(getBaseContext(), BottomSheetActivity.class);
                        in.putExtra("bottomSheetInfo", info);
                        startActivityForResult(in, 10007);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (feature != null) {
                feature.getLlInfoDetails().setVisibility(View.VISIBLE);
                feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
                feature.getBtnDone().setVisibility(View.VISIBLE);
                com.orhanobut.logger.Logger.d("RESULT CANCELLED");
            }
        }
    }

    /**
     * Applies a Yes/No answer to pendingFeature. A result without a bottomSheetInfo extra, or with
     * neither button recorded, changes nothing.
     */
    public void handleBottomSheetResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getExtras() != null) {
                if (data.getExtras().containsKey("bottomSheetInfo")) {
                    BottomSheetInfo info = (BottomSheetInfo) data.getExtras().get("bottomSheetInfo");

                    if (info != null && pendingFeature != null) {
                        DiagnosisFeature feature = pendingFeature;

                        com.orhanobut.logger.Logger.i("BOTTOMDEBUG", "info not null");
                        // Skip is hidden first. The No branches that allow another try show it
                        // again.
                        feature.getTvFeatureSkip().setVisibility(View.GONE);
                        String res = info.getImagePath();
                        // delete the captured camera image, if any
                        if (res != null && !res.isEmpty()) {
                            File cameraFile = new File(info.getImagePath());
                            cameraFile.delete();
                        }

                        if (info.getSelectedButtonId() == R.id.btnNo) {
                            // Marks that the coming onResume follows a sheet, so it won't restart
                            // proximity or fingerprint a second time.
                            resumedFromBottomSheet = true;
                            switch (requestCode) {
                                case 10001:
                                case 10002:
                                // No for flashlight, microphone or camera means it did not work,
                                // so the feature is marked faulty (2) with a freshly built event.
                                case 10007: {
                                    StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 2);
                                    feature.setDisplayStatus("Seems to be faulty");
                                    feature.setStatus(2);
                                    feature.setEvent(event);
                                    completeFeature(feature);
                                    break;
                                }
                                // No for earphones or USB means not inserted yet, so Done and Skip
                                // come back for a retry and nothing completes.
                                case 10003:
                                case 10004:
                                    feature.getBtnDone().setVisibility(View.VISIBLE);
                                    feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
                                    break;
                                case 10005: {
                                    StatusEvent event = DiagnosisManager.getInstance().buildStatusEvent(feature, 1);
                                    feature.setDisplayStatus("Seems to be working");
                                    feature.setStatus(1);
                                    feature.setEvent(event);
                                    completeFeature(feature);
                                    break;
                                }
                                case 10009:
                                    feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
                                    volumeListener.start();
                                    break;
                                case 10010:
                                    feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
                                    fingerprintListener.checkFingerprintSettings();
                                    break;
                                case 10011:
                                    fingerprintListener = null;
                                    skipFeature(feature);
                                    break;
                                case 10012:
                                    feature.getTvFeatureSkip().setVisibility(View.VISIBLE);
                                    proximityListener.start();
                                    break;
                                default:
                                    break;
                            }
                        } else if (info.getSelectedButtonId() == R.id.btnYes) {
                            resumedFromBottomSheet = true;
                            switch (requestCode) {
                                case 10001:
                                case 10002:
                                case 10007:
                                    feature.setDisplayStatus("Seems to be working");
                                    feature.setStatus(1);
                                    // Only an existing StatusEvent is updated; a feature without
                                    // one finishes with no event.
                                    if (feature.getEvent() != null && feature.getEvent() instanceof StatusEvent) {
                                        StatusEvent event = (StatusEvent) feature.getEvent();
                                        event.setStatus(1);
                                        feature.setEvent(event);
                                    }
                                    completeFeature(feature);
                                    break;
                                case 10003:
                                case 10004:
                                case 10005:
                                case 10009:
                                case 10010:
                                case 10012:
                                    // Both presenters are dropped whichever feature this is, so
                                    // neither onResume nor onPause touches them again.
                                    fingerprintListener = null;
                                    proximityListener = null;
                                    feature.setDisplayStatus("Seems to be faulty");
                                    feature.setStatus(2);
                                    if (feature.getEvent() != null && feature.getEvent() instanceof StatusEvent) {
                                        StatusEvent event = (StatusEvent) feature.getEvent();
                                        event.setStatus(2);
                                        feature.setEvent(event);
                                    }
                                    completeFeature(feature);
                                    break;
                                case 10011:
                                    // Opens the system settings. When the user comes back,
                                    // onResume finds fingerprintListener still set and runs the
                                    // settings check again.
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepares a card for a running check: it scrolls to the card, binds its views to the feature
     * and makes the background white. Later calls through the feature's view getters rely on this
     * binding having run.
     */
    public void showFeatureLayout(DiagnosisFeature feature, LinearLayout layout) {
        if (feature != null && layout != null) {
            scrollToView(scrollview, layout);
            bindFeatureViews(feature, layout);
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            showFeatureCard(feature);
        } else {
            com.orhanobut.logger.Logger.d("Layout Not Found");
        }
    }

    public void bindFeatureViews(DiagnosisFeature feature, LinearLayout layout) {
        // Each lookup is made within the given card, so the same ids resolve to that card's own
        // views.
        if (feature != null && layout != null) {
            this.tvFeatureSkip = (TextView) layout.findViewById(R.id.tvFeatureSkip);
            feature.setTvFeatureSkip(tvFeatureSkip);
            this.tvFeatureStatus = (TextView) layout.findViewById(R.id.tvFeatureStatus);
            feature.setTvFeatureStatus(tvFeatureStatus);
            this.llFeatureDetails = (LinearLayout) layout.findViewById(R.id.llFeatureDetails);
            feature.setLlFeatureDetails(llFeatureDetails);
            this.ivFeatureIcon = (ImageView) layout.findViewById(R.id.ivFeatureIcon);
            feature.setIvIconImage(ivFeatureIcon);
            this.rlFeatureNameStatus = (RelativeLayout) layout.findViewById(R.id.rlfeatureNameStatus);
            feature.setRlFeatureNameStatus(rlFeatureNameStatus);
            this.btnDone = (Button) layout.findViewById(R.id.btnDone);
            feature.setBtnDone(btnDone);
            this.llInfoDetails = (LinearLayout) layout.findViewById(R.id.llInfoDetails);
            feature.setLlInfoDetails(llInfoDetails);
            this.tvCompletionHeaderBottom = (TextView) layout.findViewById(R.id.tvCompletionHeaderBottom);
            feature.setTvCompletionHeaderBottom(tvCompletionHeaderBottom);
            this.rvEventInfo = (RecyclerView) layout.findViewById(R.id.rvEventInfo);
            feature.setRvFeatureInfo(rvEventInfo);
        } else {
            com.orhanobut.logger.Logger.d("Layout or feature Not Found");
        }
    }

    public void showFeatureCard(DiagnosisFeature feature) {
        if (feature != null) {
            feature.getIvIconImage().setAlpha(1f);
            feature.getRlFeatureNameStatus().setAlpha(1f);
        }
    }

    /**
     * Only the checks that end in showFeatureResult call this, and that method hides the loader
     * through the feature.
     */
    public void bindLoaderView(DiagnosisFeature feature, LinearLayout layout) {
        if (feature != null && layout != null) {
            this.llFeatureLoader = (LinearLayout) layout.findViewById(R.id.llFeatureLoader);
            feature.setLlFeatureLoader(llFeatureLoader);
        }
    }

    // centres the given view vertically in the scroll view
    private void scrollToView(final ScrollView scrollView,
                              final View view) {
        // Posted so that positions are read after pending layout. Example: a view from 800 to 1000
        // in a 600-high scroll view gives (1800-600)/2 = 600, which puts its 900 midpoint at the
        // centre of the viewport.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }

                int top = (view.getTop() + view.getBottom() - scrollView.getHeight()) / 2;
                scrollView.smoothScrollTo(0, top);
            }
        });
    }

    /**
     * Marks the feature Skipped (0) and advances at once, without the delays of the other end
     * paths. An existing StatusEvent is set to 0; a feature without one stays without.
     */
    public void skipFeature(DiagnosisFeature feature) {
        if (feature != null) {
            feature.getLlFeatureDetails().setVisibility(View.GONE);
            feature.getTvFeatureSkip().setVisibility(View.GONE);
            feature.setDisplayStatus("Skipped");
            feature.setStatus(0);

            StatusEvent event = null;
            if (feature.getEvent() != null && feature.getEvent() instanceof StatusEvent) {
                event = (StatusEvent) feature.getEvent();
                event.setStatus(0);
                feature.setEvent(event);
            }

            feature.getTvFeatureStatus().setText(DiagnosisManager.getInstance().getStatusText(0));
            int colorResId = DiagnosisManager.getInstance().getStatusColor(0);
            feature.getTvFeatureStatus().setTextColor(ContextCompat.getColor(context, colorResId));
            feature.getTvFeatureStatus().setVisibility(View.VISIBLE);
            runNextFeature();

        }
    }

    /**
     * End path for the automatic checks. The status text and colour come from the feature's
     * status. After 1000 ms the loader gives way to the details and event rows; after 2000 ms more
     * (3000 ms with isDelayed) the card collapses and the next check starts, so with isDelayed the
     * next check begins 4 s after this call.
     */
    public void showFeatureResult(DiagnosisFeature feature, LinearLayout layout, boolean isDelayed) {
        if (feature != null && layout != null) {
            int delayTime = 2000;
            if (isDelayed)
                delayTime = 3000;

            String statusText = DiagnosisManager.getInstance().getStatusText(feature.getStatus());
            int colorResId = DiagnosisManager.getInstance().getStatusColor(feature.getStatus());

            RecyclerView eventRV = feature.getRvFeatureInfo();
            if (eventRV != null) {
                eventRV.setLayoutManager(new LinearLayoutManager(context));
                // The list shows rows describing the feature's event, built by DiagnosisManager.
                EventInfoAdapter adapter = new EventInfoAdapter(DiagnosisManager.getInstance().getFeatureEventInfo(feature));
                eventRV.setAdapter(adapter);
            }
            feature.getTvCompletionHeaderBottom().setText(statusText);
            feature.getTvCompletionHeaderBottom().setTextColor(ContextCompat.getColor(context, colorResId));

            feature.getTvFeatureStatus().setText(statusText);
            feature.getTvFeatureStatus().setTextColor(ContextCompat.getColor(context, colorResId));
            final int tempDelay = delayTime;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLeaving) {
                        feature.getLlFeatureLoader().setVisibility(View.GONE);
                        if (feature.getLlInfoDetails() != null)
                            feature.getLlInfoDetails().setVisibility(View.VISIBLE);
                        if (feature.getRvFeatureInfo() != null)
                            feature.getRvFeatureInfo().setVisibility(View.VISIBLE);

                        feature.getTvCompletionHeaderBottom().setVisibility(View.VISIBLE);

                        scrollToView(scrollview, layout);
                        /* FLIP TO RESULT CARD */
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLeaving) {
                                    if (feature.getLlInfoDetails() != null)
                                        feature.getLlFeatureDetails().setVisibility(View.GONE);
                                    feature.getTvFeatureStatus().setVisibility(View.VISIBLE);
                                    if (feature.getRvFeatureInfo() != null)
                                        feature.getRvFeatureInfo().setVisibility(View.GONE);
                                    feature.getTvCompletionHeaderBottom().setVisibility(View.GONE);
                                    runNextFeature();
                                    handler.removeCallbacks(this);
                                }

                            }
                        }, tempDelay);


                    }
                }
            }, 1000);

        }
    }

    /**
     * End path for the interactive checks. It shows the status and hides Skip and the info text.
     * 2000 ms later it collapses the card and starts the next check, unless the user has quit.
     */
    public void completeFeature(DiagnosisFeature feature) {
        if (feature != null) {
            String statusText = DiagnosisManager.getInstance().getStatusText(feature.getStatus());
            int colorResId = DiagnosisManager.getInstance().getStatusColor(feature.getStatus());
            feature.getTvCompletionHeaderBottom().setText(statusText);
            feature.getTvCompletionHeaderBottom().setTextColor(ContextCompat.getColor(context, colorResId));
            feature.getTvFeatureStatus().setText(statusText);
            feature.getTvFeatureStatus().setTextColor(ContextCompat.getColor(context, colorResId));
            feature.getTvFeatureSkip().setVisibility(View.GONE);
            feature.getLlInfoDetails().setVisibility(View.GONE);
            feature.getTvCompletionHeaderBottom().setVisibility(View.VISIBLE);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLeaving) {
                        feature.getLlFeatureDetails().setVisibility(View.GONE);
                        feature.getTvFeatureStatus().setVisibility(View.VISIBLE);
                        runNextFeature();
                        handler.removeCallbacks(this);
                    }
                }
            }, 2000);
        }
    }

    private void showLocationDialog() {

        com.orhanobut.logger.Logger.i("displayLocationDialog");
        // Builds and connects a client only if none exists yet. It then asks the location settings
        // API whether a priority 100 request with 10 s and 5 s intervals can be met.
        if (googleApiClient == null) {
            buildGoogleApiClient();
            googleApiClient.connect();
        }
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(100);
        mLocationRequest.setInterval(10000L); // 10 seconds, in milliseconds
        mLocationRequest.setFastestInterval(5000L); // 5 seconds, in milliseconds

        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.LocationSettingsResult>() {

            @Override
            public void onResult(com.google.android.gms.location.LocationSettingsResult settingsResult) {
                com.orhanobut.logger.Logger.i("Location result");
                final Status status = settingsResult.getStatus();
                // Status 0 only logs and starts nothing. Status 6 opens the resolution dialog
                // under code 111. Any other status, or a failed launch, leaves the check waiting.
                switch (status.getStatusCode()) {
                    case 0:
                        com.orhanobut.logger.Logger.i("", "All location settings are satisfied.");
                        break;
                    case 6:
                        try {
                            // the result of the settings dialog arrives in onActivityResult()
                            status.startResolutionForResult(DiagnosisActivity.this, 111);
                        } catch (IntentSender.SendIntentException e) {
                            com.orhanobut.logger.Logger.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each call creates a new client and replaces the previous one. This activity receives the
     * connection callbacks, which do nothing.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API)
                .addApi((com.google.android.gms.common.api.Api) com.google.android.gms.location.LocationServices.API).build();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        // Reconnects on start once a client exists. onStop disconnects only a client that is
        // connected.
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // After the first resume, restarts whichever interrupted check is still held, in this
        // order: sensors; then proximity or fingerprint, unless the resume follows a bottom sheet;
        // then a vibration round, only if Start Again was pressed. onPause stopped these without
        // clearing them.
        super.onResume();
        com.orhanobut.logger.Logger.d((Object) ("DiagnosisActivity OnResume isResumeFromBottomsheet " + resumedFromBottomSheet));
        isForeground = true;
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            if (sensorsListener != null) {
                sensorsListener.stopSensorCheck();
                sensorsListener.checkSensors(true);
            } else if (proximityListener != null && !resumedFromBottomSheet) {
                proximityListener.start();
            } else if (fingerprintListener != null && !resumedFromBottomSheet) {
                fingerprintListener.checkFingerprintSettings();
            } else if (vibratorListener != null && vibratorDoneClicked) {
                resetVibratorInput();
            }
            resumedFromBottomSheet = false;
        }
    }

    @Override
    protected void onPause() {
        // Only the sensor, fingerprint, vibrator and proximity presenters are stopped here. They
        // are kept so onResume can restart them.
        super.onPause();
        isForeground = false;
        hideKeyboard();
        com.orhanobut.logger.Logger.d("DiagnosisActivity onPause");
        if (sensorsListener != null) {
            sensorsListener.stopSensorCheck();
        }
        if (fingerprintListener != null) {
            fingerprintListener.stop();
        }
        if (vibratorListener != null) {
            vibratorListener.stop();
        }
        if (proximityListener != null) {
            proximityListener.stop();
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        final BottomSheetLayout sheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        final View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, sheetLayout, false);
        view.findViewById(R.id.tvBottomSheetDescription).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.tvBottomSheetTitle)).setText("Quit Diagnosis?");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                switch (clickedView.getId()) {
                    case R.id.btnNo:
                        sheetLayout.dismissSheet();
                        break;
                    case R.id.btnYes:
                        // Set first so that pending delayed steps and sheet methods stop. Each
                        // running presenter is then stopped before the activity finishes.
                        isLeaving = true;
                        if (speakerListener != null) {
                            speakerListener.stop();
                        }
                        if (microphoneListener != null) {
                            microphoneListener.stopRecording();
                            microphoneListener.stopPlayback();
                        }
                        if (sensorsListener != null) {
                            sensorsListener.stopSensorCheck();
                        }
                        if (fingerprintListener != null) {
                            fingerprintListener.stop();
                        }
                        if (vibratorListener != null) {
                            vibratorListener.stop();
                        }
                        if (proximityListener != null) {
                            proximityListener.stop();
                        }

                        finish();
                        // finish is followed by the normal back handling and the exit animation,
                        // and a Quit event is logged.
                        DiagnosisActivity.super.onBackPressed();
                        sheetLayout.dismissSheet();
                        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);

                        HashMap<String, Object> hashMap = new HashMap<>();
                        if (diagnosisType == 1) {
                            hashMap.put("Diagnosis", "FULL");
                        } else {
                            hashMap.put("Diagnosis", "Custom");
                        }
                        hashMap.put("DeviceName", DeviceInfo.getInstance(DiagnosisActivity.this).getDevice());
                        hashMap.put("Brand", DeviceInfo.getInstance(DiagnosisActivity.this).getBrand());
                        hashMap.put("Category", "Mobile");
                        hashMap.put("State", "Quit");
                        CleverTapTracker.getInstance(DiagnosisActivity.this).pushEvent("Diagnose", hashMap, false);

                        break;
                    default:
                        break;

                }

            }
        };
        view.findViewById(R.id.btnYes).setOnClickListener(listener);
        view.findViewById(R.id.btnNo).setOnClickListener(listener);
        sheetLayout.showWithSheetView(view);
    }

    @Override
    protected void onDestroy() {
        // Marks the activity as leaving so any delayed step still queued does nothing. It then
        // stops the pausable checks, drops every presenter, and closes a bottom sheet that is
        // still open through its static instance, ignoring any error.
        com.orhanobut.logger.Logger.d("DiagnosisActivity onDestroy");
        super.onDestroy();
        isLeaving = true;
        isForeground = false;
        if (sensorsListener != null) {
            sensorsListener.stopSensorCheck();
        }
        if (fingerprintListener != null) {
            fingerprintListener.stop();
        }
        if (vibratorListener != null) {
            vibratorListener.stop();
        }
        if (proximityListener != null) {
            proximityListener.stop();
        }
        reportListener = null;
        batteryListener = null;
        bluetoothListener = null;
        gpsListener = null;
        wifiListener = null;
        ramListener = null;
        memoryListener = null;
        cpuListener = null;
        signalListener = null;
        flashlightListener = null;
        speakerListener = null;
        headphoneListener = null;
        sensorsListener = null;
        fingerprintListener = null;
        vibratorListener = null;
        proximityListener = null;
        microphoneListener = null;
        volumeListener = null;
        usbListener = null;
        deadspotListener = null;
        try {
            if (BottomSheetActivity.instance != null) {
                BottomSheetActivity.instance.finish();
            }
        } catch (Exception e) {
        }
    }

    /***************
     * SPEAKER DIGITS TEXT INPUT WATCHER
     ****************/
    private class SpeakerInputWatcher implements TextWatcher, View.OnKeyListener {

        private String text;
        private View inputView;
        private DiagnosisFeature feature;
        /**
         * The spoken code to match, passed on to verifySpeakerDigits.
         */
        int index;

        SpeakerInputWatcher(View view, DiagnosisFeature feature, int index) {
            inputView = view;
            this.feature = feature;
            this.index = index;
        }

        @Override
        public void afterTextChanged(Editable s) {

            text = s.toString();

            switch (inputView.getId()) {
                case R.id.etRandomNumber1:
                    if (text.length() >= 1 && etSpeakerDigit2.getText().length() == 0) {
                        etSpeakerDigit2.requestFocus();
                    } else {
                        etSpeakerDigit1.requestFocus();
                    }
                    break;
                case R.id.etRandomNumber2:
                    if (text.length() >= 1 && etSpeakerDigit1.getText().length() == 0) {
                        etSpeakerDigit1.requestFocus();
                    } else {
                        etSpeakerDigit2.requestFocus();
                    }
                    break;
                default:
                    break;
            }

            if (etSpeakerDigit1.getText().length() != 0 && etSpeakerDigit2.getText().length() != 0) {
                verifySpeakerDigits(feature, index);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean onLastView = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.etRandomNumber1:
                        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK) {
                            if (etSpeakerDigit1.getText().length() == 0) {
                                onBackPressed();
                            } else {
                                etSpeakerDigit1.getText().clear();
                            }
                        }
                        break;
                    case R.id.etRandomNumber2:
                        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK) {
                            etSpeakerDigit1.getText().clear();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                onLastView = true;
            }
            return onLastView;
        }
    }

    /***************
     * VIBRATION TEXTINPUTWATCHER
     ****************/
    public class VibrationInputWatcher implements TextWatcher {
        DiagnosisFeature feature;
        int index;

        public VibrationInputWatcher(DiagnosisFeature feature, int index) {
            this.feature = feature;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!etVibratorNumber.getText().toString().isEmpty()) {
                etVibratorNumber.setEnabled(false);
                verifyVibrationCount(feature, index);
            }
        }
    }
    /***************
     * VIBRATION TEXTINPUTWATCHER-END
     ****************/
}
