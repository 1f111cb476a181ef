/*
 * Describes a group by its int id, status, name and size, plus a selection status, so that it can
 * serve as a plan item, a list item and a Parcelable. A list adapter gets the view type by calling
 * type, which hands this object back to ViewHolderFactory.getGroupLayout. Items are told apart
 * through getID, which returns the group id. writeToParcel and the Parcel constructor move all
 * five fields in one fixed order.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.insurance.planPurchase.ViewHolderFactory;
import alrelio.android.consumer.insurance.planPurchase.ListItem;

@Deprecated
public class GroupDetail implements Parcelable, PlanItem, ListItem {
    private int Group;
    private int GroupStatus;
    private String groupName;
    private int groupSize;
    /**
     * Starts at 0 in both public constructors and changes only through the overridden selection
     * methods or a Parcel.
     */
    private int selectionStatus = 0;

    /**
     * Leaves groupName null and groupSize 0.
     */
    public GroupDetail(int productID, int activeStatus) {
        this.Group = productID;
        this.GroupStatus = activeStatus;
    }

    public GroupDetail(int productID, int activeStatus, String groupName, int groupSize) {
        this.Group = productID;
        this.GroupStatus = activeStatus;
        this.groupName = groupName;
        this.groupSize = groupSize;
    }

    protected GroupDetail(Parcel in) {
        Group = in.readInt();
        GroupStatus = in.readInt();
        groupName = in.readString();
        groupSize = in.readInt();
        // selectionStatus is parceled too, so a restored copy keeps the selection made before it
        // was written.
        selectionStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Group);
        dest.writeInt(GroupStatus);
        dest.writeString(groupName);
        dest.writeInt(groupSize);
        dest.writeInt(selectionStatus);
    }

    public static final Parcelable.Creator<GroupDetail> CREATOR = new Parcelable.Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel in) {
            return new GroupDetail(in);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            return new GroupDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public int getGroup() {
        return Group;
    }

    public void setGroup(int group) {
        Group = group;
    }

    public int getGroupStatus() {
        return GroupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        GroupStatus = groupStatus;
    }

    @Override
    public int getSelectionStatus() {
        return selectionStatus;
    }

    @Override
    public void setSelectionStatus(int selectionStatus) {
        this.selectionStatus = selectionStatus;
    }

    @Override
    public int getID() {
        return Group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override
    public int type(ViewHolderFactory holderFactory) {
        return holderFactory.getGroupLayout(this);
    }
}
