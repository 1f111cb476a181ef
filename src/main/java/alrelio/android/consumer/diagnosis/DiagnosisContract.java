/*
 * Declares the contracts between the diagnosis screens and the presenters that drive them.
 * DiagnosisView is where every hardware check reports: most of its steps have empty defaults, so
 * an implementer overrides only what it renders, while the abstract ones must always be written.
 * Each check presenter extends Callback and reaches the view through a setPresenter overload,
 * which the compiler chooses from the argument's declared type. DiagnosisSyncContract and the
 * history pair carry results to and from the repository. In the history pair, HistoryView is the
 * side the presenter implements and HistoryPresenterContract the side the screen implements.
 */
package alrelio.android.consumer.diagnosis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.diagnosis.models.BatteryInfo;
import alrelio.android.consumer.diagnosis.models.CPUInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.NetworkSignalStrengthInfo;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;

/**
 * This is only a namespace. The nested interfaces are implicitly public and static, so callers
 * name them as DiagnosisContract.X and never implement the outer interface.
 */
public interface DiagnosisContract {
    /**
     * This is the presenter type used by DiagnosisView2. Beyond Callback it adds a single start
     * step.
     */
    interface DiagnosisPresenter extends Callback {
        void start();
    }

    /**
     * The type argument of DataView is DiagnosisSyncContract, so the presenter handed to showData
     * is the one that posts results. The check presenters reach the view through the setPresenter
     * overloads below instead.
     */
    interface DiagnosisView extends DataView<DiagnosisSyncContract> {

        /**
         * This default does nothing, like every default step here. A view that does not override a
         * step silently drops what a check sends through it.
         */
        default void setFeatures(ArrayList<DiagnosisFeature> features) {}

        default void showFeatureResult(DiagnosisFeature feature, boolean result) {}

        default void showFeatureError(DiagnosisFeature feature, String errorString) {}

        default void showTestFinished(DiagnosisFeature feature) {}

        default void showTestStarted(DiagnosisFeature feature) {}

        default void showFeatureAlert(DiagnosisFeature feature) {}

        default void showFeatureInfo(DiagnosisFeature feature) {}

        default void showFeatureWarning(DiagnosisFeature feature) {}

        default void showFeatureHint(DiagnosisFeature feature) {}

        default void showFeatureStop(DiagnosisFeature feature) {}

        /**
         * Unlike the show steps around it this is abstract, so every implementer must supply an
         * answer.
         */
        boolean isRunning();

        default void showFeatureReset(DiagnosisFeature feature) {}

        default void showFeatureUpdate(DiagnosisFeature feature) {}

        default void showFeatureDetail(DiagnosisFeature feature) {}

        default void showFeatureNotice(DiagnosisFeature feature) {}

        default void showFeatureProgress(DiagnosisFeature feature) {}

        default void showFeatureWaitingFlag(DiagnosisFeature feature, boolean flag) {}

        default void showFeatureWaiting(DiagnosisFeature feature) {}

        default void showFeatureDoneFlag(DiagnosisFeature feature, boolean flag) {}

        default void showFeatureDone(DiagnosisFeature feature) {}

        default void showFeatureFlagged(DiagnosisFeature feature, boolean flag) {}

        default void showFeatureFlag(DiagnosisFeature feature, boolean flag) {}

        default void showFeatureOutcome(DiagnosisFeature feature, boolean outcome) {}

        default void hideFeature(DiagnosisFeature feature) {}

        default void showTestFailedMessage(DiagnosisFeature feature) {}

        default void showTestDoneMessage(DiagnosisFeature feature) {}

        default void showFeaturePending(DiagnosisFeature feature) {}

        default void showCompleted(DiagnosisFeature feature) {}

        default void showRam(DiagnosisFeature feature) {}

        default void showPhone(DiagnosisFeature feature) {}

        default void showNetwork(DiagnosisFeature feature) {}

        default void showGps(DiagnosisFeature feature) {}

        default void showStorage(DiagnosisFeature feature) {}

        default void showCpu(DiagnosisFeature feature) {}

        default void showBattery(DiagnosisFeature feature) {}

        default void showSensors(DiagnosisFeature feature) {}

        default void showSkipped(DiagnosisFeature feature) {}

        default void showStarted(DiagnosisFeature feature) {}

        default void showWifi(DiagnosisFeature feature) {}

        default void showFailed(DiagnosisFeature feature) {}

