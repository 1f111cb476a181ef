/*
 * Carries one consumer product record, which Gson maps from JSON keys such as ConsumerProductID
 * and ProductSubcategory and which Android components move around as a Parcelable. All state sits
 * in public fields with no getters. The only constructor rebuilds an instance from a Parcel,
 * reading the 34 fields in the same order writeToParcel writes them. The nested ProductSubCategory
 * travels inside the same parcel and is rebuilt through its own CREATOR.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnsupportedConsumerProduct implements Parcelable {

    /**
     * Android uses this to rebuild single instances and arrays when the object is unparcelled. It
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<UnsupportedConsumerProduct> CREATOR = new Creator<UnsupportedConsumerProduct>() {
        @Override
        public UnsupportedConsumerProduct createFromParcel(Parcel in) {
            return new UnsupportedConsumerProduct(in);
        }

        @Override
        public UnsupportedConsumerProduct[] newArray(int size) {
            return new UnsupportedConsumerProduct[size];
        }
    };
    /**
     * With Gson's default settings, this transient field is neither read from nor written to JSON,
     * and the JSON key ConsumerID fills consumerId instead. It is still written to the parcel, and
     * it comes first in the order.
     */
    public transient int ConsumerID;
    @SerializedName("ConsumerUnregisteredProductID")
    public int consumerUnregisteredProductId;
    @SerializedName("TempConsumerProductID")
    public int tempConsumerProductId;
    @SerializedName("ConsumerProductID")
    public int consumerProductId;
    @SerializedName("BrandID")
    public int brandId;
    @SerializedName("ConsumerAmount")
    public int consumerAmount;
    @SerializedName("Brand")
    public String brand;
    @SerializedName("ProductID")
    public int productId;
    @SerializedName("ProductName")
    public String productName;
    @SerializedName("ProductSubCategoryID")
    public int productSubCategoryId;
    @SerializedName("TagName")
    public String tagName;
    @SerializedName("ProductUniqueID")
    public String productUniqueId;
    @SerializedName("AlternateUniqueKey")
    public String AlternateUniqueKey;
    @SerializedName("ModelNo")
    public String modelNo;
    /**
     * Without an annotation, Gson maps this field to the JSON key isSupported.
     */
    public boolean isSupported;
    @SerializedName("ConsumerID")
    public int consumerId;
    @SerializedName("TempConsumerID")
    public int tempConsumerId;
    @SerializedName("IsUnderWarranty")
    public boolean isUnderWarranty;
    @SerializedName("YearOfPurchase")
    public int yearOfPurchase;
    @SerializedName("WarrantyTill")
    public String warrantyTill;
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("IsAppDownlodedDevice")
    public boolean isAppDownlodedDevice;
    @SerializedName("DownloadedDeviceUniqueKey")
    public String downloadedDeviceUniqueKey;
    /**
     * This nested object's key spells Subcategory with a lower-case c, unlike the
     * ProductSubCategoryID key above.
     */
    @SerializedName("ProductSubcategory")
    public ProductSubCategory productSubCategory;
    @SerializedName("CurrentDateTime")
    public String currentDateTime;
    @SerializedName("EngineerNotes")
    public String engineerNotes;
    @SerializedName("Details")
    public String details;
    @SerializedName("IsVerified")
    public boolean isVerified;
    @SerializedName("IsRegisteredProduct")
    public boolean isRegisteredProduct;
    @SerializedName("ServiceLocationAppointmentID")
    public int serviceLocationAppointmentId;
    @SerializedName("VerifiedByEngineer")
    public int verifiedByEngineer;
    @SerializedName("CameFromUnregisteredProduct")
    public boolean cameFromUnregisteredProduct;
    @SerializedName("ImagePath")
    public String imagePath;

    @SerializedName("CreatedDate")
    public String createdDate;

    /**
     * Each read must mirror the matching write in writeToParcel by type and position: ints with
     * readInt, strings with readString, and booleans as one byte. A new field must go into the
     * same spot on both sides, or every later value is read from the wrong bytes.
     */
    protected UnsupportedConsumerProduct(Parcel in) {
        ConsumerID = in.readInt();
        consumerUnregisteredProductId = in.readInt();
        tempConsumerProductId = in.readInt();
        consumerProductId = in.readInt();
        brandId = in.readInt();
        consumerAmount = in.readInt();
        brand = in.readString();
        productId = in.readInt();
        productName = in.readString();
        productSubCategoryId = in.readInt();
        tagName = in.readString();
        productUniqueId = in.readString();
        AlternateUniqueKey = in.readString();
        modelNo = in.readString();
        // Any nonzero byte reads back as true, so a stored 1 becomes true and a stored 0 becomes
        // false.
        isSupported = in.readByte() != 0;
        consumerId = in.readInt();
        tempConsumerId = in.readInt();
        isUnderWarranty = in.readByte() != 0;
        yearOfPurchase = in.readInt();
        warrantyTill = in.readString();
        isActive = in.readByte() != 0;
        isAppDownlodedDevice = in.readByte() != 0;
        downloadedDeviceUniqueKey = in.readString();
        // Passing ProductSubCategory's class loader lets the nested object's class be found and
        // rebuilt. A null written by writeParcelable reads back as null.
        productSubCategory = in.readParcelable(ProductSubCategory.class.getClassLoader());
        currentDateTime = in.readString();
        engineerNotes = in.readString();
        details = in.readString();
        isVerified = in.readByte() != 0;
        isRegisteredProduct = in.readByte() != 0;
        serviceLocationAppointmentId = in.readInt();
        verifiedByEngineer = in.readInt();
        cameFromUnregisteredProduct = in.readByte() != 0;
        imagePath = in.readString();
        createdDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerID);
        dest.writeInt(consumerUnregisteredProductId);
        dest.writeInt(tempConsumerProductId);
        dest.writeInt(consumerProductId);
        dest.writeInt(brandId);
        dest.writeInt(consumerAmount);
        dest.writeString(brand);
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeInt(productSubCategoryId);
        dest.writeString(tagName);
        dest.writeString(productUniqueId);
        dest.writeString(AlternateUniqueKey);
        dest.writeString(modelNo);
        // Each flag is stored as a single byte, 1 for true and 0 for false, and the constructor
        // turns it back with != 0.
        dest.writeByte((byte) (isSupported ? 1 : 0));
        dest.writeInt(consumerId);
        dest.writeInt(tempConsumerId);
        dest.writeByte((byte) (isUnderWarranty ? 1 : 0));
        dest.writeInt(yearOfPurchase);
        dest.writeString(warrantyTill);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isAppDownlodedDevice ? 1 : 0));
        dest.writeString(downloadedDeviceUniqueKey);
        // Writes the nested subcategory with the same flags, so it is flattened inline between
        // downloadedDeviceUniqueKey and currentDateTime.
        dest.writeParcelable(productSubCategory, flags);
        dest.writeString(currentDateTime);
        dest.writeString(engineerNotes);
        dest.writeString(details);
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeByte((byte) (isRegisteredProduct ? 1 : 0));
        dest.writeInt(serviceLocationAppointmentId);
        dest.writeInt(verifiedByEngineer);
        dest.writeByte((byte) (cameFromUnregisteredProduct ? 1 : 0));
        dest.writeString(imagePath);
        dest.writeString(createdDate);
    }
}
