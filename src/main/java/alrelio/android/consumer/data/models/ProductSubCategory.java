/*
 * Describes a product sub-category; Gson SerializedName annotations map capitalised JSON keys onto
 * the camel-case fields, and the object is also parcelled for Android. The Parcel constructor and
 * writeToParcel share one field order, which puts productCategoryId second rather than in
 * declaration order. getSubCategoryImageUrl builds an image URL from the arguments passed to it,
 * using the config object stored in Hawk under "appConfig" and the StoreFlags.isPartnerBuild
 * switch.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import alrelio.android.consumer.common.StoreFlags;

public class ProductSubCategory implements Parcelable {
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
    @SerializedName("ProductSubCategoryID")
    public int productSubCategoryId;
    @SerializedName("ProductSubCategory")
    public String productSubCategory;
    @SerializedName("ProductCategoryID")
    public int productCategoryId;
    @SerializedName("DisplayName")
    public String displayName;
    @SerializedName("ImagePath")
    public String imagePath;
    @SerializedName("ImageUrl")
    public String imageUrl;
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * Starts empty when the two-argument constructor runs; the Parcel constructor replaces both
     * lists with what was written, which can be null.
     */
    @SerializedName("ServiceCategory")
    public ArrayList<String> serviceCategory = new ArrayList<>();
    @SerializedName("SupportedModes")
    public ArrayList<String> supportedModes = new ArrayList<>();

    /**
     * Has no initial value, so it stays null unless it is set, filled from a parcel or filled from
     * JSON.
     */
    @SerializedName("Brand")
    public ArrayList<Brand> brand;

    /**
     * Sets only the ID and the name; the other int stays 0, the other strings null, the two string
     * lists empty and brand null.
     */
    public ProductSubCategory(int productSubCategoryId, String productSubcategory) {
        this.productSubCategoryId = productSubCategoryId;
        this.productSubCategory = productSubcategory;
    }

    /**
     * Must follow writeToParcel's order: two ints, five strings, two string lists, then the Brand
     * list rebuilt with Brand.CREATOR.
     */
    protected ProductSubCategory(Parcel in) {
        productSubCategoryId = in.readInt();
        productCategoryId = in.readInt();
        productSubCategory = in.readString();
        displayName = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        createdDate = in.readString();
        serviceCategory = in.createStringArrayList();
        supportedModes = in.createStringArrayList();
        brand = in.createTypedArrayList(Brand.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productSubCategoryId);
        dest.writeInt(productCategoryId);
        dest.writeString(productSubCategory);
        dest.writeString(displayName);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(createdDate);
        dest.writeStringList(serviceCategory);
        dest.writeStringList(supportedModes);
        dest.writeTypedList(brand);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getProductSubCategoryId() {
        return productSubCategoryId;
    }

    public void setProductSubCategoryId(int productSubCategoryId) {
        this.productSubCategoryId = productSubCategoryId;
    }

    public String getProductSubCategory() {
        return productSubCategory;
    }

    public void setProductSubCategory(String productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<String> getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(ArrayList<String> serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public ArrayList<String> getSupportedModes() {
        return supportedModes;
    }

    public void setSupportedModes(ArrayList<String> supportedModes) {
        this.supportedModes = supportedModes;
    }


    public ArrayList<Brand> getBrand() {
        return brand;
    }

    public void setBrand(ArrayList<Brand> brand) {
        this.brand = brand;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }


    /**
     * Uses its arguments, not this object's fields. A non-zero productCategoryId wins; otherwise a
     * non-null imageUrl is used as the file name; if neither applies or no config is stored, the
     * result is null. Example: base "B", bucket "K", ID 7 gives "BK/subcategory/7.png", and in a
     * partner build "BK/subcategory/partner/7.png". No separator is added between the base and the
     * bucket.
     */
    public String getSubCategoryImageUrl(int productCategoryId, String imageUrl) {
        String subCatImage = null;
        if (productCategoryId != 0) {
            // Hawk returns null when nothing is stored under the key, and the method then returns
            // null.
            Config config = Hawk.get("appConfig");
            if (config != null) {
                String imageExt = "";
                if (StoreFlags.isPartnerBuild) {
                    imageExt = "partner/";
                }

                subCatImage = config.getS3baseUrl() + config.getProductSubCategorybucket() + "/subcategory/" + imageExt + productCategoryId + ".png";
            }
        } else if (imageUrl != null) {
            Config config = Hawk.get("appConfig");
            if (config != null) {
                String imageExt = "";
                if (StoreFlags.isPartnerBuild) {
                    imageExt = "partner/";
                }

                subCatImage = config.getS3baseUrl() + config.getProductSubCategorybucket() + "/subcategory/" + imageExt + imageUrl + ".png";
            }
        }
        // null whenever neither branch built a URL.
        return subCatImage;
    }

}
