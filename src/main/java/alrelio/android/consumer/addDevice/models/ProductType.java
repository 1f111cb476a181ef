/*
 * A product record read from JSON by Gson, with ids, name, image path, date strings, flags and a
 * nested DefaultModes. Its only constructor takes a Parcel, and writeToParcel writes the fields
 * that constructor reads, in the same order. The parcel carries twelve fields but not
 * supportedModes, socialMessage, tabs or isActive, so after a round trip those come back null, or
 * false for isActive. isActive lives only on the client: it is transient, so Gson neither reads
 * nor writes it.
 */
package alrelio.android.consumer.addDevice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductType implements Parcelable{

    /**
     * JSON keys use leading capitals, as in "ProductID", while the Java fields start lowercase.
     */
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
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;
    /**
     * A real boolean in JSON, unlike the int-valued flags below.
     */
    @SerializedName("IsSupported")
    @Expose
    private boolean isSupported;
    /**
     * Kept as an int as sent; the code reads it only through the getter and setter.
     */
    @SerializedName("IsProductLevelPriceApplicable")
    @Expose
    private int isProductLevelPriceApplicable;
    /**
     * Filled from JSON only; writeToParcel does not write it.
     */
    @SerializedName("SupportedModes")
    @Expose
    private List<Integer> supportedModes;
    /**
     * Typed as Object, so Gson fills it with whatever JSON structure arrives.
     */
    @SerializedName("SocialMessage")
    @Expose
    private Object socialMessage;
    /**
     * The null initializer sets nothing new, since fields already start null; it is also left out
     * of the parcel.
     */
    @SerializedName("Tabs")
    @Expose
    private List<Object> tabs = null;
    @SerializedName("IsExclusive")
    @Expose
    private int isExclusive;
    /**
     * Nested object parceled through its own CREATOR; it may be null if the JSON lacks
     * "DefaultModes".
     */
    @SerializedName("DefaultModes")
    @Expose
    private DefaultModes defaultModes;
    /**
     * Transient, so Gson skips it and the parcel does not carry it; it stays false until
     * setIsActive is called.
     */
    private transient  boolean isActive;

    /**
     *
     * @return
     * The productID
     */
    public int getProductID() {
        return productID;
    }

    /**
     *
     * @param productID
     * The ProductID
     */
    public void setProductID(int productID) {
        this.productID = productID;
    }

    /**
     *
     * @return
     * The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     *
     * @param productName
     * The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     *
     * @return
     * The productCategoryID
     */
    public int getProductCategoryID() {
        return productCategoryID;
    }

    /**
     *
     * @param productCategoryID
     * The ProductCategoryID
     */
    public void setProductCategoryID(int productCategoryID) {
        this.productCategoryID = productCategoryID;
    }

    /**
     *
     * @return
     * The productSubCategoryID
     */
    public int getProductSubCategoryID() {
        return productSubCategoryID;
    }

    /**
     *
     * @param productSubCategoryID
     * The ProductSubCategoryID
     */
    public void setProductSubCategoryID(int productSubCategoryID) {
        this.productSubCategoryID = productSubCategoryID;
    }

    /**
     *
     * @return
     * The brandID
     */
    public int getBrandID() {
        return brandID;
    }

    /**
     *
     * @param brandID
     * The BrandID
     */
    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    /**
     *
     * @return
     * The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     *
     * @param imagePath
     * The ImagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     *
     * @return
     * The createdDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     *
     * @param createdDate
     * The CreatedDate
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     *
     * @return
     * The updatedDate
     */
    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     *
     * @param updatedDate
     * The UpdatedDate
     */
    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     *
     * @return
     * The isSupported
     */
    public boolean isIsSupported() {
        return isSupported;
    }

    /**
     *
     * @param isSupported
     * The IsSupported
     */
    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    /**
     *
     * @return
     * The isProductLevelPriceApplicable
     */
    public int getIsProductLevelPriceApplicable() {
        return isProductLevelPriceApplicable;
    }

    /**
     *
     * @param isProductLevelPriceApplicable
     * The IsProductLevelPriceApplicable
     */
    public void setIsProductLevelPriceApplicable(int isProductLevelPriceApplicable) {
        this.isProductLevelPriceApplicable = isProductLevelPriceApplicable;
    }

    /**
     *
     * @return
     * The supportedModes
     */
    public List<Integer> getSupportedModes() {
        return supportedModes;
    }

    /**
     *
     * @param supportedModes
     * The SupportedModes
     */
    public void setSupportedModes(List<Integer> supportedModes) {
        this.supportedModes = supportedModes;
    }

    /**
     *
     * @return
     * The socialMessage
     */
    public Object getSocialMessage() {
        return socialMessage;
    }

    /**
     *
     * @param socialMessage
     * The SocialMessage
     */
    public void setSocialMessage(Object socialMessage) {
        this.socialMessage = socialMessage;
    }

    /**
     *
     * @return
     * The tabs
     */
    public List<Object> getTabs() {
        return tabs;
    }

    /**
     *
     * @param tabs
     * The Tabs
     */
    public void setTabs(List<Object> tabs) {
        this.tabs = tabs;
    }

    /**
     *
     * @return
     * The isExclusive
     */
    public int getIsExclusive() {
        return isExclusive;
    }

    /**
     *
     * @param isExclusive
     * The IsExclusive
     */
    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    /**
     *
     * @return
     * The defaultModes
     */
    public DefaultModes getDefaultModes() {
        return defaultModes;
    }

    /**
     *
     * @param defaultModes
     * The DefaultModes
     */
    public void setDefaultModes(DefaultModes defaultModes) {
        this.defaultModes = defaultModes;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Reads must match writeToParcel one for one; adding a field means adding it at the same spot
     * in both.
     */
    protected ProductType(Parcel in) {
        productID = in.readInt();
        // readString gives null back when a null was written, so absent names and paths survive
        // the trip.
        productName = in.readString();
        productCategoryID = in.readInt();
        productSubCategoryID = in.readInt();
        brandID = in.readInt();
        imagePath = in.readString();
        createdDate = in.readString();
        updatedDate = in.readString();
        // One byte stands for the boolean: 1 for true, 0 for false, read back as any nonzero value
        // being true.
        isSupported = in.readByte() != 0;
        isProductLevelPriceApplicable = in.readInt();
        isExclusive = in.readInt();
        // readParcelable looks up DefaultModes.CREATOR through this class loader, and a null
        // written earlier reads back as null.
        defaultModes = (DefaultModes) in.readParcelable(DefaultModes.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productID);
        dest.writeString(productName);
        dest.writeInt(productCategoryID);
        dest.writeInt(productSubCategoryID);
        dest.writeInt(brandID);
        dest.writeString(imagePath);
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        // Parcel is given a byte here, matched by readByte in the constructor.
        dest.writeByte((byte) (isSupported ? 1 : 0));
        dest.writeInt(isProductLevelPriceApplicable);
        dest.writeInt(isExclusive);
        // Writes the class name and then the object's own fields, which the constructor's
        // readParcelable consumes.
        dest.writeParcelable(defaultModes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductType> CREATOR = new Creator<ProductType>() {
        @Override
        public ProductType createFromParcel(Parcel in) {
            // Delegates to the protected constructor, the only one declared here.
            return new ProductType(in);
        }

        @Override
        public ProductType[] newArray(int size) {
            return new ProductType[size];
        }
    };
}
