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
        void start();
    }

    /**
     * The view receives its DiagnosisSyncContract through DataView.showData, as DiagnosisPresenter
     * does in its constructor.
     */
    interface DiagnosisView extends DataView<DiagnosisSyncContract> {

        void setFeatures(ArrayList<DiagnosisFeature> features);

        void showFeatureResult(DiagnosisFeature feature, boolean result);

        void showFeatureError(DiagnosisFeature feature, String errorString);

        void showTestFinished(DiagnosisFeature feature);

        void showTestStarted(DiagnosisFeature feature);

        void showFeatureAlert(DiagnosisFeature feature);

        void showFeatureInfo(DiagnosisFeature feature);

        void showFeatureWarning(DiagnosisFeature feature);

        void showFeatureHint(DiagnosisFeature feature);

        void showFeatureStop(DiagnosisFeature feature);

        boolean isRunning();

        void showFeatureReset(DiagnosisFeature feature);

        void showFeatureUpdate(DiagnosisFeature feature);

        void showFeatureDetail(DiagnosisFeature feature);

        void showFeatureNotice(DiagnosisFeature feature);

        void showFeatureProgress(DiagnosisFeature feature);

        void showFeatureWaitingFlag(DiagnosisFeature feature, boolean flag);

        void showFeatureWaiting(DiagnosisFeature feature);

        void showFeatureDoneFlag(DiagnosisFeature feature, boolean flag);

        void showFeatureDone(DiagnosisFeature feature);

        void showFeatureFlagged(DiagnosisFeature feature, boolean flag);

        void showFeatureFlag(DiagnosisFeature feature, boolean flag);

        void showFeatureOutcome(DiagnosisFeature feature, boolean outcome);

        void hideFeature(DiagnosisFeature feature);

        void showTestFailedMessage(DiagnosisFeature feature);

        void showTestDoneMessage(DiagnosisFeature feature);

        void showFeaturePending(DiagnosisFeature feature);

        void showCompleted(DiagnosisFeature feature);

        void showRam(DiagnosisFeature feature);

        void showPhone(DiagnosisFeature feature);

        void showNetwork(DiagnosisFeature feature);

        void showGps(DiagnosisFeature feature);

        void showStorage(DiagnosisFeature feature);

        void showCpu(DiagnosisFeature feature);

        void showBattery(DiagnosisFeature feature);

        void showSensors(DiagnosisFeature feature);

        void showSkipped(DiagnosisFeature feature);

        void showStarted(DiagnosisFeature feature);

        void showWifi(DiagnosisFeature feature);

        void showFailed(DiagnosisFeature feature);

        void showMemoryResult(DiagnosisFeature feature, boolean bool, Memory memory);

        void showFeatureCount(DiagnosisFeature feature, int count);

        void showFeatureText(DiagnosisFeature feature, String text);

        void showFeatureSkipState(DiagnosisFeature feature,boolean flag);

        void showFeatureUserPrompt(DiagnosisFeature feature,boolean flag);

        void showFeatureStatus(DiagnosisFeature feature, int status);

        void showNetworkSignals(DiagnosisFeature feature, NetworkSignalStrengthInfo signalStrengthsMax, boolean canCheckSignalStrength, NetworkSignalStrengthInfo signalStrengths, boolean result);

        void showMemoryInfo(DiagnosisFeature feature, boolean bool, Memory memory);

        void showBatteryInfo(DiagnosisFeature feature,boolean userPrompted, BatteryInfo info);

        void showCpuInfo(DiagnosisFeature feature,boolean userPrompted, CPUInfo info);

        /**
         * One view accepts many feature-specific presenters through these overloads. The overload
         * is chosen by the argument's static type, so an object implementing two of these
         * interfaces needs a cast to avoid an ambiguous call.
         */
        void setPresenter(RetryPresenter presenter);

        void setPresenter(BluetoothPresenter presenter);

        void setPresenter(CpuPresenter presenter);

        void setPresenter(SyncCompletedListener presenter);

        void setPresenter(FingerprintPresenter presenter);

        void setPresenter(ResultsLoadedListener presenter);

        void setPresenter(StatusPresenter presenter);

        void setPresenter(ToggleListener presenter);

        void setPresenter(SkipPresenter presenter);

        void setPresenter(StepPresenter presenter);

        void setPresenter(ActionPresenter presenter);

        void setPresenter(CheckPresenter presenter);

        void setPresenter(ProximityPresenter presenter);

        void setPresenter(RamPresenter presenter);

        void setPresenter(SensorChecker presenter);

        void setPresenter(SpeakerChecker presenter);

        void setPresenter(ChargerChecker presenter);

        void setPresenter(VibratorChecker presenter);

        void setPresenter(FeaturePresenter presenter);

        void setPresenter(WifiCheckPresenter presenter);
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
        void onResult(boolean result);
    }

    interface SpeakerChecker extends Callback {
        void start();

        void stop();
    }

    /**
     * Paired with the nested DiagnosisPresenter interface, not with the class of the same name.
     */
    interface DiagnosisView2 extends DataView<DiagnosisPresenter> {

        void showFeatures(ArrayList<DiagnosisFeature> features);

    }

    interface CheckPresenter extends Callback {
        void start();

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
        void start();
    }

    interface SensorChecker extends Callback {

        void start();

        void onResult(boolean result);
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

    interface FingerprintPresenter extends Callback{

        void start();

        void stop();

        void reset();
    }

    interface ProximityPresenter extends Callback{
        void start();

        void stop();
    }

    interface FeaturePresenter extends Callback{

        void start();

        void stop();

        void reset();
    }

    interface RamPresenter extends Callback{
        void start();
    }
}
