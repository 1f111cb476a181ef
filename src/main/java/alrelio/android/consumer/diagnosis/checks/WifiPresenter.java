/*
 * Runs a one-shot Wi-Fi check when start is called. It judges the radio working if Wi-Fi is
 * already on or can be switched on, records connection details into a WifiEvent, stores that event
 * on the DiagnosisFeature and hands the feature plus the verdict to the view. The constructor
 * registers itself with the view and asks it to show the feature, so the view is set up before any
 * check runs. Status 1 goes with the working text and 2 with the faulty text, on both the feature
 * and the event.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.WifiCheckPresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.WifiEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class WifiPresenter implements WifiCheckPresenter {
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider settings;
    private DiagnosisView view;
    /**
     * Result of the last start call; reset to false at its beginning and passed to showWifiResult.
     */
    boolean working;

    public WifiPresenter(AlrelioRepository repository, DiagnosisView view, SchedulerProvider settings, DiagnosisFeature feature, Context context)  {
        this.context = context;
        this.repository = repository;
        this.settings = settings;
        this.view = view;
        this.feature = feature;
        this.view.setPresenter(this);
        this.view.showWifiFeature(this.feature);
    }

    @Override
    public void execute() {

    }

    @Override
    public void start(){
        WifiEvent event;
        // Reuses the feature's existing event so fields set earlier survive; the cast throws
        // ClassCastException if the feature carries some other event type.
        if(feature.getEvent() != null) {
            event = ((WifiEvent) feature.getEvent());
        } else {
            event = new WifiEvent();
        }

        try {
            working = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Connection info is read before any enable or disable below, so it reflects the state at
        // entry.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // If Wi-Fi is off and cannot be switched on, working stays false and the check is marked
        // faulty.
        if(wifiManager.isWifiEnabled()) {
            working = true;
            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
            event.setStatus(1);

        } else if(wifiManager.setWifiEnabled(true)){
            // Wi-Fi could be switched on, so restore the previous state
            wifiManager.setWifiEnabled(false);
            working = true;
            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
            event.setStatus(1);

        } else {
            feature.setDisplayStatus("Seems to be faulty");
            feature.setStatus(2);
            event.setStatus(2);
        }
        ///then you can get many information about Wi-Fi
        if (wifiInfo != null) {
            // getting Wi-Fi frequency
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Frequency and 5 GHz support are only read on API 21 and above; on older devices
                // those event fields keep whatever they held before.
                event.setFrequency(wifiInfo.getFrequency());
                event.setIs5GHz(wifiManager.is5GHzBandSupported());
            }
            event.setMACAddress(wifiInfo.getMacAddress());
            event.setSignalStrength(wifiInfo.getRssi());
            event.setMaxWifiSpeed(wifiInfo.getLinkSpeed());
            event.setSSID(wifiInfo.getSSID());
            event.setBSSID(wifiInfo.getBSSID());
        }
        this.feature.setEvent(event);
        view.showWifiResult(this.feature, working);
    }
}
