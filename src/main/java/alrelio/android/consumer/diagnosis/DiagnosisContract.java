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
 * Groups the interfaces between the diagnosis screens and their presenters. Every presenter-side
 * interface extends Callback.
 */
public interface DiagnosisContract {
    /**
     * This nested interface is not the DiagnosisPresenter class in this package. That class
     * implements DiagnosisSyncContract.
     */
    interface DiagnosisPresenter extends Callback {
        default void start() { loadFeatures(); }

        void loadFeatures();
    }

    /**
     * The view receives its DiagnosisSyncContract through DataView.showData, as DiagnosisPresenter
     * does in its constructor.
     */
    interface DiagnosisView extends DataView<DiagnosisSyncContract> {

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

        default boolean isRunning() { return false; }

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

        default void showMemoryResult(DiagnosisFeature feature, boolean bool, Memory memory) {}

        default void showFeatureCount(DiagnosisFeature feature, int count) {}

        default void showFeatureText(DiagnosisFeature feature, String text) {}

        default void showFeatureSkipState(DiagnosisFeature feature,boolean flag) {}

        default void showFeatureUserPrompt(DiagnosisFeature feature,boolean flag) {}

        default void showFeatureStatus(DiagnosisFeature feature, int status) {}

        default void showNetworkSignals(DiagnosisFeature feature, NetworkSignalStrengthInfo signalStrengthsMax, boolean canCheckSignalStrength, NetworkSignalStrengthInfo signalStrengths, boolean result) {}

        default void showMemoryInfo(DiagnosisFeature feature, boolean bool, Memory memory) {}

        default void showBatteryInfo(DiagnosisFeature feature,boolean userPrompted, BatteryInfo info) {}

        default void showCpuInfo(DiagnosisFeature feature,boolean userPrompted, CPUInfo info) {}

        /**
         * One view accepts many feature-specific presenters through these overloads. The overload
         * is chosen by the argument's static type, so an object implementing two of these
         * interfaces needs a cast to avoid an ambiguous call.
         */
        default void setPresenter(RetryPresenter presenter) {}

        default void setPresenter(BluetoothPresenter presenter) { setBluetoothListener(presenter); }

        default void setPresenter(CpuPresenter presenter) { setCpuListener(presenter); }

        default void setPresenter(SyncCompletedListener presenter) { setDeadspotListener(presenter); }

        default void setPresenter(FingerprintPresenter presenter) { setFingerprintListener(presenter); }

        default void setPresenter(ResultsLoadedListener presenter) { setFlashlightListener(presenter); }

        default void setPresenter(StatusPresenter presenter) { setGpsListener(presenter); }

        default void setPresenter(ToggleListener presenter) {}

        default void setPresenter(SkipPresenter presenter) {}

        default void setPresenter(StepPresenter presenter) {}

        default void setPresenter(ActionPresenter presenter) {}

        default void setPresenter(CheckPresenter presenter) { setCheckPresenter(presenter); }

        default void setPresenter(ProximityPresenter presenter) { setProximityPresenter(presenter); }

        default void setPresenter(RamPresenter presenter) { setRamPresenter(presenter); }

        default void setPresenter(SensorChecker presenter) { setSensorChecker(presenter); }

        default void setPresenter(SpeakerChecker presenter) { setSpeakerChecker(presenter); }

        default void setPresenter(ChargerChecker presenter) { setChargerChecker(presenter); }

        default void setPresenter(VibratorChecker presenter) { setVibratorChecker(presenter); }

        default void setPresenter(FeaturePresenter presenter) { setVolumeListener(presenter); }

        default void setPresenter(WifiCheckPresenter presenter) { setWifiListener(presenter); }

        default void setPresenter(StoragePresenter presenter) { setStoragePresenter(presenter); }

        default void setPresenter(NetworkPresenter presenter) { setSignalListener(presenter); }

        default void setPresenter(MicrophonePresenter presenter) { setMicrophoneListener(presenter); }

