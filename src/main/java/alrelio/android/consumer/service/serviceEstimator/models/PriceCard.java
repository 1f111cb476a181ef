/*
 * Carries a price card of ids, three level values, two charges, a flag and a date string, filled
 * by Gson from server JSON and passed between Android components as a Parcelable. Gson sets the
 * private fields directly through their SerializedName keys, and the getters and setters only read
 * and write those fields. writeToParcel and CREATOR.createFromParcel must handle the same ten
 * fields in the same order, because Parcel values are read back purely by position.
 */
package alrelio.android.consumer.service.serviceEstimator.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceCard implements Parcelable{

    /**
     * These keys must match the JSON names exactly, including case; a key absent from the JSON
     * leaves its field at 0, false or null.
     */
    @SerializedName("ProductPriceChartID")
    private int productPriceChartID;
    @SerializedName("ProductSubCategoryID")
    private int productSubCategoryID;
    @SerializedName("BrandID")
    private int brandID;
    @SerializedName("Level1")
    private int level1;
    @SerializedName("Level2")
    private int level2;
    @SerializedName("Level3")
    private int level3;
    @SerializedName("PremiumCharge")
    private int premiumCharge;
    @SerializedName("PickupDrop")
    private int pickupDrop;
    @SerializedName("IsNewlyAdded")
    private boolean isNewlyAdded;
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * @return The productPriceChartID
     */
    public int getProductPriceChartID() {
        return productPriceChartID;
    }

    /**
     * @param productPriceChartID The ProductPriceChartID
     */
    public void setProductPriceChartID(int productPriceChartID) {
        this.productPriceChartID = productPriceChartID;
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
     * @return The level1
     */
    public int getLevel1() {
        return level1;
    }

    /**
     * @param level1 The Level1
     */
    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    /**
     * @return The level2
     */
    public int getLevel2() {
        return level2;
    }

    /**
     * @param level2 The Level2
     */
    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    /**
     * @return The level3
     */
    public int getLevel3() {
        return level3;
    }

    /**
     * @param level3 The Level3
     */
    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    /**
     * @return The premiumCharge
     */
    public int getPremiumCharge() {
        return premiumCharge;
    }

    /**
     * @param premiumCharge The PremiumCharge
     */
    public void setPremiumCharge(int premiumCharge) {
        this.premiumCharge = premiumCharge;
    }

    /**
     * @return The pickupDrop
     */
    public int getPickupDrop() {
        return pickupDrop;
    }

    /**
     * @param pickupDrop The PickupDrop
     */
    public void setPickupDrop(int pickupDrop) {
        this.pickupDrop = pickupDrop;
    }

    /**
     * @return The isNewlyAdded
     */
    public boolean isIsNewlyAdded() {
        return isNewlyAdded;
    }

    /**
     * @param isNewlyAdded The IsNewlyAdded
     */
    public void setIsNewlyAdded(boolean isNewlyAdded) {
        this.isNewlyAdded = isNewlyAdded;
    }

    /**
     * Returns the date exactly as the server sent it, unparsed, or null when the key was absent.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * writeValue stores a type tag before each value, so the ints and the boolean go in boxed and
     * come back as Integer and Boolean; a null createdDate is written as a null tag and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(productPriceChartID);
        dest.writeValue(productSubCategoryID);
        dest.writeValue(brandID);
        dest.writeValue(level1);
        dest.writeValue(level2);
        dest.writeValue(level3);
        dest.writeValue(premiumCharge);
        dest.writeValue(pickupDrop);
        dest.writeValue(isNewlyAdded);
        dest.writeValue(createdDate);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays when
     * unparcelling.
     */
    public static final Creator<PriceCard> CREATOR = new Creator<PriceCard>() {

        @SuppressWarnings({
                "unchecked"
        })
        public PriceCard createFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel wrote them; swapping two int reads would
            // silently put one value in another's field, and reading the String where an int was
            // written would throw ClassCastException.
            PriceCard instance = new PriceCard();
            // The (int) cast on readValue's Object unboxes an Integer; the class loader argument
            // only matters for Parcelable or Serializable values, not for these built-in types.
            instance.productPriceChartID = ((int) in.readValue((int.class.getClassLoader())));
            instance.productSubCategoryID = ((int) in.readValue((int.class.getClassLoader())));
            instance.brandID = ((int) in.readValue((int.class.getClassLoader())));
            instance.level1 = ((int) in.readValue((int.class.getClassLoader())));
            instance.level2 = ((int) in.readValue((int.class.getClassLoader())));
            instance.level3 = ((int) in.readValue((int.class.getClassLoader())));
            instance.premiumCharge = ((int) in.readValue((int.class.getClassLoader())));
            instance.pickupDrop = ((int) in.readValue((int.class.getClassLoader())));
            instance.isNewlyAdded = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.createdDate = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Lets Parcel build typed PriceCard arrays; every slot starts null.
        public PriceCard[] newArray(int size) {
            return (new PriceCard[size]);
        }

    };
}
