/*
 * Holds a sold plan's id, its Plan, a validity date string and a list of PlanDetail alternatives,
 * mapped by Gson from the annotated keys and copied through a Parcel. The parcel nests Plan as a
 * Parcelable and the alternatives as a typed list, so Plan and PlanDetail must both be Parcelable
 * with a CREATOR.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A plan sold for (activated on) a device: the plan, its validity, and when activation failed the
 * plans offered instead.
 */
public class SoldPlan implements Parcelable {
    @SerializedName("SoldPlanID")
    private int soldPlanID;

    @SerializedName("Plan")
    private Plan plan;

    @SerializedName("ValidityDate")
    private String validityDate;

    @SerializedName("EligiblePlans")
    private ArrayList<PlanDetail> eligiblePlans;

    public SoldPlan() {
    }

    protected SoldPlan(Parcel in) {
        soldPlanID = in.readInt();
        // readParcelable needs a class loader to find Plan's CREATOR, so the one from Plan.class
        // is passed. A null Plan written by writeParcelable comes back as null.
        plan = in.readParcelable(Plan.class.getClassLoader());
        validityDate = in.readString();
        eligiblePlans = in.createTypedArrayList(PlanDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(soldPlanID);
        dest.writeParcelable(plan, flags);
        dest.writeString(validityDate);
        // A null list is written as a null marker, and createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(eligiblePlans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoldPlan> CREATOR = new Creator<SoldPlan>() {
        @Override
        public SoldPlan createFromParcel(Parcel in) {
            return new SoldPlan(in);
        }

        @Override
        public SoldPlan[] newArray(int size) {
            return new SoldPlan[size];
        }
    };

    public int getSoldPlanID() {
        return soldPlanID;
    }

    public Plan getPlan() {
        return plan;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public ArrayList<PlanDetail> getEligiblePlans() {
        return eligiblePlans;
    }

    public void setEligiblePlans(ArrayList<PlanDetail> eligiblePlans) {
        this.eligiblePlans = eligiblePlans;
    }
}
