/*
 * Pairs a status code with one measured value kept as a string, mapped to the Status and Value
 * JSON keys, and copies both through a Parcel as an int, then a string.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A check that reports a status and one measured value.
 */
public class ValueEvent implements Parcelable {
    @SerializedName("Status")
    private int status;

    /**
     * Kept as text, so any unit or formatting is part of the value and no number parsing happens
     * here. It is null until set.
     */
    @SerializedName("Value")
    private String value;

    public ValueEvent() {
    }

    /**
     * Reads status before value, matching writeToParcel.
     */
    protected ValueEvent(Parcel in) {
        status = in.readInt();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValueEvent> CREATOR = new Creator<ValueEvent>() {
        @Override
        public ValueEvent createFromParcel(Parcel in) {
            return new ValueEvent(in);
        }

        @Override
        public ValueEvent[] newArray(int size) {
            return new ValueEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
