/*
 * Models a catalogue product: IDs for the product, its category, subcategory and brand, image
 * path, dates, flags, supported and default modes, and an optional ProductConfig. Gson binds JSON
 * fields through @Expose and @SerializedName, and a Parcel carries a fixed subset of the fields
 * between Android components. As a RowItem, it asks a RowFactory which row type to use.
 * isShowModelNumber reads ProductConfig to decide whether the model number is displayed.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import alrelio.android.consumer.addDevice.RowFactory;
import alrelio.android.consumer.addDevice.RowItem;
import alrelio.android.consumer.addDevice.models.DefaultModes;

public class Product implements Parcelable, RowItem {
    public Product() {
    }

    /**
     * Reads thirteen values in writeToParcel's order. supportedModes, socialMessage, tabs and
     * isActive are not in the parcel, so after a round trip they hold their defaults: null, null,
     * null and false.
     */
    protected Product(Parcel in) {
        productID = in.readInt();
        productName = in.readString();
        productCategoryID = in.readInt();
        productSubCategoryID = in.readInt();
        brandID = in.readInt();
        imagePath = in.readString();
        createdDate = in.readString();
        updatedDate = in.readString();
        isSupported = in.readByte() != 0;
        isProductLevelPriceApplicable = in.readInt();
        isExclusive = in.readInt();
        // readParcelable needs a class loader that can find DefaultModes; a null written by
        // writeParcelable comes back as null.
        defaultModes = (DefaultModes) in.readParcelable(alrelio.android.consumer.addDevice.models.DefaultModes.class.getClassLoader());
        productConfig = in.readParcelable(ProductConfig.class.getClassLoader());
    }

    /**
     * This order is the wire format shared with the parcel constructor, so a new field must go at
     * the same position in both.
     */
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
        dest.writeByte((byte) (isSupported ? 1 : 0));
        dest.writeInt(isProductLevelPriceApplicable);
        dest.writeInt(isExclusive);
        // writeParcelable writes the class name before the object, so either nested object may be
        // null.
        dest.writeParcelable(defaultModes, flags);
        dest.writeParcelable(productConfig, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Expose
    @SerializedName("ProductID")
    private int productID;
    @Expose
    @SerializedName("ProductName")
    private String productName;
    @Expose
    @SerializedName("ProductCategoryID")
    private int productCategoryID;
    @Expose
    @SerializedName("ProductSubCategoryID")
    private int productSubCategoryID;
    @Expose
    @SerializedName("BrandID")
    private int brandID;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("UpdatedDate")
    private String updatedDate;
    /**
     * Parceled as a single byte, 1 or 0.
     */
    @Expose
    @SerializedName("IsSupported")
    private boolean isSupported;
    /**
     * An int flag rather than a boolean, as is isExclusive.
     */
    @Expose
    @SerializedName("IsProductLevelPriceApplicable")
    private int isProductLevelPriceApplicable;
    /**
     * Mode numbers from JSON. They are not written to the parcel.
     */
    @Expose
    @SerializedName("SupportedModes")
    private List<Integer> supportedModes;
    /**
     * Typed as Object, so its shape depends on whatever JSON value the mapper produces.
     */
    @Expose
    @SerializedName("SocialMessage")
    private Object socialMessage;
    /**
     * Starts null and stays null when the JSON has no Tabs.
     */
    @Expose
    @SerializedName("Tabs")
    private List<Object> tabs = null;
    @Expose
    @SerializedName("IsExclusive")
    private int isExclusive;
    @Expose
    @SerializedName("DefaultModes")
    private DefaultModes defaultModes;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Per-instance state kept out of JSON, since Gson skips transient fields by default, and also
     * out of the parcel. It starts false.
     */
    private transient boolean isActive;

    private ProductConfig productConfig;

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }


    /**
     * @return The productID
     */
    public int getProductID() {
        return productID;
    }

    /**
     * @param productID The ProductID
     */
    public void setProductID(int productID) {
        this.productID = productID;
    }

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return The productCategoryID
     */
    public int getProductCategoryID() {
        return productCategoryID;
    }

    /**
     * @param productCategoryID The ProductCategoryID
     */
    public void setProductCategoryID(int productCategoryID) {
        this.productCategoryID = productCategoryID;
    }

    /**
     * @return The productSubCategoryID
     */
    public int getProductSubCategoryID() {
        return productSubCategoryID;
    }

    /**
     * @param productSubCategoryID The ProductSubCategoryID
     */
    public void setProductSubCategoryID(int productSubCategoryID) {
        this.productSubCategoryID = productSubCategoryID;
    }

    /**
     * @return The brandID
     */
    public int getBrandID() {
        return brandID;
    }

    /**
     * @param brandID The BrandID
     */
    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    /**
     * @return The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @param imagePath The ImagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @return The createdDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate The CreatedDate
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return The updatedDate
     */
    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * @param updatedDate The UpdatedDate
     */
    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * @return The isSupported
     */
    public boolean isSupported() {
        return isSupported;
    }

    /**
     * @param isSupported The IsSupported
     */
    public void setSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    /**
     * @return The isProductLevelPriceApplicable
     */
    public int getIsProductLevelPriceApplicable() {
        return isProductLevelPriceApplicable;
    }

    /**
     * @param isProductLevelPriceApplicable The IsProductLevelPriceApplicable
     */
    public void setIsProductLevelPriceApplicable(int isProductLevelPriceApplicable) {
        this.isProductLevelPriceApplicable = isProductLevelPriceApplicable;
    }

    /**
     * @return The supportedModes
     */
    public List<Integer> getSupportedModes() {
        return supportedModes;
    }

    /**
     * @param supportedModes The SupportedModes
     */
    public void setSupportedModes(List<Integer> supportedModes) {
        this.supportedModes = supportedModes;
    }

    /**
     * @return The socialMessage
     */
    public Object getSocialMessage() {
        return socialMessage;
    }

    /**
     * @param socialMessage The SocialMessage
     */
    public void setSocialMessage(Object socialMessage) {
        this.socialMessage = socialMessage;
    }

    /**
     * @return The tabs
     */
    public List<Object> getTabs() {
        return tabs;
    }

    /**
     * @param tabs The Tabs
     */
    public void setTabs(List<Object> tabs) {
        this.tabs = tabs;
    }

    /**
     * @return The isExclusive
     */
    public int getIsExclusive() {
        return isExclusive;
    }

    /**
     * @param isExclusive The IsExclusive
     */
    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    /**
     * @return The defaultModes
     */
    public DefaultModes getDefaultModes() {
        return defaultModes;
    }

    /**
     * @param defaultModes The DefaultModes
     */
    public void setDefaultModes(DefaultModes defaultModes) {
        this.defaultModes = defaultModes;
    }

    /**
     * Checks if device Model number needs to be shown or not
     */
    public boolean isShowModelNumber() {
        // Shows the number unless a config exists and hides it. A null config gives true,
        // HideModelNumber false gives true, and HideModelNumber true gives false.
        return getProductConfig() == null || !getProductConfig().isHideModelNumber();
    }

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Creator<Product> getCREATOR() {
        return CREATOR;
    }

    /**
     * Hands itself to the factory so getRowType can pick the row type for a Product. The mapping
     * lives in the factory, not in this class.
     */
    @Override
    public int type(RowFactory rowFactory) {
        return rowFactory.getRowType(this);
    }
}
