/*
 * Runs the battery check for the diagnosis screen. The constructor registers this presenter with
 * the view and hands the feature over at once; startCheck later reads the last sticky battery
 * broadcast, sets the feature's display text and status and the same status on its BatteryEvent,
 * and reports back through onBatteryResult. An event already on the feature is reused, so a
 * repeated check overwrites the earlier status instead of making a new event.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.orhanobut.logger.Logger;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.BatteryInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.BatteryEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Battery check. It reads the sticky ACTION_BATTERY_CHANGED broadcast: no battery (or no
 * broadcast) is -1, a battery whose health reports a failure (dead, overheat, over voltage, cold,
 * unspecified failure) is faulty (2), any other battery is working (1).
 */
public class BatteryDiagnosis implements DiagnosisContract.BatteryPresenter {

    private final AlrelioRepository repository;
    private DiagnosisContract.DiagnosisView view;
    private SchedulerProvider schedulers;
    DiagnosisFeature feature;
    Context context;

    public BatteryDiagnosis(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider schedulers, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.schedulers = schedulers;
        this.view = view;
        this.feature = feature;
        // The view is given this presenter before onBatteryLoaded, so it already holds the
        // presenter when that callback runs.
        view.setBatteryPresenter(this);
        view.onBatteryLoaded(feature);
    }

    @Override
    public void startCheck() {
        BatteryEvent event;
        if (feature.getEvent() != null) {
            // The cast assumes that an event already set on the feature is a BatteryEvent.
            event = (BatteryEvent) feature.getEvent();
        } else {
            event = new BatteryEvent();
        }

        boolean isWorking = false;
        // A null receiver registers nothing and only returns the last sticky broadcast.
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PRESENT defaults to true, so a broadcast that lacks it counts as a present
        // battery.
        if (batteryIntent == null || !batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true)) {
            feature.setDisplayStatus("Not Available");
            feature.setStatus(-1);
            event.setStatus(-1);
        } else {
            // Level, scale, temperature and voltage are only logged; the status depends on health
            // alone.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // Temperature is in tenths of a degree Celsius, so 315 logs as 31.5 C, and a missing
            // value logs as 0.0.
            Logger.i("Battery level " + level + "/" + scale + ", health " + health
                    + ", temperature " + (temperature / 10f) + " C, voltage " + voltage + " mV");

            switch (health) {
                case BatteryManager.BATTERY_HEALTH_DEAD:
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                case BatteryManager.BATTERY_HEALTH_COLD:
                    feature.setDisplayStatus("Seems to be faulty");
                    feature.setStatus(2);
                    event.setStatus(2);
                    break;
                // Good, unknown and any other health value count as working, so a battery that
                // reports no health passes.
                default:
                    isWorking = true;
                    feature.setDisplayStatus("Seems to be working");
                    feature.setStatus(1);
                    event.setStatus(1);
                    break;
            }
        }

        // Stored back so that an event created above stays attached to the feature.
        feature.setEvent(event);
        // isWorking is true only in the default branch; a missing battery and a faulty one both
        // report false and are told apart by status -1 or 2.
        view.onBatteryResult(feature, isWorking, new BatteryInfo());
    }
}
