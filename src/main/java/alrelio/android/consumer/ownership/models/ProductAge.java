/*
 * Represents an age band in months, with lower and upper bounds from JSON plus a local id, display
 * text and selection flag. getFriendlyAgeString builds the label from the two bounds, and
 * getSelectedAge turns them into a map keyed "upper" and "lower".
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ProductAge implements Parcelable {

    /**
     * A lower bound of 0 shows no number before "<", and an upper bound of -1 shows none after it.
     */
    final int ZERO_MONTH = 0;

    final int MORE_THAN_A_YEAR = -1;

    int id;

    String friendlyAgeString;

    /**
     * Not parceled. The initializer also runs in the parcel constructor, so an unparceled instance
     * is always unselected.
     */
    Boolean selected = false;

    @SerializedName("upper")
    int upper;

    @SerializedName("lower")
    int lower;

    public ProductAge() {
    }

    public ProductAge(int id, String friendlyAgeString, Boolean selected) {
        this.id = id;
        this.friendlyAgeString = friendlyAgeString;
        this.selected = selected;
    }

    protected ProductAge(Parcel in) {
        id = in.readInt();
        friendlyAgeString = in.readString();
        upper = in.readInt();
        lower = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(friendlyAgeString);
        dest.writeInt(upper);
        dest.writeInt(lower);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductAge> CREATOR = new Creator<ProductAge>() {
        @Override
        public ProductAge createFromParcel(Parcel in) {
            return new ProductAge(in);
        }

        @Override
        public ProductAge[] newArray(int size) {
            return new ProductAge[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFriendlyAgeString() {
        // Rebuilds the label on every call, overwriting any value set through
        // setFriendlyAgeString. Lower 0 and upper 6 give " < 6 months"; lower 6 and upper 12 give
        // "6 < 12 months"; lower 12 and upper -1 give "12 <  months".
        friendlyAgeString = (lower == ZERO_MONTH ? "" : Integer.toString(lower)) + " < " + (upper == MORE_THAN_A_YEAR ? "" : Integer.toString(upper)) + " months";
        return friendlyAgeString;
    }

    public void setFriendlyAgeString(String friendlyAgeString) {
        this.friendlyAgeString = friendlyAgeString;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getUpper() {
        return upper;
    }

    public void setUpper(int upper) {
        this.upper = upper;
    }

    public int getLower() {
        return lower;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public Boolean getSelected() {
        return selected;
    }

    public HashMap<String, Integer> getSelectedAge() {

        // Builds a new map on each call, so callers may change it without affecting this object.
        HashMap<String, Integer> selectedAge = new HashMap<>();

        selectedAge.put("upper", upper);
        selectedAge.put("lower", lower);

        return selectedAge;

    }

}
