/*
 * Bundles one check's name, integer status and list of EventInfo rows for display, and copies all
 * three through a Parcel. DiagnosisGroup keeps a list of these.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One check in a diagnosis result: its display name, status and detail rows.
 */
public class HistoryData implements Parcelable {
    private String name;

    private int status;

    /**
     * Unlike DiagnosisGroup's list, this one has no initial value and no getter, so it stays null
     * until setEventData is called.
     */
    private ArrayList<EventInfo> eventData;

    public HistoryData() {
    }

    /**
     * The order name, status, rows mirrors writeToParcel, and the rows are rebuilt through
     * EventInfo.CREATOR.
     */
    protected HistoryData(Parcel in) {
        name = in.readString();
        status = in.readInt();
        eventData = in.createTypedArrayList(EventInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeTypedList(eventData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HistoryData> CREATOR = new Creator<HistoryData>() {
        @Override
        public HistoryData createFromParcel(Parcel in) {
            return new HistoryData(in);
        }

        @Override
        public HistoryData[] newArray(int size) {
            return new HistoryData[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEventData(ArrayList<EventInfo> eventData) {
        this.eventData = eventData;
    }
}
