/*
 * Describes a product subcategory that Gson reads from capitalised JSON keys and that Android
 * components carry through a Parcel. The parcel constructor restores the five fields in the order
 * writeToParcel stores them. The public constructor sets only the ID and the name, so the image
 * fields and the mode list stay null until setters or parsing fill them.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductSubCategory implements Parcelable
{

    @SerializedName("ProductSubCategoryID")
    int productSubCategoryID;

    @SerializedName("ProductSubCategory")
    String productSubCategory;

    /**
     * This field has no getter or setter, but it is still written to and read from the parcel.
     * Removing it means dropping it from both sides together, or the image URL and modes would be
     * read from the wrong positions.
     */
    @Deprecated
    @SerializedName("ImagePath")
    String imagePath;

    @SerializedName("ImageUrl")
    String imageUrl;

    @SerializedName("SupportedModes")
    ArrayList<String> supportedModes;

    /**
     * Leaves imagePath, imageUrl and supportedModes null. Parcel's writeString and writeStringList
     * accept null, so an object built this way can still be parcelled, and the nulls read back as
     * null.
     */
    public ProductSubCategory(int productSubCategoryID, String productSubCategory) {
        this.productSubCategoryID = productSubCategoryID;
        this.productSubCategory = productSubCategory;
    }


    /**
     * Reads the ID, name, old image path, image URL and then the modes, matching writeToParcel
     * field by field.
     */
    protected ProductSubCategory(Parcel in) {
        productSubCategoryID = in.readInt();
        productSubCategory = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        supportedModes = in.createStringArrayList();
    }

    public static final Creator<ProductSubCategory> CREATOR = new Creator<ProductSubCategory>() {
        @Override
        public ProductSubCategory createFromParcel(Parcel in) {
            return new ProductSubCategory(in);
        }

        @Override
        public ProductSubCategory[] newArray(int size) {
            return new ProductSubCategory[size];
        }
    };

    public int getProductSubCategoryID() {
        return productSubCategoryID;
    }

    public void setProductSubCategoryID(int productSubCategoryID) {
        this.productSubCategoryID = productSubCategoryID;
    }

    public String getProductSubCategory() {
        return productSubCategory;
    }

    public void setProductSubCategory(String productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<String> getSupportedModes() {
        return supportedModes;
    }

    public void setSupportedModes(ArrayList<String> supportedModes) {
        this.supportedModes = supportedModes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productSubCategoryID);
        dest.writeString(productSubCategory);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeStringList(supportedModes);
    }
}