        default void setPresenter(HeadphonePresenter presenter) { setHeadphoneListener(presenter); }

        /*
         * The members below join the three implementors, which name the same step differently:
         * DiagnosisActivity (set...Listener, on...Ready, on...Result), DiagnosisService
         * (set...Presenter, retry..., on...Result) and DiagnosisJob (set...Presenter, on...Failed,
         * on...Result). A check calls one name; each default hands the call on to the next
         * implementor's name, so every implementor receives it under the name it overrides.
         */

        /* DiagnosisPresenter hands itself over through showData/setPresenter. */
        @Override
        default void setPresenter(DiagnosisSyncContract presenter) { setReportListener(presenter); }

        default void setReportListener(DiagnosisSyncContract listener) { setResultUploader(listener); }

        default void setResultUploader(DiagnosisSyncContract resultUploader) { setSyncContract(resultUploader); }

        default void setSyncContract(DiagnosisSyncContract presenter) {}

        /* Phone info (PhoneCheck), run by the service and the job. */
        void setCheckPresenter(CheckPresenter presenter);

        default void setPhonePresenter(CheckPresenter presenter) { setCheckPresenter(presenter); }

        default void showPhoneCheck(DiagnosisFeature feature) { onCheckStarted(feature); }

        default void onCheckStarted(DiagnosisFeature feature) { retryCheck(feature); }

        default void retryCheck(DiagnosisFeature feature) { onCheckFailed(feature); }

        default void onCheckFailed(DiagnosisFeature feature) {}

        default void showPhoneResult(DiagnosisFeature feature, boolean isSuccess) { onCheckFinished(feature, isSuccess); }

        default void onCheckFinished(DiagnosisFeature feature, boolean isSuccess) { onCheckComplete(feature, isSuccess); }

        default void onCheckComplete(DiagnosisFeature feature, boolean isSuccess) { onCheckResult(feature, isSuccess); }

        default void onCheckResult(DiagnosisFeature feature, boolean isSuccess) {}

        /* Battery (BatteryDiagnosis). */
        default void setBatteryPresenter(BatteryPresenter presenter) { setBatteryListener(presenter); }

        default void setBatteryListener(BatteryPresenter listener) {}

        default void onBatteryLoaded(DiagnosisFeature feature) { retryBattery(feature); }

        default void retryBattery(DiagnosisFeature feature) { onBatteryFailed(feature); }

        default void onBatteryFailed(DiagnosisFeature feature) {}

        void onBatteryResult(DiagnosisFeature feature, boolean isAchieved, BatteryInfo batteryInfo);

        /* Bluetooth (BluetoothPresenterImpl). */
        default void setBluetoothListener(BluetoothPresenter listener) { setBluetoothPresenter(listener); }

        default void setBluetoothPresenter(BluetoothPresenter presenter) {}

        default void onBluetoothReady(DiagnosisFeature feature) { retryBluetooth(feature); }

        default void retryBluetooth(DiagnosisFeature feature) { onBluetoothFailed(feature); }

        default void onBluetoothFailed(DiagnosisFeature feature) {}

        void onBluetoothResult(DiagnosisFeature feature, boolean isAchieved);

        /* GPS (StatusCheck). */
        default void setGpsListener(GpsPresenter listener) { setGpsPresenter(listener); }

        default void setGpsPresenter(GpsPresenter presenter) {}

        default void bindStatus(DiagnosisFeature feature) { onGpsReady(feature); }

        default void onGpsReady(DiagnosisFeature feature) { startGps(feature); }

        default void startGps(DiagnosisFeature feature) { onGpsCheckStarted(feature); }

        default void onGpsCheckStarted(DiagnosisFeature feature) {}

        default boolean isWorking() { return isLocationEnabled(); }

        default boolean isLocationEnabled() { return isGpsAvailable(); }

        default boolean isGpsAvailable() { return isGpsEnabled(); }

