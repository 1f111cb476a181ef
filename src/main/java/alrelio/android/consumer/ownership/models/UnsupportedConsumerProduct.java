package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c;

/**
 * Every field is public and mutable, and the only constructor reads from a Parcel.
 */
public class UnsupportedConsumerProduct implements Parcelable {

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
     * Separate from consumerId, which carries the ConsumerID name. Each has its own Parcel slot,
     * so setting one never updates the other.
     */
    public int ConsumerID;
    @c(a = "ConsumerUnregisteredProductID")
    public int consumerUnregisteredProductId;
    @c(a = "TempConsumerProductID")
    public int tempConsumerProductId;
    @c(a = "ConsumerProductID")
    public int consumerProductId;
    @c(a = "BrandID")
    public int brandId;
    @c(a = "ConsumerAmount")
    public int consumerAmount;
    @c(a = "Brand")
    public String brand;
    @c(a = "ProductID")
    public int productId;
    @c(a = "ProductName")
    public String productName;
    @c(a = "ProductSubCategoryID")
    public int productSubCategoryId;
    @c(a = "TagName")
    public String tagName;
    @c(a = "ProductUniqueID")
    public String productUniqueId;
    @c(a = "AlternateUniqueKey")
    public String AlternateUniqueKey;
    @c(a = "ModelNo")
    public String modelNo;
    public boolean isSupported;
    @c(a = "ConsumerID")
    public int consumerId;
    @c(a = "TempConsumerID")
    public int tempConsumerId;
    @c(a = "IsUnderWarranty")
    public boolean isUnderWarranty;
    @c(a = "YearOfPurchase")
    public int yearOfPurchase;
    /**
     * warrantyTill, currentDateTime and createdDate are kept as raw strings, and nothing here
     * parses or validates them.
     */
    @c(a = "WarrantyTill")
    public String warrantyTill;
    @c(a = "IsActive")
    public boolean isActive;
    @c(a = "IsAppDownlodedDevice")
    public boolean isAppDownlodedDevice;
    @c(a = "DownloadedDeviceUniqueKey")
    public String downloadedDeviceUniqueKey;
    @c(a = "ProductSubcategory")
    public ProductSubCategory productSubCategory;
    @c(a = "CurrentDateTime")
    public String currentDateTime;
    @c(a = "EngineerNotes")
    public String engineerNotes;
    @c(a = "Details")
    public String details;
    @c(a = "IsVerified")
    public boolean isVerified;
    @c(a = "IsRegisteredProduct")
    public boolean isRegisteredProduct;
    @c(a = "ServiceLocationAppointmentID")
    public int serviceLocationAppointmentId;
    @c(a = "VerifiedByEngineer")
    public int verifiedByEngineer;
    @c(a = "CameFromUnregisteredProduct")
    public boolean cameFromUnregisteredProduct;
    @c(a = "ImagePath")
    public String imagePath;

    @c(a = "CreatedDate")
    public String createdDate;

    /**
     * Reads 34 values in exactly the order writeToParcel writes them. Any insert, removal or type
     * change must be mirrored there, or every later field is misread.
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
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        isSupported = in.readByte() != 0;
        consumerId = in.readInt();
        tempConsumerId = in.readInt();
        isUnderWarranty = in.readByte() != 0;
        yearOfPurchase = in.readInt();
        warrantyTill = in.readString();
        isActive = in.readByte() != 0;
        isAppDownlodedDevice = in.readByte() != 0;
        downloadedDeviceUniqueKey = in.readString();
        // The nested ProductSubCategory is read with its own class loader and comes back null when
        // null was written.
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

    /**
     * Writes ints, strings, booleans as bytes, and one nested parcelable after
     * downloadedDeviceUniqueKey. Keep this in step with the Parcel constructor.
     */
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
        dest.writeByte((byte) (isSupported ? 1 : 0));
        dest.writeInt(consumerId);
        dest.writeInt(tempConsumerId);
        dest.writeByte((byte) (isUnderWarranty ? 1 : 0));
        dest.writeInt(yearOfPurchase);
        dest.writeString(warrantyTill);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isAppDownlodedDevice ? 1 : 0));
        dest.writeString(downloadedDeviceUniqueKey);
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
