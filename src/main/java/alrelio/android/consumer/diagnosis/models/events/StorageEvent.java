/*
 * Holds one storage reading that Gson parses from the keys Status, Total and Available, and
 * parcels it as an int followed by two floats. writeToParcel and the Parcel constructor keep that
 * same order. Because total and available are both floats, swapping them on one side alone would
 * exchange the two values without any error.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageEvent implements Parcelable {

    @SerializedName("Status")
    private int status;

    @SerializedName("Total")
    private float total;

    /**
     * Stored on its own, separate from total. Nothing in this class checks it against total or
     * computes one value from the other.
     */
    @SerializedName("Available")
    private float available;

    public StorageEvent() {
    }

    protected StorageEvent(Parcel in) {
        status = in.readInt();
        total = in.readFloat();
        available = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeFloat(total);
        dest.writeFloat(available);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StorageEvent> CREATOR = new Creator<StorageEvent>() {
        @Override
        public StorageEvent createFromParcel(Parcel in) {
            return new StorageEvent(in);
        }

        @Override
        public StorageEvent[] newArray(int size) {
            return new StorageEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getAvailable() {
        return available;
    }

    public void setAvailable(float available) {
        this.available = available;
    }
}
