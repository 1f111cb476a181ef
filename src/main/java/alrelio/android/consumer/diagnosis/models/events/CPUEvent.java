/*
 * Carries the CPU check's core count, maximum and minimum clock, and status. Gson maps these to
 * the TotalCores, MaxFrequency, MinFrequency and Status keys, and a Parcel carries them between
 * components. The class has setters only, so the values leave it through Gson or the parcel.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CPU check result: core count and clock range in GHz.
 */
public class CPUEvent implements Parcelable {
    @SerializedName("TotalCores")
    private int totalCores;

    /**
     * This is a float, unlike the int fields, so a clock such as 2.84 keeps its fraction.
     */
    @SerializedName("MaxFrequency")
    private float maxFrequency;

    @SerializedName("MinFrequency")
    private float minFrequency;

    @SerializedName("Status")
    private int status;

    public CPUEvent() {
    }

    /**
     * The read order int, float, float, int must match writeToParcel exactly. Both clocks are
     * floats, so swapping them would silently exchange maximum and minimum.
     */
    protected CPUEvent(Parcel in) {
        totalCores = in.readInt();
        maxFrequency = in.readFloat();
        minFrequency = in.readFloat();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCores);
        dest.writeFloat(maxFrequency);
        dest.writeFloat(minFrequency);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CPUEvent> CREATOR = new Creator<CPUEvent>() {
        @Override
        public CPUEvent createFromParcel(Parcel in) {
            return new CPUEvent(in);
        }

        @Override
        public CPUEvent[] newArray(int size) {
            return new CPUEvent[size];
        }
    };

    public void setTotalCores(int totalCores) {
        this.totalCores = totalCores;
    }

    public void setMaxFrequency(float maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public void setMinFrequency(float minFrequency) {
        this.minFrequency = minFrequency;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
