/*
 * Builds a monitoring event record that tags a named event with device identity: serial, IMEI and
 * Android ID read from the Context, plus a consumer ID and a device info map from the
 * DiagnosisManager singleton. The four constructors differ in what else they set: sensor values
 * and a data class, an explicit status, or a timestamp taken at construction. Per-component
 * details are appended afterwards as name/value maps through addComponentMeta.
 */
package alrelio.android.consumer.diagnosis.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.DiagnosisManager;

public class SysMonitorEvent {
    String eventName;
    String eventTypeID;
    /**
     * -1 marks status and data class as not set. Only the sensor-values constructor sets
     * dataClass, and only the status constructor sets status.
     */
    int status = -1;
    int dataClass = -1;
    String imei;
    String serial;
    String deviceTimestamp;
    float[] values;
    /**
     * Ordered list with one map per component. Every constructor creates it empty, so
     * addComponentMeta can be called right away.
     */
    ArrayList<HashMap<String, Object>> componentMeta;
    HashMap<String,Object> device;
    int consumerID;
    String DeviceID;


    public SysMonitorEvent(String eventName, String deviceTimestamp, String deviceID, float[] sensorValues, int dataClass,  Context context){
        componentMeta = new ArrayList<>();
        this.eventName = eventName;
        eventTypeID = "0";
        this.deviceTimestamp = deviceTimestamp;
        this.serial = DeviceInfo.readSerial(context);
        this.imei = DeviceInfo.readImei(context);
        // Copies the array so later changes to the caller's array do not alter this event;
        // sensorValues must be non-null.
        this.values = sensorValues.clone();
        this.status = -1;
        this.dataClass = dataClass;
        this.DeviceID = DeviceInfo.getAndroidId(context);
        this.consumerID = DiagnosisManager.getInstance().getConsumerId();
        this.device = DiagnosisManager.getInstance().getDeviceInfo(context);
    }

    public SysMonitorEvent(String eventName, String deviceTimestamp, String imei,  Context context){
        componentMeta = new ArrayList<>();
        this.eventName = eventName;
        eventTypeID = "0";
        this.imei = DeviceInfo.readImei(context);
        this.serial = DeviceInfo.readSerial(context);
        this.deviceTimestamp = deviceTimestamp;
        this.status = -1;
        this.DeviceID = DeviceInfo.getAndroidId(context);
        this.consumerID = DiagnosisManager.getInstance().getConsumerId();
        this.device = DiagnosisManager.getInstance().getDeviceInfo(context);
    }

    public SysMonitorEvent(String eventName, String deviceTimestamp, String deviceID, int status, Context context){
        componentMeta = new ArrayList<>();
        this.eventName = eventName;
        eventTypeID = "0";
        this.deviceTimestamp = deviceTimestamp;
        this.serial = DeviceInfo.readSerial(context);
        this.imei = DeviceInfo.readImei(context);
        this.status = status;
        this.DeviceID = DeviceInfo.getAndroidId(context);
        this.consumerID = DiagnosisManager.getInstance().getConsumerId();
        this.device = DiagnosisManager.getInstance().getDeviceInfo(context);
    }

    /**
     * Creates an event stamped with the current time.
     */
    public SysMonitorEvent(String eventName, String deviceID, Context context){
        componentMeta = new ArrayList<>();
        this.eventName = eventName;
        eventTypeID = "0";
        this.imei = DeviceInfo.readImei(context);
        this.serial = DeviceInfo.readSerial(context);
        // The timestamp comes from the clock at construction, formatted with an ISO-8601-style
        // pattern that includes milliseconds and a zone offset.
        this.deviceTimestamp = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        this.status = -1;
        this.DeviceID = DeviceInfo.getAndroidId(context);
        this.consumerID = DiagnosisManager.getInstance().getConsumerId();
        this.device = DiagnosisManager.getInstance().getDeviceInfo(context);
    }

    /**
     * Appends a map with the keys name and value. Repeated names are kept as separate entries in
     * call order.
     */
    public void addComponentMeta(String componentName, Object componentValue){
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("name", componentName);
        meta.put("value", componentValue);
        componentMeta.add(meta);
    }

    /**
     * Works like the two-argument form but adds rawValue and unit keys, so callers can keep both
     * the display value and the raw reading.
     */
    public void addComponentMeta(String componentName, Object componentValue, Object rawComponentValue, String unit){
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("name", componentName);
        meta.put("value", componentValue);
        meta.put("rawValue", rawComponentValue);
        meta.put("unit", unit);
        componentMeta.add(meta);
    }


}
