/*
 * Holds one price record for a plan and passes it between Android components as a Parcelable. The
 * record has two ids, an integer price, a type and value pair kept as strings, and a creation date
 * string. The Parcel constructor reads three ints and then three strings, in the order
 * writeToParcel writes them.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanPrice implements Parcelable {


    private int PlanPriceID;

    private int PlanID;

    /**
     * This field shares the class name PlanPrice; inside this class, the bare name in an
     * expression refers to this int field.
     */
    private int PlanPrice;

    /**
     * Type and Value are stored as raw strings; nothing here interprets or validates them.
     */
    private String Type;

    private String Value;

    private String CreatedDate;

    /**
     * The read order must match writeToParcel field for field, or the later ints and strings land
     * in the wrong fields.
     */
    protected PlanPrice(Parcel in) {
        PlanPriceID = in.readInt();
        PlanID = in.readInt();
        PlanPrice = in.readInt();
        Type = in.readString();
        Value = in.readString();
        CreatedDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PlanPriceID);
        dest.writeInt(PlanID);
        dest.writeInt(PlanPrice);
        dest.writeString(Type);
        dest.writeString(Value);
        dest.writeString(CreatedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanPrice> CREATOR = new Creator<PlanPrice>() {
        @Override
        public PlanPrice createFromParcel(Parcel in) {
            return new PlanPrice(in);
        }

        @Override
        public PlanPrice[] newArray(int size) {
            return new PlanPrice[size];
        }
    };

    public int getPlanPriceID() {
        return PlanPriceID;
    }

    public void setPlanPriceID(int planPriceID) {
        PlanPriceID = planPriceID;
    }

    public int getPlanID() {
        return PlanID;
    }

    public void setPlanID(int planID) {
        PlanID = planID;
    }

    public int getPlanPrice() {
        return PlanPrice;
    }

    public void setPlanPrice(int planPrice) {
        PlanPrice = planPrice;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
