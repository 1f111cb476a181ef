/*
 * Decides whether the device is taking power and reports that to the diagnosis view for the
 * feature it was given. The constructor registers this checker as the view's presenter and asks
 * the view to show the charger check. Each later checkCharger call reads two sticky broadcasts
 * through isCharging and reports the outcome to the view.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class ChargerDiagnosis implements DiagnosisContract.ChargerChecker {
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider systemServices;
    private DiagnosisContract.DiagnosisView view;



    public ChargerDiagnosis(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider systemServices, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.systemServices = systemServices;
        this.view = view;
        this.feature = feature;
        // The presenter is set before the check is shown, so the view already holds this checker
        // when the check appears.
        view.setPresenter(this);
        view.showChargerCheck(feature);
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void checkCharger(boolean forActivity) {
        // A positive result is always reported, but a negative one only when forActivity is true,
        // so a caller passing false hears nothing while the device is unplugged.
        if (isCharging()) {
            view.onChargerCheckComplete(feature, true);
        } else if (forActivity)
            view.onChargerCheckComplete(feature, false);
    }


    public boolean isCharging() {
        boolean connected;
        boolean pluggedIns;

        // A null receiver returns the last sticky broadcast without registering anything, or null
        // if none has been sent yet.
        Intent usbIntent = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryIntent != null) {
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only the AC and USB plug values count; any other value, including the -1 default
            // when the extra is missing, gives false.
            pluggedIns = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        } else {
            pluggedIns = false;
        }

        // A USB connection counts on its own, so either source being true makes the result true.
        connected = usbIntent != null && usbIntent.getExtras().getBoolean("connected");

        return connected || pluggedIns;

    }


}
