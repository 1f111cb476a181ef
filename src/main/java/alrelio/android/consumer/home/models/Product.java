/*
 * Maps a product JSON object through Gson and passes it between Android components as a
 * Parcelable. Every field is written with Parcel.writeValue and read back with readValue in the
 * same order. The creator therefore rebuilds the instance field by field through the no-arg
 * constructor rather than through a Parcel constructor.
 */
package alrelio.android.consumer.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable{

    @SerializedName("ProductID")
    @Expose
    private int productID;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("ProductCategoryID")
    @Expose
    private int productCategoryID;
    @SerializedName("ProductSubCategoryID")
    @Expose
    private int productSubCategoryID;
    @SerializedName("BrandID")
    @Expose
    private int brandID;

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCategoryID() {
        return productCategoryID;
    }

    public void setProductCategoryID(int productCategoryID) {
        this.productCategoryID = productCategoryID;
    }

    public int getProductSubCategoryID() {
        return productSubCategoryID;
    }

    public void setProductSubCategoryID(int productSubCategoryID) {
        this.productSubCategoryID = productSubCategoryID;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Product createFromParcel(Parcel in) {
            Product instance = new Product();
            // readValue returns a boxed Object, so each int is cast and unboxed;
            // int.class.getClassLoader() is null, and no loader is needed for the Integer and
            // String values read here.
            instance.productID = ((int) in.readValue((int.class.getClassLoader())));
            // A null productName is written as a null value and comes back as null.
            instance.productName = ((String) in.readValue((String.class.getClassLoader())));
            instance.productCategoryID = ((int) in.readValue((int.class.getClassLoader())));
            instance.productSubCategoryID = ((int) in.readValue((int.class.getClassLoader())));
            instance.brandID = ((int) in.readValue((int.class.getClassLoader())));
            return instance;
        }

        public Product[] newArray(int size) {
            return (new Product[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type before the data, so the creator must call
        // readValue in this same order: ID, name, category, sub-category, brand.
        dest.writeValue(productID);
        dest.writeValue(productName);
        dest.writeValue(productCategoryID);
        dest.writeValue(productSubCategoryID);
        dest.writeValue(brandID);
    }
}