        default boolean isGpsEnabled() { return false; }

        default void reportSkipped(DiagnosisFeature feature) { onGpsSkipped(feature); }

        void onGpsSkipped(DiagnosisFeature feature);

        default void reportWorking(DiagnosisFeature feature, boolean isWorking) { onGpsResult(feature, isWorking); }

        void onGpsResult(DiagnosisFeature feature, boolean isAchieved);

        /* Wi-Fi (WifiPresenter). */
        default void setWifiListener(WifiCheckPresenter listener) { setWifiPresenter(listener); }

        default void setWifiPresenter(WifiCheckPresenter presenter) {}

        default void showWifiFeature(DiagnosisFeature feature) { onWifiReady(feature); }

        default void onWifiReady(DiagnosisFeature feature) { retryWifi(feature); }

        default void retryWifi(DiagnosisFeature feature) { onWifiFailed(feature); }

        default void onWifiFailed(DiagnosisFeature feature) {}

        default void showWifiResult(DiagnosisFeature feature, boolean isWorking) { onWifiResult(feature, isWorking); }

        void onWifiResult(DiagnosisFeature feature, boolean isAchieved);

        /* RAM (RamCheck). */
        default void setRamPresenter(RamPresenter presenter) { setRamListener(presenter); }

        default void setRamListener(RamPresenter listener) {}

        default void showRamCheck(DiagnosisFeature feature) { onRamReady(feature); }

        default void onRamReady(DiagnosisFeature feature) { retryRam(feature); }

        default void retryRam(DiagnosisFeature feature) { onRamFailed(feature); }

        default void onRamFailed(DiagnosisFeature feature) {}

        void onRamResult(DiagnosisFeature feature, boolean isAchieved, Memory memory);

        /* Internal storage (StorageCheck); the activity calls it memory. */
        default void setStoragePresenter(StoragePresenter presenter) { setMemoryListener(presenter); }

        default void setMemoryListener(MemoryPresenter listener) {}

        default void bindStorage(DiagnosisFeature feature) { onMemoryReady(feature); }

        default void onMemoryReady(DiagnosisFeature feature) { retryStorage(feature); }

        default void retryStorage(DiagnosisFeature feature) { onStorageFailed(feature); }

        default void onStorageFailed(DiagnosisFeature feature) {}

        default void reportStorage(DiagnosisFeature feature, boolean isAchieved, Memory memory) { onMemoryResult(feature, isAchieved, memory); }

        default void onMemoryResult(DiagnosisFeature feature, boolean isAchieved, Memory memory) { onStorageResult(feature, isAchieved, memory); }

        default void onStorageResult(DiagnosisFeature feature, boolean isAchieved, Memory memory) {}

        /* CPU (CpuPresenterImpl). */
        default void setCpuListener(CpuPresenter listener) { setCpuPresenter(listener); }

        default void setCpuPresenter(CpuPresenter presenter) {}

        default void showCpuFeature(DiagnosisFeature feature) { onCpuReady(feature); }

        default void onCpuReady(DiagnosisFeature feature) { retryCpu(feature); }

        default void retryCpu(DiagnosisFeature feature) { onCpuFailed(feature); }

        default void onCpuFailed(DiagnosisFeature feature) {}

        default void showResult(DiagnosisFeature feature, boolean isAchieved, CPUInfo cpuInfo) { onCpuResult(feature, isAchieved, cpuInfo); }

        void onCpuResult(DiagnosisFeature feature, boolean isAchieved, CPUInfo cpuInfo);

        /* Network signal (NetworkCheck). */
        default void setSignalListener(NetworkPresenter listener) { setNetworkPresenter(listener); }

        default void setNetworkPresenter(NetworkPresenter presenter) {}

        default void bindNetwork(DiagnosisFeature feature) { onSignalReady(feature); }

        default void onSignalReady(DiagnosisFeature feature) { retryNetwork(feature); }

        default void retryNetwork(DiagnosisFeature feature) { onNetworkFailed(feature); }

