/*
 * Runs a one-shot hardware check over messaging, calling, infrared and eight motion and
 * environment sensors, then reports a result for each feature plus an overall verdict to the view.
 * checkSensors resets state, looks up the sensors, seeds a map of features under fixed ids, runs
 * the three capability checks at once and registers a listener for each sensor present.
 * onSensorChanged marks a sensor working on its first event. After two seconds, on the calling
 * thread's handler or on a new thread, reportResults unregisters the listener, copies each status
 * string into the feature map and sends the results unless stopSensorCheck ran first. The status
 * strings are the state shared between the listener and the report.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.SensorDataEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class SensorDiagnosis implements SensorEventListener, DiagnosisContract.SensorChecker {
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider systemServices;
    private DiagnosisContract.DiagnosisView view;

    /**
     * Arrays passed to ConsumerIrManager.transmit, which reads them as alternating on and off
     * durations in microseconds.
     */
    private static final int[] irPatternMain = new int[] { 4368, 546, 1638, 546, 1638, 546,1638, 546, 546, 546, 546, 546, 546, 546, 546, 546,546, 546, 1638, 546, 1638, 546, 1638, 546, 546,
            546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1638, 546, 1638, 546, 1638,546, 1638, 546, 1638, 546, 1638, 546, (int) 46644, 4394, 4368, 546, 546, 546, (int) 96044,};private static final int[] irPatternAlt = new int[] {169, 168, 21, 63, 21, 63, 21, 63, 21, 21, 21, 21, 21, 21, 21, 21,21, 21, 21, 63, 21, 63, 21, 63, 21, 21, 21, 21, 21,21,21, 21, 21, 21, 21, 21, 21,63,21,21,21,21,21,21,21,21,21,21,21,21,21,64,21,21, 21, 63, 21, 63, 21, 63, 21, 63, 21, 63, 21, 63, 21, 1594, 169, 168, 21, 21, 21, 3694,};
    /**
     * Each status holds "Seems to be working", "Seems to be faulty" or "Not Available".
     * setFeatureStatus maps these to event codes 1, 2 and -1, and any other string leaves the
     * stored code unchanged.
     */
    private String messagingStatus, callStatus, irStatus, accelerometerStatus, magneticStatus, heartRateStatus, gyroscopeStatus,
            gravityStatus, humidityStatus, pressureStatus, temperatureStatus, proximityStatus;
    private String lightStatus;

    /**
     * Each of these is null when the device lacks that sensor type; the matching register method
     * then marks the status Not Available instead of registering.
     */
    private Sensor accelerometerSensor, magneticFieldSensor, heartRateSensor, gyroscopeSensor,
            gravitySensor, humiditySensor, pressureSensor, temperatureSensor;

    private boolean vibrationChecked;
    private boolean networkChecked;
    private boolean irChecked;
    private boolean started;

    private SensorManager sensorManager;
    private boolean allWorking;

    /**
     * Both maps hold the same DiagnosisFeature objects. featuresById is filled by initFeatures and
     * updated by sensor events, while collectedResults holds only the entries applyStatuses has
     * written and is what reportResults sends.
     */
    private HashMap<Integer, DiagnosisFeature<SensorDataEvent>> featuresById;
    private HashMap<Integer, DiagnosisFeature<SensorDataEvent>> collectedResults;
    /**
     * Set by stopSensorCheck so that a report still due, including one sleeping on the background
     * thread, does not reach the view.
     */
    private boolean stoppedFromActivity;
    private Handler handler;
    /**
     * The delayed report used on the activity path, kept in a field so stopSensorCheck can remove
     * it from the handler.
     */
    private Runnable pendingCheck;
    private final int featureTotal = 14;
    int pendingFeatureId = -1;
    private PackageManager packageManager;

    private int retryCount = 0;
    private boolean initialized = true;

    public SensorDiagnosis(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider systemServices, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.systemServices = systemServices;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        // Only the display happens here; the check runs when checkSensors is called, and it can be
        // called again because initState rebuilds all per-run state.
        view.showSensorCheck(feature);
    }

    @Override
    public void checkSensors(boolean forActivity) {
        // Order matters here. initState must create the maps and reset the statuses before
        // initFeatures fills the map. initSensors must set packageManager and sensorManager before
        // checkMessaging and the register calls use them.
        initState();
        initSensors();
        initFeatures();
        checkMessaging();
        checkCalling();
        checkIr();
        // Each register call either marks its status Not Available or starts events flowing to
        // onSensorChanged, which may then fire at any point during the two second wait.
        registerAccelerometer();
        registerMagneticField();
        registerHeartRate();
        registerGyroscope();
        registerGravity();
        registerHumidity();
        registerPressure();
        registerTemperature();
        Logger.d("checkSensors Thread" + Thread.currentThread().getId());

        // give the registered sensors two seconds to report before collecting the results
        if (forActivity) {
            // The Handler was created in initState on the calling thread, so this report runs on
            // that thread's looper 2000 ms later.
            pendingCheck = new Runnable() {
                @Override
                public void run() {
                    Logger.d("checkSensors For Activity Thread" + Thread.currentThread().getId());

                    reportResults();
                    // Leaves nothing queued, so a later stopSensorCheck finds nothing to remove.
                    handler.removeCallbacks(pendingCheck);
                }
            };

            handler.postDelayed(pendingCheck, 2000);
        } else {
            // Without an activity the wait happens on a new thread, so reportResults and the view
            // callbacks run off the calling thread. This path cannot be cancelled through the
            // handler; only stoppedFromActivity gates the view calls.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    Logger.d("checkSensors For Service Thread" + Thread.currentThread().getId());

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    reportResults();
                }
            });

            thread.start();
        }


    }

    /**
     * Every status starts as faulty, so a sensor that sends no event within the wait is reported
     * faulty. Sensors the device lacks are moved to Not Available by the register methods.
     */
    private void initState() {
        featuresById = new HashMap<>();
        handler = new Handler();
        collectedResults = new HashMap<>();
        stoppedFromActivity = false;
        allWorking = true;
        irChecked = false;
        vibrationChecked = false;
        networkChecked = false;
        started = false;

        lightStatus = "Seems to be faulty";
        messagingStatus = "Seems to be faulty";
        callStatus = "Seems to be faulty";
        irStatus = "Seems to be faulty";
        gyroscopeStatus = "Seems to be faulty";
        accelerometerStatus = "Seems to be faulty";
        magneticStatus = "Seems to be faulty";
        heartRateStatus = "Seems to be faulty";
        gravityStatus = "Seems to be faulty";
        temperatureStatus = "Seems to be faulty";
        humidityStatus = "Seems to be faulty";
        pressureStatus = "Seems to be faulty";
    }

    private void initSensors() {
        packageManager = context.getPackageManager();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null for a type the device does not have, and that null is what
        // the register methods test.
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        heartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        humiditySensor = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
    }

    private void initFeatures() {
        // Eleven entries are created, keyed 22 to 24 and 27 to 34, and applyStatuses updates
        // exactly these keys. The "Not Available" display text given here is overwritten by
        // applyStatuses before any report.
        featuresById.put(22,
                new DiagnosisFeature<>(22, -1, -1, "MessageService", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(23,
                new DiagnosisFeature<>(23,  -1, -1, "CallService", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(24,
                new DiagnosisFeature<>(24,  -1, -1, "IRSensor", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(27,
                new DiagnosisFeature<>(27,  -1, -1, "Accelerometer", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(28,
                new DiagnosisFeature<>(28,  -1, -1, "MagneticField", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(29,
                new DiagnosisFeature<>(29,  -1, -1, "HeartRate", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(30,
                new DiagnosisFeature<>(30,  -1, -1, "Gyroscope", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(31,
                new DiagnosisFeature<>(31,  -1, -1, "Gravity", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(32,
                new DiagnosisFeature<>(32,  -1, -1, "Humidity", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(33,
                new DiagnosisFeature<>(33,  -1, -1, "AirPressure", "Not Available", "", "", false, new SensorDataEvent()));
        featuresById.put(34,
                new DiagnosisFeature<>(34,  -1, -1, "AirTemperature", "Not Available", "", "", false, new SensorDataEvent()));
    }

    private void reportResults() {

        // Listeners are removed first so no further events change a status while applyStatuses
        // copies the strings.
        unregisterSensors();
        applyStatuses();

        // The loop stops at the first faulty entry, and Not Available entries do not count against
        // the verdict. For example, with the accelerometer working, IR Not Available and calling
        // faulty, allWorking becomes false.
        for (int id : collectedResults.keySet()) {
            if (collectedResults.get(id).getDisplayStatus().equals("Seems to be faulty")) {
                allWorking = false;
                break;
            }
        }

        // The values come from a HashMap, so the list order is not tied to the ids.
        ArrayList<DiagnosisFeature> results = new ArrayList<>();
        for (DiagnosisFeature result : collectedResults.values()) {
            results.add(result);
        }

        // The overall feature uses the same codes as each entry: 1 with the working text, or 2
        // with the faulty text.
        if (allWorking) {
            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
        } else {
            feature.setDisplayStatus("Seems to be faulty");
            feature.setStatus(2);
        }

        Logger.d("Came to Sensor Complete");
        Logger.d("isStoppedFromActivity : " + stoppedFromActivity);
        // After stopSensorCheck the verdict is still written into feature, but nothing is sent to
        // the view. The per-feature list goes out before the completion call.
        if (!stoppedFromActivity) {
            view.onSensorResults(results);
            view.onSensorCheckComplete(feature, allWorking);
        }

    }

    private void applyStatuses() {
        setFeatureStatus(22, messagingStatus);
        setFeatureStatus(23, callStatus);
        setFeatureStatus(24, irStatus);
        setFeatureStatus(27, accelerometerStatus);
        setFeatureStatus(28, magneticStatus);
        setFeatureStatus(29, heartRateStatus);
        setFeatureStatus(30, gyroscopeStatus);
        setFeatureStatus(31, gravityStatus);
        setFeatureStatus(32, humidityStatus);
        setFeatureStatus(33, pressureStatus);
        setFeatureStatus(34, temperatureStatus);

    }

    /**
     * Reuses the event already stored on the feature and overwrites its status from the string.
     * For a sensor that fired, that event carries the vendor, version and power copied in
     * onSensorChanged. The same feature object is then put into collectedResults.
     */
    private void setFeatureStatus(int key, String status) {
        DiagnosisFeature<SensorDataEvent> feature = featuresById.get(key);
        SensorDataEvent diagnosisEvent = getFeatureEvent(key);

        // For example, "Not Available" gives -1, so an absent gyroscope reports -1 while a present
        // but silent one reports 2.
        switch (status) {
            case "Seems to be faulty":
                diagnosisEvent.setStatus(2);
                break;
            case "Not Available":
                diagnosisEvent.setStatus(-1);
                break;
            case "Seems to be working":
                diagnosisEvent.setStatus(1);
                break;
        }

        feature.setEvent(diagnosisEvent);
        feature.setDisplayStatus(status);
        collectedResults.put(key, feature);
        Logger.i(""+key, ""+status);
    }

    @Override
    public void unsubscribe() {
    }

    /**
     * Cancels the queued activity report, marks the run as stopped and removes the listener. On
     * the service path the background thread still wakes and runs reportResults, which then skips
     * the view calls.
     */
    @Override
    public void stopSensorCheck() {

        Logger.d("Came here for stopping");
        // Both are null before the first checkSensors, and pendingCheck stays null when only the
        // service path has run.
        if (pendingCheck != null && handler != null)
            handler.removeCallbacks(pendingCheck);
        stoppedFromActivity = true;
        unregisterSensors();


    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            // A single unregister call with just the listener removes it from every sensor it was
            // registered for.
            sensorManager.unregisterListener(this);
        }

    }

    /**
     * Each block acts only on the first event for its sensor type. The status string changes from
     * faulty to working, so later events fail the check and are ignored. The first event's sensor
     * metadata is stored with status 1, and applyStatuses later writes the status again from the
     * string.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (proximityStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("If Proximity " + event.values[0]);
                proximityStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(26);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(26, sensorDataEvent);
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (accelerometerStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("SensorAccelerometer " + event.values[0]);
                accelerometerStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(27);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(27, sensorDataEvent);
            }

        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (magneticStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Magnetic Field " + event.values[0]);
                magneticStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(28);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(28, sensorDataEvent);
            }

        }

        if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) {
            if (heartRateStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Heart Rate " + event.values[0]);
                heartRateStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(29);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);

                setFeatureEvent(29, sensorDataEvent);
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (gyroscopeStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Gyroscope " + event.values[0]);
                gyroscopeStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(30);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(30, sensorDataEvent);
            }

        }


        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            if (gravityStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Gravity " + event.values[0] + " " + event.values[1] + " " + event.values[2]);
                gravityStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(31);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);

                setFeatureEvent(31, sensorDataEvent);
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
            if (humidityStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Humidity" + event.values[0]);
                humidityStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(32);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(32, sensorDataEvent);
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            if (pressureStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Pressure" + event.values[0]);
                pressureStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(33);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(33, sensorDataEvent);
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            if (temperatureStatus.equalsIgnoreCase("Seems to be faulty")) {
                Logger.d("Temperature in C" + event.values[0]);
                temperatureStatus = "Seems to be working";
                SensorDataEvent sensorDataEvent = getFeatureEvent(34);
                sensorDataEvent = copySensorInfo(event, sensorDataEvent);
                sensorDataEvent.setStatus(1);
                setFeatureEvent(34, sensorDataEvent);
            }
        }
    }


    /**
     * Accuracy changes play no part in the result; only the arrival of an event counts.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The eight register methods share this pattern. With no sensor the status becomes Not
     * Available, which reportResults does not count as a failure; otherwise the listener is
     * registered at the normal delay.
     */
    public void registerTemperature() {
        if (temperatureSensor == null) {
            Logger.d("Temperature null");
            temperatureStatus = "Not Available";

        } else
            sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerPressure() {
        if (pressureSensor == null) {
            Logger.d("Pressure null");
            pressureStatus = "Not Available";
        } else
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerHumidity() {
        if (humiditySensor == null) {
            Logger.d("Humidity null");
            humidityStatus = "Not Available";
        } else
            sensorManager.registerListener(this, humiditySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerGravity() {
        if (gravitySensor == null) {
            Logger.d("Gravitu null");
            gravityStatus = "Not Available";
        } else
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    public void registerGyroscope() {
        if (gyroscopeSensor == null) {
            Logger.d("Gyroscope null");
            gyroscopeStatus = "Not Available";
        } else
            sensorManager.registerListener(this, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerHeartRate() {
        if (heartRateSensor == null) {
            Logger.d("Heat Rate null");
            heartRateStatus = "Not Available";
        } else
            sensorManager.registerListener(this, heartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerMagneticField() {
        if (magneticFieldSensor == null) {
            Logger.d("Magnetic Field null");
            magneticStatus = "Not Available";
        } else
            sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerAccelerometer() {

        if (accelerometerSensor == null) {
            Logger.d("SensorAccelerometer null");
            accelerometerStatus = "Not Available";
        } else
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);


    }

    /**
     * Messaging is judged only from whether the device declares the telephony feature, and no
     * message is sent. A device without that feature is marked faulty rather than Not Available,
     * so it lowers the overall verdict.
     */
    public void checkMessaging() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Logger.d("capable for messaging");
            messagingStatus = "Seems to be working";
        } else {
            Logger.d("Not capable for messaging");
            messagingStatus = "Seems to be faulty";
        }

    }

    /**
     * The check reports working whenever getNetworkOperator returns a non-empty value. Beyond
     * being empty, the content of the string is not inspected.
     */
    public void checkCalling() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // A null or empty operator is reported faulty rather than Not Available, so it counts
        // against the overall verdict.
        if (telephonyManager.getNetworkOperator() == null || telephonyManager.getNetworkOperator().isEmpty()) {
            Logger.d("Device can not call");
            callStatus = "Seems to be faulty";
        } else {
            callStatus = "Seems to be working";
            Logger.d("Device can call");
        }
    }

    /**
     * Below KitKat nothing here runs, so irStatus keeps the faulty value set by initState.
     */
    public void checkIr() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (mCIR != null && mCIR.hasIrEmitter()) {
                Logger.d("IR Sensor present");
                try {
                    // The first argument is the carrier frequency in hertz. The emitter counts as
                    // working when no exception is thrown, and any exception marks it faulty.
                    mCIR.transmit(38028, irPatternMain);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mCIR.transmit(38028, irPatternMain);
                    } else {
                        String value = Build.VERSION.RELEASE;
                        int index = value.lastIndexOf(".");

                        int androidNumber = Integer.valueOf(value.substring(index + 1));
                        if (androidNumber < 3) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mCIR.transmit(38028, irPatternAlt);
                            }
                        } else {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mCIR.transmit(38028, irPatternMain);
                            }
                        }
                    }
                    irStatus = "Seems to be working";

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("IR Sensor not working");
                    irStatus = "Seems to be faulty";
                }
            } else {
                Logger.d("IR Sensor not present");
                irStatus = "Not Available";
            }
        }
    }


    /**
     * Copies only static sensor metadata, not the event's readings, and returns the same object it
     * was given.
     */
    private SensorDataEvent copySensorInfo(SensorEvent event, SensorDataEvent sensorDataEvent) {
        sensorDataEvent.setVersion(event.sensor.getVersion());
        sensorDataEvent.setPower(event.sensor.getPower());
        sensorDataEvent.setVendor(event.sensor.getVendor());
        return sensorDataEvent;
    }

    /**
     * Falls back to a fresh event when the feature has none. The fallback is not stored until
     * setFeatureEvent or setFeatureStatus writes it back.
     */
    private SensorDataEvent getFeatureEvent(int feature) {
        DiagnosisFeature<SensorDataEvent> sensorDiagnosis = featuresById.get(feature);
        SensorDataEvent diagnosisEvent = sensorDiagnosis.getEvent();
        return diagnosisEvent == null ? new SensorDataEvent() : diagnosisEvent;
    }

    private void setFeatureEvent(int feature, SensorDataEvent sensorDataEvent) {
        DiagnosisFeature<SensorDataEvent> sensorDiagnosis = featuresById.get(feature);
        sensorDiagnosis.setEvent(sensorDataEvent);
    }


}
