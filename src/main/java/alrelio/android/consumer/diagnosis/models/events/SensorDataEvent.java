/*
 * Holds one sensor's status, version, power draw and vendor under the Status, Version, Power and
 * Vendor keys, and copies them through a Parcel as int, int, float, string. Only setters exist, so
 * the values leave through Gson or the parcel.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One sensor's check result with the sensor's version, power (mA) and vendor.
 */
public class SensorDataEvent implements Parcelable {
    @SerializedName("Status")
    private int status;

    @SerializedName("Version")
    private int version;

    /**
     * A float, so a fractional power figure such as 0.5 keeps its fraction.
     */
    @SerializedName("Power")
    private float power;

    @SerializedName("Vendor")
    private String vendor;

    public SensorDataEvent() {
    }

    /**
     * Must read int, int, float, string in the order writeToParcel writes. The two ints look the
     * same in the stream, so swapping them would mix up status and version without any error.
     */
    protected SensorDataEvent(Parcel in) {
        status = in.readInt();
        version = in.readInt();
        power = in.readFloat();
        vendor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(version);
        dest.writeFloat(power);
        dest.writeString(vendor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SensorDataEvent> CREATOR = new Creator<SensorDataEvent>() {
        @Override
        public SensorDataEvent createFromParcel(Parcel in) {
            return new SensorDataEvent(in);
        }

        @Override
        public SensorDataEvent[] newArray(int size) {
            return new SensorDataEvent[size];
        }
    };

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