        default void onNetworkFailed(DiagnosisFeature feature) {}

        default void reportSignal(DiagnosisFeature feature, NetworkSignalStrengthInfo sim1, boolean isSim1Working, NetworkSignalStrengthInfo sim2, boolean isSim2Working) { onSignalResult(feature, sim1, isSim1Working, sim2, isSim2Working); }

        default void onSignalResult(DiagnosisFeature feature, NetworkSignalStrengthInfo sim1, boolean isSim1Working, NetworkSignalStrengthInfo sim2, boolean isSim2Working) { onNetworkResult(feature, sim1, isSim1Working, sim2, isSim2Working); }

        default void onNetworkResult(DiagnosisFeature feature, NetworkSignalStrengthInfo sim1, boolean isSim1Working, NetworkSignalStrengthInfo sim2, boolean isSim2Working) {}

        /* Sensors (SensorDiagnosis). */
        default void setSensorChecker(SensorChecker presenter) { setSensorsListener(presenter); }

        default void setSensorsListener(SensorChecker listener) { setSensorPresenter(listener); }

        default void setSensorPresenter(SensorChecker presenter) {}

        default void showSensorCheck(DiagnosisFeature feature) { onSensorsReady(feature); }

        default void onSensorsReady(DiagnosisFeature feature) { initSensorView(feature); }

        default void initSensorView(DiagnosisFeature feature) { onSensorsInitialized(feature); }

        default void onSensorsInitialized(DiagnosisFeature feature) {}

        default void onSensorResults(ArrayList<DiagnosisFeature> sensorFeatures) { addCompletedFeatures(sensorFeatures); }

        default void addCompletedFeatures(ArrayList<DiagnosisFeature> completed) { onSensorDataSet(completed); }

        default void onSensorDataSet(ArrayList<DiagnosisFeature> sensorFeatures) { showData(sensorFeatures); }

        default void showData(ArrayList<DiagnosisFeature> data) {}

        default void onSensorCheckComplete(DiagnosisFeature feature, boolean isSuccess) { onSensorsResult(feature, isSuccess); }

        default void onSensorsResult(DiagnosisFeature feature, boolean isSuccess) { onSensorStatusShown(feature, isSuccess); }

        default void onSensorStatusShown(DiagnosisFeature feature, boolean isSuccess) { onSensorResult(feature, isSuccess); }

        default void onSensorResult(DiagnosisFeature feature, boolean isSuccess) {}

        /* Fingerprint (FingerprintPresenterImpl), run by the activity only. */
        default void setFingerprintListener(FingerprintPresenter listener) { setFingerprintPresenter(listener); }

        default void setFingerprintPresenter(FingerprintPresenter presenter) {}

        default void showFingerprintFeature(DiagnosisFeature feature) { onFingerprintReady(feature); }

        default void onFingerprintReady(DiagnosisFeature feature) { startFingerprint(feature); }

        default void startFingerprint(DiagnosisFeature feature) {}

        void onFingerprintResult(DiagnosisFeature feature, boolean isPresent);

        default void onFingerprintPassed(DiagnosisFeature feature) {}

        default void showFingerprintSetting(DiagnosisFeature feature, String content) {}

        default void showFingerprintConfirmation(DiagnosisFeature feature, String content) {}

        default void onFingerprintFailed(DiagnosisFeature feature) {}

        default void onFingerprintSkipped(DiagnosisFeature feature) {}

        default void retryFingerprint(DiagnosisFeature feature) {}

        /* Proximity (ProximityCheck), run by the activity only. */
        default void setProximityPresenter(ProximityPresenter presenter) { setProximityListener(presenter); }

        default void setProximityListener(ProximityPresenter listener) {}

        default void showProximityCheck(DiagnosisFeature feature) { onProximityReady(feature); }

        default void onProximityReady(DiagnosisFeature feature) { startProximity(feature); }

