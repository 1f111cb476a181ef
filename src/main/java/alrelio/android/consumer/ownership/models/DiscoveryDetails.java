/*
 * Holds a product's name, image list and average rating as read from JSON, and passes them through
 * a Parcel in the order name, images, rating.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiscoveryDetails implements Parcelable {

    /**
     * The only declared constructor. Reads follow writeToParcel's name, images, rating order, and
     * a null image list comes back as null.
     */
    protected DiscoveryDetails(Parcel in) {
        ProductName = in.readString();
        ProductImages = in.createStringArrayList();
        averageRating = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductName);
        dest.writeStringList(ProductImages);
        dest.writeInt(averageRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscoveryDetails> CREATOR = new Creator<DiscoveryDetails>() {
        @Override
        public DiscoveryDetails createFromParcel(Parcel in) {
            return new DiscoveryDetails(in);
        }

        @Override
        public DiscoveryDetails[] newArray(int size) {
            return new DiscoveryDetails[size];
        }
    };

    public ArrayList<String> getProductImages() {
        return ProductImages;
    }

    public void setProductImages(ArrayList<String> productImages) {
        ProductImages = productImages;
    }

    /**
     * Image entries are plain strings; the list is parceled with writeStringList and rebuilt with
     * createStringArrayList.
     */
    @SerializedName("ProductImages")
    ArrayList<String> ProductImages;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    @SerializedName("ProductName")
    String ProductName;

    public int getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(int averageRating) {
        this.averageRating = averageRating;
    }

    /**
     * Starts at 0. The JSON key is "AverageRating" even though the field name is lowercase.
     */
    @SerializedName("AverageRating")
    int averageRating = 0;

}
