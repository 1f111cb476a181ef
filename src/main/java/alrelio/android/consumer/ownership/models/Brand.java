/*
 * Holds a brand's numeric ID and name, bound to the JSON keys "BrandID" and "BrandName", and
 * passes them between Android components as a Parcelable by writing the ID first and then the
 * name.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Brand implements Parcelable {
    public Brand() {
    }

    /**
     * Reads the int before the string, the same order writeToParcel writes them. Changing the
     * order in only one of the two places would make every field read back wrong.
     */
    protected Brand(Parcel in) {
        BrandID = in.readInt();
        BrandName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(BrandID);
        dest.writeString(BrandName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    @SerializedName("BrandName")
    String BrandName;

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int brandID) {
        BrandID = brandID;
    }

    @SerializedName("BrandID")
    int BrandID;
}