        default void startProximity(DiagnosisFeature feature) {}

        default void stopProximity(DiagnosisFeature feature) {}

        default void showProximityResult(DiagnosisFeature feature) { onProximityFinished(feature); }

        default void onProximityFinished(DiagnosisFeature feature) {}

        default void onProximityTimeout(DiagnosisFeature feature) { showProximitySheet(feature); }

        default void showProximitySheet(DiagnosisFeature feature) {}

        default void onProximityFailed(DiagnosisFeature feature) {}

        /* Vibrator (VibratorDiagnosis), run by the activity only. */
        default void setVibratorChecker(VibratorChecker presenter) { setVibratorListener(presenter); }

        default void setVibratorListener(VibratorChecker listener) { setVibratorPresenter(listener); }

        default void setVibratorPresenter(VibratorChecker presenter) {}

        default void showVibratorCheck(DiagnosisFeature feature) { onVibratorReady(feature); }

        default void onVibratorReady(DiagnosisFeature feature) { startVibrator(feature); }

        default void startVibrator(DiagnosisFeature feature) {}

        default void stopVibrator(DiagnosisFeature feature) {}

        default void retryVibrator(DiagnosisFeature feature) {}

        default void onVibratorUnavailable(DiagnosisFeature feature) {}

        default void onVibrationComplete(DiagnosisFeature feature, int vibrationCount) { showVibrationInput(feature, vibrationCount); }

        default void showVibrationInput(DiagnosisFeature feature, int vibrationCount) { onVibratorProgress(feature, vibrationCount); }

        default void onVibratorProgress(DiagnosisFeature feature, int pos) {}

        default void onVibratorFailed(DiagnosisFeature feature) {}

        default void onVibratorResult(DiagnosisFeature feature, boolean isOk) {}

        /* Speaker (SpeakerDiagnosis), run by the activity only. */
        default void setSpeakerChecker(SpeakerChecker presenter) { setSpeakerListener(presenter); }

        default void setSpeakerListener(SpeakerChecker listener) {}

        default void showSpeakerCheck(DiagnosisFeature feature) { onSpeakerReady(feature); }

        default void onSpeakerReady(DiagnosisFeature feature) { startSpeaker(feature); }

        default void startSpeaker(DiagnosisFeature feature) { onSpeakerStarted(feature); }

        default void onSpeakerStarted(DiagnosisFeature feature) {}

        default void onSpeechComplete(DiagnosisFeature feature, int digits) { showSpeakerInput(feature, digits); }

        default void showSpeakerInput(DiagnosisFeature feature, int digits) { onSpeakerProgress(feature, digits); }

        default void onSpeakerProgress(DiagnosisFeature feature, int pos) {}

        default void onSpeakerFailed(DiagnosisFeature feature) {}

        default void onSpeakerSkipped(DiagnosisFeature feature) {}

        /* Microphone (AudioRecordingCheck), run by the activity only. */
        default void setMicrophoneListener(MicrophonePresenter listener) { setMicPresenter(listener); }

        default void setMicPresenter(MicPresenter presenter) {}

        default void bindAudio(DiagnosisFeature feature) { onMicrophoneReady(feature); }

        default void onMicrophoneReady(DiagnosisFeature feature) { startMic(feature); }

        default void startMic(DiagnosisFeature feature) {}

        default void retryMic(DiagnosisFeature feature) {}

        default void stopMic(DiagnosisFeature feature) {}

        default void finishRecording(DiagnosisFeature feature) { onRecordingFinished(feature); }

        default void onRecordingFinished(DiagnosisFeature feature) {}

        default void finishPlayback(DiagnosisFeature feature) { showMicrophoneSheet(feature); }

        default void showMicrophoneSheet(DiagnosisFeature feature) {}

        /* Headphone jack (HeadsetCheck), run by the activity only. */
        default void setHeadphoneListener(HeadphonePresenter listener) {}

        default void bindHeadset(DiagnosisFeature feature) { onHeadphoneReady(feature); }