        /**
         * This is abstract, while showMemoryInfo, which takes the same parameters, has an empty
         * default. A view has to implement this one even if it never renders memory.
         */
        void showMemoryResult(DiagnosisFeature feature, boolean bool, Memory memory);

        default void showFeatureCount(DiagnosisFeature feature, int count) {}

        default void showFeatureText(DiagnosisFeature feature, String text) {}

        default void showFeatureSkipState(DiagnosisFeature feature,boolean flag) {}

        default void showFeatureUserPrompt(DiagnosisFeature feature,boolean flag) {}

        default void showFeatureStatus(DiagnosisFeature feature, int status) {}

        /**
         * Two readings travel together here, a maximum and a current one, along with whether
         * signal strength can be read at all and the overall pass flag.
         */
        default void showNetworkSignals(DiagnosisFeature feature, NetworkSignalStrengthInfo signalStrengthsMax, boolean canCheckSignalStrength, NetworkSignalStrengthInfo signalStrengths, boolean result) {}

        default void showMemoryInfo(DiagnosisFeature feature, boolean bool, Memory memory) {}

        default void showBatteryInfo(DiagnosisFeature feature,boolean userPrompted, BatteryInfo info) {}

        default void showCpuInfo(DiagnosisFeature feature,boolean userPrompted, CPUInfo info) {}

        /**
         * These overloads differ only in parameter type, so the call is resolved at compile time
         * from the argument's static type. An argument whose type implements two of these
         * interfaces needs a cast to compile. A view may ignore the overloads with empty defaults,
         * but it must implement the others even if it never runs that check.
         */
        default void setPresenter(RetryPresenter presenter) {}

        void setPresenter(BluetoothPresenter presenter);

        void setPresenter(CpuPresenter presenter);

        void setPresenter(SyncCompletedListener presenter);

        void setPresenter(FingerprintPresenter presenter);

        void setPresenter(ResultsLoadedListener presenter);

        void setPresenter(StatusPresenter presenter);

        default void setPresenter(ToggleListener presenter) {}

        default void setPresenter(SkipPresenter presenter) {}

        default void setPresenter(StepPresenter presenter) {}

        default void setPresenter(ActionPresenter presenter) {}

        void setPresenter(CheckPresenter presenter);

        void setPresenter(ProximityPresenter presenter);

        void setPresenter(RamPresenter presenter);

        void setPresenter(SensorChecker presenter);

        void setPresenter(SpeakerChecker presenter);

        void setPresenter(ChargerChecker presenter);

        void setPresenter(VibratorChecker presenter);

        void setPresenter(FeaturePresenter presenter);

        void setPresenter(WifiCheckPresenter presenter);

        void setPresenter(StoragePresenter presenter);

        void setPresenter(NetworkPresenter presenter);

        default void setPresenter(MicrophonePresenter presenter) {}

        default void setPresenter(HeadphonePresenter presenter) {}

        /*
         * The steps the checks report, under the names the checks call. A step with an empty
         * default is one the service or the job has no handler for.
         */

        /* Phone info (PhoneCheck). */
        void showPhoneCheck(DiagnosisFeature feature);

        /**
         * Results carry the pass as a boolean. Checks that have a reading, such as battery,
         * storage and CPU, also pass its model object.
         */
        void showPhoneResult(DiagnosisFeature feature, boolean isSuccess);

        /* Battery (BatteryDiagnosis). */
        void setBatteryPresenter(BatteryPresenter presenter);

        void onBatteryLoaded(DiagnosisFeature feature);

        void onBatteryResult(DiagnosisFeature feature, boolean isAchieved, BatteryInfo batteryInfo);

        /* Bluetooth (BluetoothPresenterImpl). */
        void onBluetoothReady(DiagnosisFeature feature);

        void onBluetoothResult(DiagnosisFeature feature, boolean isAchieved);

        /* GPS (StatusCheck); isRunning tells whether a location provider is on. */
        void bindStatus(DiagnosisFeature feature);

        void reportSkipped(DiagnosisFeature feature);

        void reportWorking(DiagnosisFeature feature, boolean isWorking);

        /* Wi-Fi (WifiPresenter). */
        void showWifiFeature(DiagnosisFeature feature);

        void showWifiResult(DiagnosisFeature feature, boolean isWorking);

        /* RAM (RamCheck); its result is showMemoryResult. */
        void showRamCheck(DiagnosisFeature feature);

        /* Internal storage (StorageCheck). */
        void bindStorage(DiagnosisFeature feature);

