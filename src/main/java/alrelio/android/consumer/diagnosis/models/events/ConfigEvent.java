/*
 * Holds one configuration entry that Gson parses from the JSON keys DisplayName, GroupName,
 * unitObject and displayObject, and that Android can pass between components as a Parcelable. Only
 * the two strings cross a Parcel: writeToParcel and the Parcel constructor handle groupName and
 * then displayName. Neither string map is written, so a copy rebuilt through CREATOR holds null
 * for both maps.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ConfigEvent implements Parcelable {
    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("GroupName")
    private String groupName;

    @SerializedName("unitObject")
    private HashMap<String, String> eventUnits;

    @SerializedName("displayObject")
    private HashMap<String, String> eventNames;

    public ConfigEvent() {
    }

    /**
     * Reads in the order writeToParcel wrote, group name first. Both values are strings, so
     * swapping the order on one side alone would silently exchange them instead of failing.
     */
    protected ConfigEvent(Parcel in) {
        groupName = in.readString();
        displayName = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigEvent> CREATOR = new Creator<ConfigEvent>() {
        @Override
        public ConfigEvent createFromParcel(Parcel in) {
            return new ConfigEvent(in);
        }

        @Override
        public ConfigEvent[] newArray(int size) {
            return new ConfigEvent[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public HashMap<String, String> getEventUnits() {
        return eventUnits;
    }

    public void setEventUnits(HashMap<String, String> eventUnits) {
        this.eventUnits = eventUnits;
    }

    public HashMap<String, String> getEventNames() {
        return eventNames;
    }

    public void setEventNames(HashMap<String, String> eventNames) {
        this.eventNames = eventNames;
    }
}