        default void onHeadphoneReady(DiagnosisFeature feature) {}

        default void reportHeadset(DiagnosisFeature feature, boolean isInserted) { onHeadphoneResult(feature, isInserted); }

        default void onHeadphoneResult(DiagnosisFeature feature, boolean isInserted) {}

        /* USB charging (ChargerDiagnosis), run by the activity only. */
        default void setChargerChecker(ChargerChecker presenter) { setUsbListener(presenter); }

        default void setUsbListener(ChargerChecker listener) {}

        default void showChargerCheck(DiagnosisFeature feature) { onUsbReady(feature); }

        default void onUsbReady(DiagnosisFeature feature) { startCharger(feature); }

        default void startCharger(DiagnosisFeature feature) {}

        default void onChargerCheckComplete(DiagnosisFeature feature, boolean isInserted) { onUsbResult(feature, isInserted); }

        default void onUsbResult(DiagnosisFeature feature, boolean isInserted) { onChargerResult(feature, isInserted); }

        default void onChargerResult(DiagnosisFeature feature, boolean isInserted) {}

        default void onChargerFailed(DiagnosisFeature feature) {}

        /* Volume keys (FeatureTimeoutPresenter), run by the activity only. */
        default void setVolumeListener(FeaturePresenter listener) { setFeaturePresenter(listener); }

        default void setFeaturePresenter(FeaturePresenter presenter) {}

        default void onVolumeReady(DiagnosisFeature feature) { startFeature(feature); }

        default void startFeature(DiagnosisFeature feature) { onFeatureStarted(feature); }

        default void onFeatureStarted(DiagnosisFeature feature) {}

        default void showVolumeSheet(DiagnosisFeature feature) {}

        default void onVolumePassed(DiagnosisFeature feature) { onFeatureFinished(feature); }

        default void onFeatureFinished(DiagnosisFeature feature) {}

        default void retryFeature(DiagnosisFeature feature) {}

        default void stopFeature(DiagnosisFeature feature) {}

        default void onFeatureSkipped(DiagnosisFeature feature) {}

        default void onFeatureProgress(DiagnosisFeature feature, int progress) {}

        default void onFeatureMessage(DiagnosisFeature feature, String message) {}

        default void onFeatureError(DiagnosisFeature feature, String message) {}

        /* Dead spots (FeaturePresenterImpl with DiagnoseBlankScreen), run by the activity only. */
        default void setDeadspotListener(SyncCompletedListener listener) { setSyncCompletedListener(listener); }

        default void setSyncCompletedListener(SyncCompletedListener listener) {}

        default void onDeadspotReady(DiagnosisFeature feature) { onSyncStarted(feature); }

        default void onSyncStarted(DiagnosisFeature feature) {}

        default void showDeadspotSheet(DiagnosisFeature feature) { onSyncDone(feature); }

        default void onSyncDone(DiagnosisFeature feature) {}

        default void onSyncFailed(DiagnosisFeature feature) {}

        /* Flashlight (FlashlightCheck), run by the activity only. */
        default void setFlashlightListener(ResultsLoadedListener listener) { setResultsLoadedListener(listener); }

        default void setResultsLoadedListener(ResultsLoadedListener listener) {}

        default void bindFlashlight(DiagnosisFeature feature) { onFlashlightReady(feature); }

        default void onFlashlightReady(DiagnosisFeature feature) { onResultsLoaded(feature); }

        default void onResultsLoaded(DiagnosisFeature feature) {}

        default void showFlashlightSheet(DiagnosisFeature feature) {}

        default void onResultsEmpty(DiagnosisFeature feature) {}

        default void onResultsFailed(DiagnosisFeature feature) {}

        /* Screen test hooks the service declares. */
        default void setDisplayPresenter(DisplayPresenter presenter) {}

        default void startDisplay(DiagnosisFeature feature) {}

        default void onDisplayResult(DiagnosisFeature feature, boolean isSuccess) {}