        void reportStorage(DiagnosisFeature feature, boolean isAchieved, Memory memory);

        /* CPU (CpuPresenterImpl). */
        void showCpuFeature(DiagnosisFeature feature);

        void showResult(DiagnosisFeature feature, boolean isAchieved, CPUInfo cpuInfo);

        /* Network signal (NetworkCheck). */
        void bindNetwork(DiagnosisFeature feature);

        /**
         * Each SIM reading comes with its own working flag, so the two slots are judged
         * separately.
         */
        void reportSignal(DiagnosisFeature feature, NetworkSignalStrengthInfo sim1, boolean isSim1Working, NetworkSignalStrengthInfo sim2, boolean isSim2Working);

        /* Sensors (SensorDiagnosis): the single sensors' results come before the summary. */
        void showSensorCheck(DiagnosisFeature feature);

        void onSensorResults(ArrayList<DiagnosisFeature> sensorFeatures);

        void onSensorCheckComplete(DiagnosisFeature feature, boolean isSuccess);

        /* Fingerprint (FingerprintPresenterImpl), run by the activity only. */
        default void showFingerprintFeature(DiagnosisFeature feature) {}

        void onFingerprintResult(DiagnosisFeature feature, boolean isPresent);

        default void onFingerprintPassed(DiagnosisFeature feature) {}

        default void showFingerprintSetting(DiagnosisFeature feature, String content) {}

        default void showFingerprintConfirmation(DiagnosisFeature feature, String content) {}

        /* Proximity (ProximityCheck), run by the activity only. */
        default void showProximityCheck(DiagnosisFeature feature) {}

        default void showProximityResult(DiagnosisFeature feature) {}

        default void onProximityTimeout(DiagnosisFeature feature) {}

        /* Vibrator (VibratorDiagnosis), run by the activity only. */
        default void showVibratorCheck(DiagnosisFeature feature) {}

        default void onVibratorUnavailable(DiagnosisFeature feature) {}

        default void onVibrationComplete(DiagnosisFeature feature, int vibrationCount) {}

        /* Speaker (SpeakerDiagnosis), run by the activity only. */
        void showSpeakerCheck(DiagnosisFeature feature);

        default void onSpeechComplete(DiagnosisFeature feature, int digits) {}

        /* Microphone (AudioRecordingCheck), run by the activity only. */
        default void bindAudio(DiagnosisFeature feature) {}

        default void finishRecording(DiagnosisFeature feature) {}

        default void finishPlayback(DiagnosisFeature feature) {}

        /* Headphone jack (HeadsetCheck), run by the activity only. */
        default void bindHeadset(DiagnosisFeature feature) {}

        default void reportHeadset(DiagnosisFeature feature, boolean isInserted) {}

        /* USB charging (ChargerDiagnosis), run by the activity only. */
        default void showChargerCheck(DiagnosisFeature feature) {}

        void onChargerCheckComplete(DiagnosisFeature feature, boolean isInserted);

        /* Volume keys (FeatureTimeoutPresenter), activity only; a pass is showCompleted. */
        void onVolumeReady(DiagnosisFeature feature);

        default void showVolumeSheet(DiagnosisFeature feature) {}

        /* Dead spots (FeaturePresenterImpl), activity only; it starts at showFeatureInfo. */
        default void showDeadspotSheet(DiagnosisFeature feature) {}

        /* Flashlight (FlashlightCheck), run by the activity only. */
        void bindFlashlight(DiagnosisFeature feature);

        default void showFlashlightSheet(DiagnosisFeature feature) {}
    }

    /**
     * DiagnosisPresenter implements this. Both calls add device info and send the map to the
     * repository. If the send fails, the map is stored locally under key.
     */
    interface DiagnosisSyncContract extends Callback {

        /**
         * key is the local storage key used only when posting fails. On success nothing is stored.
         */
        void postResults(HashMap<String, Object> params, String key);

        void syncEvents(HashMap<String, Object> params, String key);
    }

    /**
     * The presenter implements this, not the screen. showHistory takes the query params and starts
     * the history request.
     */
    interface HistoryView extends Callback {

        void showHistory(HashMap<String, Object> params);
    }

    /**
     * The history screen implements this and receives the outcome of showHistory through
     * showHistoryResult.
     */
    interface HistoryPresenterContract extends DataView<HistoryView> {

