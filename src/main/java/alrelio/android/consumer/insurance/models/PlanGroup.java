/*
 * Collects plan details under one group number and status, parcels them as a nested list of
 * PlanDetail, and acts as a header row in the plan-purchase list by letting the factory choose its
 * layout. It also answers purchase and activation questions: one from the configs of its plans and
 * two from the group status.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.insurance.planPurchase.ListItem;
import alrelio.android.consumer.insurance.planPurchase.ViewHolderFactory;

public class PlanGroup implements Parcelable, ListItem {
    public int Group;
    public int GroupStatus;
    public ArrayList<PlanDetail> PlanObject;

    /**
     * Reads the fields in the order writeToParcel writes them. The plan list is rebuilt through
     * PlanDetail.CREATOR and is null if a null list was written.
     */
    protected PlanGroup(Parcel in) {
        Group = in.readInt();
        GroupStatus = in.readInt();
        PlanObject = in.createTypedArrayList(PlanDetail.CREATOR);
    }

    @Override
    public int type(ViewHolderFactory viewHolderFactory) {
        final int layoutID = viewHolderFactory.getPlanGroupLayout(this);
        return layoutID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Group);
        dest.writeInt(GroupStatus);
        dest.writeTypedList(PlanObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanGroup> CREATOR = new Creator<PlanGroup>() {
        @Override
        public PlanGroup createFromParcel(Parcel in) {
            return new PlanGroup(in);
        }

        @Override
        public PlanGroup[] newArray(int size) {
            return new PlanGroup[size];
        }
    };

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

    public ArrayList<PlanDetail> getPlanObject() {
        return PlanObject;
    }

    public void setPlanObject(ArrayList<PlanDetail> planObject) {
        PlanObject = planObject;
    }

    /**
     * Returns true as soon as one plan in the group has a non-null config that allows purchase,
     * and false for an empty list. PlanObject must not be null, because the loop iterates it
     * directly.
     */
    public boolean isPurchaseAllowed(){
        for (PlanDetail planDetail: getPlanObject()) {
            if(planDetail.getPlanConfig() != null && planDetail.getPlanConfig().isPurchasedAllowed()){
                return true;
            }
        }
        return false;
    }

    public boolean canBePurchased() {
        //GROUP STATUS = -2 -- NEW PURCHASE
        return this.getGroupStatus() == -2;
    }

    /**
     * Also returns true for status 0, so a group with status 0 can be activated even though
     * canBePurchased returns false for it.
     */
    public boolean canBeActivated() {
        //GROUP STATUS = -2 -- NEW PURCHASE
        return this.getGroupStatus()==-2 || this.getGroupStatus() == 0;
    }

}
