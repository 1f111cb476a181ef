/*
 * Checks that Bluetooth can be used and records the outcome on the feature and its StatusEvent.
 * The status is 1 when the adapter is on or can be switched on, 2 when switching on fails, and -1
 * when the device has no adapter. The constructor registers with the view and calls
 * onBluetoothReady; start does the check and hands the feature and a working flag to
 * onBluetoothResult. When the check itself had to turn Bluetooth on, DisableBluetoothTask turns it
 * off again about 3000 ms later.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.StatusEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class BluetoothPresenterImpl implements DiagnosisContract.BluetoothPresenter {


    private final AlrelioRepository repository;
    private SchedulerProvider callback;
    private DiagnosisContract.DiagnosisView view;
    DiagnosisFeature feature;
    boolean isWorking;
    Context context;


    public BluetoothPresenterImpl(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider callback,DiagnosisFeature feature,Context context) {
        Logger.d((Object) ("BluetoothPresenterImpl"+feature));
        this.context=context;
        this.repository = repository;
        this.callback = callback;
        this.view = view;
        this.feature = feature;
        this.view.setPresenter(this);
        this.view.onBluetoothReady(feature);
    }

    @Override
    public void start() {
        Logger.i("wow","checkBluetoothStatus: ");
        isWorking=false;
        StatusEvent event;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // An event already on the feature is reused and must be a StatusEvent, otherwise the cast
        // fails.
        if (feature.getEvent() != null) {
            event = (StatusEvent) feature.getEvent();
        } else {
            event = new StatusEvent();
        }
            if (btAdapter != null) {
                if (btAdapter.isEnabled()) {
                    isWorking=true;
                    feature.setDisplayStatus("Seems to be working");
                    feature.setStatus(1);
                    event.setStatus(1);
                } else {
                    // enable() returning true means turning on has begun, not finished, and that
                    // counts as working here.
                    boolean bStatus = btAdapter.enable();
                    if (bStatus) {
                        isWorking=true;
                        feature.setDisplayStatus("Seems to be working");
                        feature.setStatus(1);
                        // Only this branch schedules the turn-off, so an adapter that was already
                        // on is left on.
                        new DisableBluetoothTask().execute();
                        event.setStatus(1);
                    } else {
                        isWorking=false;
                        feature.setDisplayStatus("Seems to be faulty");
                        feature.setStatus(2);
                        event.setStatus(2);
                    }
                }
            } else {
                isWorking=false;
                feature.setDisplayStatus("Not Available");
                feature.setStatus(-1);
                event.setStatus(-1);
            }
        // The event is set back on the feature in every branch, including when it was newly
        // created.
        feature.setEvent(event);
        view.onBluetoothResult(feature,isWorking);
    }

    // Turns Bluetooth back off a few seconds after the check enabled it
    private static class DisableBluetoothTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * doInBackground only schedules a Timer and returns at once. The disable runs on the
         * Timer's own thread after 3000 ms, and the default adapter is looked up again there with
         * its own null check.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Create a new timer.  A timer contains a TimerTask to execute after a certain time has passed.
            final Timer timer = new Timer();
            // Schedule a new TimerTask (which extends the java.util.TimerTask class) to be executed after a specified
            // number of milliseconds (in this case 3000).
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.e("Came to handler Bluetooth");
                    if(BluetoothAdapter.getDefaultAdapter()!=null) {
                        Logger.e("Came to handler Bluetooth not null");
                        BluetoothAdapter.getDefaultAdapter().disable();
                    }
                }


            }, 3000);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
        }
    }


    @Override
    public void execute2() {
    }
}
