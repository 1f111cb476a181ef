/*
 * Models one plan as received in JSON, where @SerializedName gives the key for each field,
 * together with its meta data and a list of prices, and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. A new field must go at the same position in both methods, or every later field is read
 * from the wrong bytes. Getters hand out and setters store references directly, without copying.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plan implements Parcelable {
    @Expose
    @SerializedName("PlanID")
    private int planID;
    @Expose
    @SerializedName("PlanCode")
    private String planCode;
    @Expose
    @SerializedName("PlanName")
    private String planName;
    @Expose
    @SerializedName("PlanType")
    private String planType;
    @Expose
    @SerializedName("FulfillerID")
    private int fulfillerID;
    @Expose
    @SerializedName("Active")
    private boolean active;
    @Expose
    @SerializedName("Archived")
    private boolean archived;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("planMeta")
    private PlanMeta planMeta;
    @Expose
    @SerializedName("planPrice")
    private List<PlanPrice> planPrice = null;

    protected Plan(Parcel in) {
        planID = in.readInt();
        planCode = in.readString();
        planName = in.readString();
        planType = in.readString();
        fulfillerID = in.readInt();
        // Each boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        active = in.readByte() != 0;
        archived = in.readByte() != 0;
        createdDate = in.readString();
        // PlanMeta's class loader is passed so that the nested Parcelable class can be
        // instantiated when the Parcel is read; a null planMeta written by writeParcelable reads
        // back as null.
        planMeta = in.readParcelable(PlanMeta.class.getClassLoader());
        planPrice = in.createTypedArrayList(PlanPrice.CREATOR);
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(planID);
        dest.writeString(planCode);
        dest.writeString(planName);
        dest.writeString(planType);
        dest.writeInt(fulfillerID);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeString(createdDate);
        // flags are passed on, so the nested object is written under the same write flags as this
        // plan.
        dest.writeParcelable(planMeta, flags);
        dest.writeTypedList(planPrice);
    }


    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public int getFulfillerID() {
        return fulfillerID;
    }

    public void setFulfillerID(int fulfillerID) {
        this.fulfillerID = fulfillerID;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public PlanMeta getPlanMeta() {
        return planMeta;
    }

    public void setPlanMeta(PlanMeta planMeta) {
        this.planMeta = planMeta;
    }

    public List<PlanPrice> getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(List<PlanPrice> planPrice) {
        this.planPrice = planPrice;
    }
}
