/*
 * Models one diagnosis report as Gson reads it: a few scalar fields, plus one String-keyed map for
 * each kind of event, each map holding its own event type. Fields without @SerializedName (type,
 * status and IMEI) are matched by their Java names, while the maps use capitalised keys such as
 * ValueEvent or SensorEvent. Parceling carries only type, createdDate, status and IMEI, and all
 * eight maps are left out, so an instance rebuilt through CREATOR has every map null. The only
 * constructor takes a Parcel and is protected, so only CREATOR, this package or subclasses can
 * call it.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DiagnosisData implements Parcelable {
    private String type;

    @SerializedName("CreatedDate")
    private String createdDate;
    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read or
     * set it directly. Gson fills it from the JSON key status.
     */
    int status;
    private String IMEI;

    @SerializedName("ValueEvent")
    private HashMap<String, ValueEvent> valueEvent;

    @SerializedName("StatusEvent")
    private HashMap<String, StatusEvent> statusEvent;

    @SerializedName("BatteryEvent")
    private HashMap<String, BatteryEvent> batteryEvent;

    @SerializedName("StorageEvent")
    private HashMap<String, StorageEvent> storageEvent;

    @SerializedName("NetworkEvent")
    private HashMap<String, NetworkEvent> networkEvent;

    @SerializedName("WifiEvent")
    private HashMap<String, WifiEvent> wifiEvent;

    @SerializedName("CPUEvent")
    private HashMap<String, CPUEvent> cpuEvent;

    /**
     * The JSON key SensorEvent lands in the field spelled senorDataEvent, and its getter and
     * setter keep that spelling. The annotation fixes the key, so renaming the field leaves the
     * JSON name unchanged.
     */
    @SerializedName("SensorEvent")
    private HashMap<String, SensorDataEvent> senorDataEvent;


    /**
     * Reads string, string, int, string, in exactly the order writeToParcel writes them. The maps
     * are never read, so they stay null.
     */
    protected DiagnosisData(Parcel in) {
        type = in.readString();
        createdDate = in.readString();
        status=in.readInt();
        IMEI=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(createdDate);
        dest.writeInt(status);
        dest.writeString(IMEI);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiagnosisData> CREATOR = new Creator<DiagnosisData>() {
        @Override
        public DiagnosisData createFromParcel(Parcel in) {
            return new DiagnosisData(in);
        }

        @Override
        public DiagnosisData[] newArray(int size) {
            return new DiagnosisData[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public HashMap<String, ValueEvent> getValueEvent() {
        return valueEvent;
    }

    public void setValueEvent(HashMap<String, ValueEvent> valueEvent) {
        this.valueEvent = valueEvent;
    }

    public HashMap<String, StatusEvent> getStatusEvent() {
        return statusEvent;
    }

    public void setStatusEvent(HashMap<String, StatusEvent> statusEvent) {
        this.statusEvent = statusEvent;
    }

    public HashMap<String, BatteryEvent> getBatteryEvent() {
        return batteryEvent;
    }

    public void setBatteryEvent(HashMap<String, BatteryEvent> batteryEvent) {
        this.batteryEvent = batteryEvent;
    }

    public HashMap<String, StorageEvent> getStorageEvent() {
        return storageEvent;
    }

    public void setStorageEvent(HashMap<String, StorageEvent> storageEvent) {
        this.storageEvent = storageEvent;
    }

    public HashMap<String, NetworkEvent> getNetworkEvent() {
        return networkEvent;
    }

    public void setNetworkEvent(HashMap<String, NetworkEvent> networkEvent) {
        this.networkEvent = networkEvent;
    }

    public HashMap<String, WifiEvent> getWifiEvent() {
        return wifiEvent;
    }

    public void setWifiEvent(HashMap<String, WifiEvent> wifiEvent) {
        this.wifiEvent = wifiEvent;
    }

    public HashMap<String, CPUEvent> getCpuEvent() {
        return cpuEvent;
    }

    public void setCpuEvent(HashMap<String, CPUEvent> cpuEvent) {
        this.cpuEvent = cpuEvent;
    }

    public HashMap<String, SensorDataEvent> getSenorDataEvent() {
        return senorDataEvent;
    }

    public void setSenorDataEvent(HashMap<String, SensorDataEvent> senorDataEvent) {
        this.senorDataEvent = senorDataEvent;
    }
}
