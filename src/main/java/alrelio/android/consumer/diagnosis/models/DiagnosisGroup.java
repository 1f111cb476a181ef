/*
 * Holds one group's id, name and list of HistoryData rows, and passes the group between Android
 * components as a Parcelable. The parcel constructor must read the fields in the order
 * writeToParcel writes them: id, name, then the typed list.
 */
package alrelio.android.consumer.diagnosis.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.diagnosis.models.events.HistoryData;

/**
 * A named group of check results, as the result screen lists them.
 */
public class DiagnosisGroup implements Parcelable {
    private int id;

    private String groupName;

    /**
     * Starts as an empty list, so a new group can be filled without a null check; setHistoryData
     * replaces the reference with whatever list it is given.
     */
    private ArrayList<HistoryData> historyData = new ArrayList<>();

    public DiagnosisGroup(int id, String groupName) {
        this.id = id;
        this.groupName = groupName;
    }

    protected DiagnosisGroup(Parcel in) {
        id = in.readInt();
        groupName = in.readString();
        // Rebuilds the list that writeTypedList wrote as a new ArrayList, creating each entry
        // through HistoryData.CREATOR.
        historyData = in.createTypedArrayList(HistoryData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(groupName);
        dest.writeTypedList(historyData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiagnosisGroup> CREATOR = new Creator<DiagnosisGroup>() {
        @Override
        public DiagnosisGroup createFromParcel(Parcel in) {
            return new DiagnosisGroup(in);
        }

        @Override
        public DiagnosisGroup[] newArray(int size) {
            return new DiagnosisGroup[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<HistoryData> getHistoryData() {
        return historyData;
    }

    public void setHistoryData(ArrayList<HistoryData> historyData) {
        this.historyData = historyData;
    }
}
