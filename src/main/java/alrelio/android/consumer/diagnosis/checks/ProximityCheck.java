package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.StatusEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Passes as soon as the proximity sensor reports a near object; it fails by timeout after 5
 * seconds, or at once when the device has no proximity sensor.
 */
public class ProximityCheck implements SensorEventListener,
    DiagnosisContract.ProximityPresenter {

  DiagnosisFeature feature; //contains the model object in which all the check feature details are stored
  Context c;
  private final AlrelioRepository repository;
  private DiagnosisContract.DiagnosisView view;
  private SchedulerProvider tracker;
  private SensorManager sensorManager;
  private Sensor proximitySensor;
  private Handler handler;
  private Runnable timeoutTask;

  public ProximityCheck(
      AlrelioRepository alrelioRepository,
      DiagnosisContract.DiagnosisView view, SchedulerProvider tracker,
      DiagnosisFeature feature, Context c) {
    this.c = c;
    this.repository = alrelioRepository;
    this.tracker = tracker;
    this.view = view;
    this.feature = feature;
    sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
    proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    // The Handler binds to the Looper of the constructing thread, so the timeout runs on that
    // thread.
    handler = new Handler();
    view.setPresenter(this);
    view.showProximityCheck(feature);
  }

  @Override
  public void onSelected() {

  }

  // Start fragment executing check
  @Override
  public void start() {
    StatusEvent event = null;
    if (feature.getEvent() != null) {
      event = (StatusEvent) feature.getEvent();
    } else {
      event = new StatusEvent();
    }

    // Register listeners and make sure the sensor exists on the device, otherwise
    // mark the event as not available.
    if (proximitySensor == null) {
      com.orhanobut.logger.Logger.d("Proximity null");
      feature.setDisplayStatus("Not Available");
      // -1 marks the sensor as not available and 1 as working; no listener or timeout is set up on
      // this path.
      feature.setStatus(-1);
      event.setStatus(-1);
      feature.setEvent(event);
      view.showProximityResult(feature);
    } else {
      // Sensor Manager events has to be unregistered on either fail or success
      sensorManager
          .registerListener(this, proximitySensor,
              SensorManager.SENSOR_DELAY_NORMAL);

      // Post timeOut callback for this sensor check
      timeoutTask = new Runnable() {
        public void run() {
          stop();
          view.onProximityTimeout(feature);
        }
      };
      // 5000 ms. If no near reading arrives by then, listening stops and the view gets the
      // timeout.
      handler.postDelayed(timeoutTask, 1000 * 5);
    }
  }

  // Stop fragment executing checks
  @Override
  public void stop() {
    // Guards let stop run before any start, when no timeout has been posted yet.
    if (handler != null && timeoutTask != null) {
      handler.removeCallbacks(timeoutTask);
    }
    if (sensorManager != null)
      sensorManager.unregisterListener(this);
  }

  // An object nearer than the sensor's maximum range marks the check as working
  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
      // Many sensors report only near or far, with far equal to the maximum range, so any value
      // below it counts as near.
      if (event.values[0] < event.sensor.getMaximumRange()) {
        com.orhanobut.logger.Logger.d((Object) new com.google.gson.Gson().toJson(Float.valueOf(event.sensor.getMaximumRange())));
        // Stopping first removes the pending timeout and the listener, so the result is reported
        // once and no timeout follows a success.
        stop();
        StatusEvent statusEvent = null;
        if (feature.getEvent() != null) {
          statusEvent = (StatusEvent) feature.getEvent();
        } else {
          statusEvent = new StatusEvent();
        }
        statusEvent.setStatus(1);
        feature.setDisplayStatus("Seems to be working");
        feature.setStatus(1);
        feature.setEvent(statusEvent);

        view.showProximityResult(feature);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
