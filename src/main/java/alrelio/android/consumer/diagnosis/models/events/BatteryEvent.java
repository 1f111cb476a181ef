/*
 * Holds the battery check's single status code, which Gson reads from and writes to the "Status"
 * JSON key, and which a Parcel carries as one int.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The battery check's event; like StatusEvent it carries the check's status.
 */
public class BatteryEvent implements Parcelable {
    @SerializedName("Status")
    private int status;

    /**
     * Gson uses this empty constructor; status stays 0 until it is set.
     */
    public BatteryEvent() {
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected BatteryEvent(Parcel in) {
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatteryEvent> CREATOR = new Creator<BatteryEvent>() {
        @Override
        public BatteryEvent createFromParcel(Parcel in) {
            return new BatteryEvent(in);
        }

        @Override
        public BatteryEvent[] newArray(int size) {
            return new BatteryEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
