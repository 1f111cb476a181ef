/*
 * Holds one label/value pair of strings, used as a display row inside HistoryData, and copies both
 * through a Parcel, name before value.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One display row of a check's result: a label and its value with unit.
 */
public class EventInfo implements Parcelable {
    private String name;

    private String value;

    /**
     * Rows are built with the setters. Both strings stay null until set, and a null string comes
     * back from the parcel as null.
     */
    public EventInfo() {
    }

    protected EventInfo(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
