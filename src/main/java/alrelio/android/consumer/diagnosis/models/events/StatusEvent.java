/*
 * Wraps a single status code mapped to the "Status" JSON key and copies it through a Parcel as one
 * int. ValueEvent adds a value to this same shape.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A check that reports only a status: 1 working, 2 faulty, -1 skipped, 0 not run.
 */
public class StatusEvent implements Parcelable {
    @SerializedName("Status")
    private int status;

    /**
     * A new instance has status 0 until setStatus runs, so an event that is never set reads as the
     * 0 code.
     */
    public StatusEvent() {
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected StatusEvent(Parcel in) {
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

    public static final Creator<StatusEvent> CREATOR = new Creator<StatusEvent>() {
        @Override
        public StatusEvent createFromParcel(Parcel in) {
            return new StatusEvent(in);
        }

        @Override
        public StatusEvent[] newArray(int size) {
            return new StatusEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
