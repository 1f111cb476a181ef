/*
 * Holds one tracking group's id, name, two icon links, estimated time, state and optional flag,
 * and passes them between Android components as a Parcelable. As a TrackItem it lets the adapter's
 * HolderFactory pick the group layout by handing itself back to getGroupLayout. Writing to and
 * reading from a Parcel follow one fixed field order, so the two must be changed together.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.service.track.adapter.TrackHolderFactory;
import alrelio.android.consumer.service.track.adapter.TrackItem;

public class GroupDetail implements Parcelable, TrackItem {
    private int groupId;
    private String groupName;
    private String iconActiveLink;
    private String iconInactiveLink;
    private String estimatedTime;
    /**
     * Starts at 3 for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int state = 3;
    private boolean optionalGroup = false;

    public GroupDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later value so it is misread. The last byte becomes true for any nonzero value.
     */
    protected GroupDetail(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        iconActiveLink = in.readString();
        iconInactiveLink = in.readString();
        estimatedTime = in.readString();
        state = in.readInt();
        optionalGroup = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(iconActiveLink);
        dest.writeString(iconInactiveLink);
        dest.writeString(estimatedTime);
        dest.writeInt(state);
        // The boolean is written as one byte, 1 for true and 0 for false, which matches the != 0
        // check on read.
        dest.writeByte((byte) (optionalGroup ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIconActiveLink() {
        return iconActiveLink;
    }

    public void setIconActiveLink(String iconActiveLink) {
        this.iconActiveLink = iconActiveLink;
    }

    public String getIconInactiveLink() {
        return iconInactiveLink;
    }

    public void setIconInactiveLink(String iconInactiveLink) {
        this.iconInactiveLink = iconInactiveLink;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isOptionalGroup() {
        return optionalGroup;
    }

    public void setOptionalGroup(boolean optional) {
        optionalGroup = optional;
    }

    public static final Creator<GroupDetail> CREATOR = new Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel in) {
            return new GroupDetail(in);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            return new GroupDetail[size];
        }
    };

    /**
     * Double dispatch: the factory decides the view type, so a GroupDetail maps to whatever
     * getGroupLayout returns for it.
     */
    @Override
    public int type(TrackHolderFactory.HolderFactory typeFactory) {
        return typeFactory.getGroupLayout(this);
    }
}