        /* Status texts the service declares. */
        default void onStatusText(DiagnosisFeature feature, String statusText) {}

        default void onDetailText(DiagnosisFeature feature, String statusText) {}

        /* Single sensors the job declares. */
        default void setAccelerometerPresenter(AccelerometerPresenter presenter) {}

        default void onAccelerometerFailed(DiagnosisFeature feature) {}

        default void setMagnetometerPresenter(MagnetometerPresenter presenter) {}

        default void onMagnetometerStarted(DiagnosisFeature feature) {}

        default void onMagnetometerProgress(DiagnosisFeature feature, int progress) {}

        default void onMagnetometerFailed(DiagnosisFeature feature) {}

        default void onTemperatureStarted(DiagnosisFeature feature) {}

        default void onTemperatureFailed(DiagnosisFeature feature) {}
    }

    /**
     * The key goes with the data so a failed send can be stored under it.
     */
    interface DiagnosisSyncContract extends Callback {

        /**
         * params is sent with device info attached. On failure the unenriched map is saved.
         */
        void postResults(HashMap<String, Object> params, String key);

        /**
         * Whatever the outcome, the implementation starts the local-data sync service.
         */
        void syncEvents(HashMap<String, Object> params, String key);
    }

    /**
     * The presenter side of the history screen: HistoryPresenter implements this, and the screen
     * calls showHistory to load records.
     */
    interface HistoryView extends Callback {

        void showHistory(HashMap<String, Object> params);
    }

    /**
     * The screen side of history, implemented by the view and driven by HistoryPresenter.
     */
    interface HistoryPresenterContract extends DataView<HistoryView> {

        /**
         * list is null after a request error and may be null on a failed response. res is false
         * both on failure and when no records exist, and message is empty only on success.
         */
        void showHistoryResult(List<DiagnosisData> list, boolean res, String message);
    }

    interface ChargerChecker extends Callback {
        default void onResult(boolean result) {}

        /**
         * When forActivity is false, a device that is not charging gets no callback.
         */
        void checkCharger(boolean forActivity);
    }

    interface SpeakerChecker extends Callback {
        default void start() { checkSpeaker(); }

        default void stop() { stopSpeaker(); }

        void checkSpeaker();

        void stopSpeaker();

        default void playSound() { checkSpeaker(); }

        default void stopSound() { stopSpeaker(); }
    }

    /**
     * Paired with the nested DiagnosisPresenter interface, not with the class of the same name.
     */
    interface DiagnosisView2 extends DataView<DiagnosisPresenter> {

        void showFeatures(ArrayList<DiagnosisFeature> features);

        default void showData(ArrayList<DiagnosisFeature> features) { showFeatures(features); }

    }

    interface CheckPresenter extends Callback {
        default void start() { startCheck(); }

        void onSelected();

        void startCheck();

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface ActionPresenter extends Callback {
        void start();
    }

    interface StepPresenter extends Callback {

        void start();

        void stop();

        void reset();
    }

    interface CpuPresenter extends Callback {
        default void start() { checkCpuInfo(); }

        void checkCpuInfo();

        default void startCheck() { checkCpuInfo(); }

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface SensorChecker extends Callback {

        default void start() { checkSensors(true); }

        default void onResult(boolean result) {}

        /**
         * forActivity true reports on the calling thread's Looper, false from a worker thread.
         */
        void checkSensors(boolean forActivity);

        void stopSensorCheck();

        default void startCheck(boolean forActivity) { checkSensors(forActivity); }

        default void startChecks(boolean forActivity) { checkSensors(forActivity); }

        default void diagnose(boolean forActivity) { checkSensors(forActivity); }

        default void stopCheck() { stopSensorCheck(); }
    }

    interface ResultsLoadedListener extends Callback {
        default void start() { toggleFlash(); }

        void toggleFlash();

        default void startCheck() { toggleFlash(); }
    }

