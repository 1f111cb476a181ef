/*
 * Holds one device entry for the home and my-devices lists. Gson fills the serialized fields from
 * JSON, the other fields carry local state, and the object moves between Android components as a
 * Parcelable. The two type methods hand the object back to a factory or a visitor, and each picks
 * a layout id for it. getActionText works out its label from the product sub-category each time it
 * is called. writeToParcel and the Parcel constructor must keep the same field order.
 */
package alrelio.android.consumer.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import alrelio.android.consumer.home.HomeTypeFactory;
import alrelio.android.consumer.home.Typeable;
import alrelio.android.consumer.ownership.mydevices.adapter.MyDevicesVisitor;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;

public class HomeDevices implements Parcelable, Typeable, DeviceListItem {
    /**
     * Sub-category id read from JSON; getActionText switches on it, and it stays 0 when the object
     * is built through either public constructor.
     */
    @SerializedName("ProductSubCategoryID")
    int ProductSubCategoryID;

    public String getProductSubCategoryName() {
        return productSubCategoryName;
    }

    public void setProductSubCategoryName(String productSubCategoryName) {
        this.productSubCategoryName = productSubCategoryName;
    }

    @SerializedName("ProductCategoryID")
    int ProductCategoryID;
    @SerializedName("ImageUrl")
    String ImageUrl;
    private String productSubCategoryName;

    @SerializedName("ProductSubCategory")
    private String actionText;


    private boolean isAdded;
    /**
     * Locally set id, separate from ProductSubCategoryID; neither field is ever copied into the
     * other.
     */
    private int subcategoryID;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected HomeDevices(Parcel in) {
        ProductSubCategoryID = in.readInt();
        ProductCategoryID = in.readInt();
        ImageUrl = in.readString();
        productSubCategoryName = in.readString();
        actionText = in.readString();
        isAdded = in.readByte() != 0;
        subcategoryID = in.readInt();
    }

    /**
     * Sets only local state, so ProductSubCategoryID stays 0 and getActionText returns "Add Your
     * Device" for such an object.
     */
    public HomeDevices(boolean isAdded, int subcategoryID, String productSubCategoryName) {
        this.isAdded = isAdded;
        this.subcategoryID = subcategoryID;
        this.productSubCategoryName = productSubCategoryName;
    }

    public HomeDevices() {

    }

    @Override
    public int type(HomeTypeFactory typeFactory) {
        return typeFactory.getLayoutId(this);
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    // Builds the label from the product sub-category, replacing any stored text
    public String getActionText() {

        // Fallback label for any sub-category id not listed below, e.g. 10 or 0.
        actionText = "Add Your Device";

        switch (getProductSubCategoryID())
        {
            case 6:
                actionText = "+ Add Bedroom AC";
                break;
                case 7:
                actionText = "+ Add Drawing Room TV";
                break;
            case 8:
                actionText = "+ Add Fridge";
                break;
            case 9:
                actionText = "+ Add Washing Machine";
                break;
            case 12:
                actionText = "+ Add Mobile";
                break;
        }

        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public static final Creator<HomeDevices> CREATOR = new Creator<HomeDevices>() {
        @Override
        public HomeDevices createFromParcel(Parcel in) {
            return new HomeDevices(in);
        }

        @Override
        public HomeDevices[] newArray(int size) {
            return new HomeDevices[size];
        }
    };

    public int getSubcategoryID() {
        return subcategoryID;
    }

    public void setSubcategoryID(int subcategoryID) {
        this.subcategoryID = subcategoryID;
    }

    @Override
    public int type(MyDevicesVisitor.ItemVisitor visitor) {
        return visitor.layoutFor(this);
    }

    public int getProductSubCategoryID() {
        return ProductSubCategoryID;
    }

    public int getProductCategoryID() {
        return ProductCategoryID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProductSubCategoryID);
        dest.writeInt(ProductCategoryID);
        dest.writeString(ImageUrl);
        dest.writeString(productSubCategoryName);
        // Writes whatever actionText last held, whether set by setActionText or by the latest
        // getActionText call.
        dest.writeString(actionText);
        // The flag goes out as byte 1 or 0, and the constructor reads any nonzero byte back as
        // true.
        dest.writeByte((byte) (isAdded ? 1 : 0));
        dest.writeInt(subcategoryID);
    }
}
