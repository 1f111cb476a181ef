/*
 * Groups a brand with its category ids and a list of Attribute pairs, as read from JSON by Gson.
 * It can also travel in a Parcel: writeToParcel writes the three ids, the list and the brand name
 * in that order, and CREATOR reads them back in the same order. The ids are plain ints, so absent
 * JSON keys leave them at 0.
 */
package alrelio.android.consumer.addDevice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandAttribute implements Parcelable{

    @SerializedName("productSubCategoryId")
    @Expose
    private int productSubCategoryId;
    @SerializedName("catId")
    @Expose
    private int catId;
    @SerializedName("brandId")
    @Expose
    private int brandId;
    @SerializedName("attributes")
    @Expose
    private ArrayList<Attribute> attributes = null;
    @SerializedName("brand")
    @Expose
    private String brand;

    public int getProductSubCategoryId() {
        return productSubCategoryId;
    }

    public void setProductSubCategoryId(int productSubCategoryId) {
        this.productSubCategoryId = productSubCategoryId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        this.attributes = attributes;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public static final Creator<BrandAttribute> CREATOR = new Creator<BrandAttribute>() {
        @Override
        public BrandAttribute createFromParcel(Parcel source) {
            BrandAttribute item = new BrandAttribute();
            // writeValue boxed each int as Integer, so the read gives an Integer that the cast
            // unboxes; reading out of order would mix up the three ids.
            item.productSubCategoryId = (int) source.readValue(int.class.getClassLoader());
            item.catId = (int) source.readValue(int.class.getClassLoader());
            item.brandId = (int) source.readValue(int.class.getClassLoader());
            // readList fills an existing list, so one must be there first
            item.attributes = new ArrayList<Attribute>();
            // Each element is rebuilt through the parcel's class loader argument, here the one
            // that loaded Attribute.
            source.readList(item.attributes, Attribute.class.getClassLoader());
            item.brand = (String) source.readValue(String.class.getClassLoader());
            return item;
        }

        @Override
        public BrandAttribute[] newArray(int size) {
            return new BrandAttribute[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(productSubCategoryId);
        dest.writeValue(catId);
        dest.writeValue(brandId);
        // A null list is written as a null marker, yet the read side still ends with the empty
        // list made above.
        dest.writeList(attributes);
        dest.writeValue(brand);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