    interface SyncCompletedListener extends Callback {
        default void start() { loadFeature(); }

        void loadFeature();

        default void onScreenTestFinished() { loadFeature(); }
    }

    interface SkipPresenter extends Callback {
        void start();
    }

    interface RetryPresenter extends Callback {
        void start();
    }

    interface StatusPresenter extends GpsPresenter {

        default void start() { runStatusCheck(); }

        void runStatusCheck();

        @Override
        default void startCheck() { runStatusCheck(); }
    }

    interface ToggleListener extends  Callback{

        void onResult(boolean result);
    }

    interface BluetoothPresenter extends Callback{
        default void start() { checkBluetoothStatus(); }

        void checkBluetoothStatus();

        default void startCheck() { checkBluetoothStatus(); }

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface WifiCheckPresenter extends Callback{
        default void start() { checkWifi(); }

        void checkWifi();

        default void startCheck() { checkWifi(); }

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface VibratorChecker extends Callback{
        default void start() { startVibration(); }

        default void stop() { stopVibration(); }

        void startVibration();

        void stopVibration();
    }

    interface FingerprintPresenter extends Callback{

        default void start() { checkFingerprintHardware(); }

        default void stop() { stopChecking(); }

        default void reset() { stopChecking(); }

        void checkFingerprintHardware();

        /**
         * Needs the permission and an enrolled finger before it starts listening.
         */
        void checkFingerprintSettings();

        void stopChecking();

        default void startCheck() { checkFingerprintHardware(); }

        default void startListening() { checkFingerprintSettings(); }

        default void stopListening() { stopChecking(); }
    }

    interface ProximityPresenter extends Callback{
        default void start() { startCheck(); }

        default void stop() { stopCheck(); }

        void onSelected();

        void startCheck();

        void stopCheck();

        default void startListening() { startCheck(); }

        default void stopListening() { stopCheck(); }
    }

    interface FeaturePresenter extends Callback{

        default void start() { startTimeout(); }

        default void stop() { onCancel(); }

        default void reset() { onCancel(); }

        void startTimeout();

        void onCancel();

        void onDone();

        default void startTimer() { startTimeout(); }

        default void stopTimer() { onCancel(); }

        default void finishCheck() { onDone(); }
    }

    interface RamPresenter extends Callback{
        default void start() { startCheck(); }

        void onSelected();

        void startCheck();

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    /**
     * The activity starts a check with startCheck, the service with retry and the job with
     * diagnose; all three run the same check.
     */
    interface BatteryPresenter extends Callback {
        void startCheck();

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface GpsPresenter extends Callback {
        void startCheck();

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    /**
     * The activity's name for the internal storage check; StoragePresenter is the check's own.
     */
    interface MemoryPresenter extends Callback {
        void startCheck();
    }

    interface StoragePresenter extends MemoryPresenter {
        void runStorageCheck();

        @Override
        default void startCheck() { runStorageCheck(); }

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface NetworkPresenter extends Callback {
        void runNetworkCheck();

        default void startCheck() { runNetworkCheck(); }

        default void retry() { startCheck(); }

        default void diagnose() { startCheck(); }
    }

    interface MicPresenter extends Callback {
    }

    /**
     * runAudioCheck asks for the permissions, records and stops by itself; playback follows on
     * request.
     */
    interface MicrophonePresenter extends MicPresenter {
        void runAudioCheck();

        void startPlayback();

        void stopPlayback();

        void stopRecording();

        default void playRecording() { startPlayback(); }

        default void stopCheck() {
            stopRecording();
            stopPlayback();
        }
    }

    interface HeadphonePresenter extends Callback {
        void onHeadsetStateChanged(boolean attached);

        default void checkHeadphone(boolean attached) { onHeadsetStateChanged(attached); }
    }

    interface DisplayPresenter extends Callback {
    }

    interface AccelerometerPresenter extends Callback {
    }

    interface MagnetometerPresenter extends Callback {
    }
}