        /**
         * list is null after a request error. res is true only when a successful response carries
         * a non-empty list. message is empty in that case and holds the text to show otherwise.
         */
        void showHistoryResult(List<DiagnosisData> list, boolean res, String message);
    }

    /**
     * onResult defaults to doing nothing, so a caller that wants the outcome has to override it.
     */
    interface ChargerChecker extends Callback {
        default void onResult(boolean result) {}

        /**
         * When forActivity is false, a device that is not charging gets no callback.
         */
        void checkCharger(boolean forActivity);
    }

    /**
     * stop ends a check that start began. Both are abstract, so every implementer must handle
     * them.
     */
    interface SpeakerChecker extends Callback {
        void start();

        void stop();
    }

    /**
     * This is a second view contract, whose presenter is DiagnosisPresenter rather than the sync
     * contract. It receives the whole feature list at once through showFeatures.
     */
    interface DiagnosisView2 extends DataView<DiagnosisPresenter> {

        void showFeatures(ArrayList<DiagnosisFeature> features);

    }

    /**
     * CheckPresenter, ProximityPresenter and RamPresenter pair start with onSelected, giving them
     * a second entry point besides start.
     */
    interface CheckPresenter extends Callback {
        void start();

        void onSelected();
    }

    interface ActionPresenter extends Callback {
        void start();
    }

    /**
     * StepPresenter adds reset alongside start and stop. An implementer must handle all three.
     */
    interface StepPresenter extends Callback {

        void start();

        void stop();

        void reset();
    }

    interface CpuPresenter extends Callback {
        void start();
    }

    interface SensorChecker extends Callback {

        default void onResult(boolean result) {}

        /**
         * forActivity true reports on the calling thread's Looper, false from a worker thread.
         */
        void checkSensors(boolean forActivity);

        void stopSensorCheck();
    }

    interface ResultsLoadedListener extends Callback {
        void start();
    }

    interface SyncCompletedListener extends Callback {
        void start();
    }

    interface SkipPresenter extends Callback {
        void start();
    }

    interface RetryPresenter extends Callback {
        void start();
    }

    interface StatusPresenter extends  Callback{

        void start();
    }

    /**
     * ToggleListener is the only interface here whose onResult is abstract, so every implementer
     * must handle the result. ChargerChecker and SensorChecker default it to a no-op.
     */
    interface ToggleListener extends  Callback{

        void onResult(boolean result);
    }

    interface BluetoothPresenter extends Callback{
        void start();
    }

    interface WifiCheckPresenter extends Callback{
        void start();
    }

    interface VibratorChecker extends Callback{
        void start();

        void stop();
    }

    /**
     * stop ends listening that start began. checkFingerprintSettings is a separate step from
     * start.
     */
    interface FingerprintPresenter extends Callback{

        void start();

        void stop();

        /**
         * Needs the permission and an enrolled finger before it starts listening.
         */
        void checkFingerprintSettings();
    }

    interface ProximityPresenter extends Callback{
        void start();

        void stop();

        void onSelected();
    }

    interface FeaturePresenter extends Callback{

        void start();

        void stop();

        void onDone();
    }

    interface RamPresenter extends Callback{
        void start();

        void onSelected();
    }

    /**
     * BatteryPresenter, StoragePresenter and NetworkPresenter each start through a single method
     * of their own name, not through start. Of the three, only BatteryPresenter reaches the view
     * through setBatteryPresenter rather than a setPresenter overload.
     */
    interface BatteryPresenter extends Callback {
        void startCheck();
    }

    interface StoragePresenter extends Callback {
        void runStorageCheck();
    }

    interface NetworkPresenter extends Callback {
        void runNetworkCheck();
    }

    /**
     * runAudioCheck asks for the permissions, records and stops by itself; playback follows on
     * request.
     */
    interface MicrophonePresenter extends Callback {
        void runAudioCheck();

        void startPlayback();

        void stopPlayback();

        void stopRecording();
    }

    /**
     * The caller supplies the headset plug state through onHeadsetStateChanged. This interface has
     * no start or stop step.
     */
    interface HeadphonePresenter extends Callback {
        void onHeadsetStateChanged(boolean attached);
    }

    /**
     * DisplayPresenter, AccelerometerPresenter and MagnetometerPresenter add nothing to Callback
     * and serve only as distinct types.
     */
    interface DisplayPresenter extends Callback {
    }

    interface AccelerometerPresenter extends Callback {
    }

    interface MagnetometerPresenter extends Callback {
    }
}
