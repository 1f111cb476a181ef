/*
 * Holds the device details returned for a serial lookup, filled by Gson from the response data.
 * Besides product and warranty fields, it carries flags that tell the presenter, on failure,
 * whether to show a popup, close the screen or show a status message.
 */
package alrelio.android.consumer.addDevice.gsx.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetails2 {

    @Expose
    @SerializedName("IsUnderWarranty")
    private boolean underWarranty;
    @Expose
    @SerializedName("ProductSubCategoryID")
    private int productSubCategoryId;
    @Expose
    @SerializedName("WarrantyType")
    private String warrantyType;
    @Expose
    @SerializedName("AlternateUniqueKey")
    private String alternateUniqueKey;
    @Expose
    @SerializedName("BrandID")
    private int brandId;
    @Expose
    @SerializedName("ProductUniqueID")
    private String productUniqueId;
    @Expose
    @SerializedName("ProductID")
    private int productId;
    @Expose
    @SerializedName("IsVerified")
    private boolean verified;
    @Expose
    @SerializedName("ProductName")
    private String productName;

    @Expose
    @SerializedName("WarrantyTill")
    private String warrantyTill;
    private boolean showPopup=false;
    private boolean closeScreen=false;
    private String title;
    @SerializedName("status_message")
    private String statusMessage;

    public boolean isUnderWarranty() {
        return underWarranty;
    }

    public int getProductSubCategoryId() {
        return productSubCategoryId;
    }

    public String getWarrantyType() {
        return warrantyType;
    }

    public String getAlternateUniqueKey() {
        return alternateUniqueKey;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getProductUniqueId() {
        return productUniqueId;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getProductName() {
        return productName;
    }

    public String getWarrantyTill() {
        return warrantyTill;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public boolean isCloseScreen() {
        return closeScreen;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
