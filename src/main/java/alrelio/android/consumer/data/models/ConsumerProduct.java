/*
 * Holds one consumer-owned product as received from the server and passes it between Android
 * components. Gson fills the fields from JSON. The Parcel constructor and writeToParcel copy every
 * field in one fixed order. The getters decide what to show for the product: a display name and
 * image URL, IMEI checks, and which actions are allowed. Those checks read two sources: this
 * object's own ProductConfig, with the nested Product's config as a second source, and the
 * DeviceState with its optional meta record. The three type overloads let the My Devices, home and
 * service lists each pick a row layout for this object.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.home.HomeTypeFactory;
import alrelio.android.consumer.home.Typeable;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.models.DiscoveryDetails;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.ownership.models.ProductConfig;
import alrelio.android.consumer.ownership.models.ProductReview;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.ownership.mydevices.adapter.MyDevicesVisitor;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.services.adapter.ServiceItemFactory;
import alrelio.android.consumer.service.services.adapter.ServiceItem;
import alrelio.android.consumer.util.DeviceInfo;

public class ConsumerProduct implements Parcelable, Typeable, DeviceListItem, ServiceItem {

    /**
     * Gson matches these unannotated fields to JSON keys by their exact names, so the capitalised
     * spelling is part of the wire format. Renaming one silently leaves it at its default value
     * after parsing.
     */
    private int ConsumerProductID;
    private int ConsumerUnregisteredProductID;
    private int ConsumerServiceRequestID;
    private int ConsumerID;
    private int BrandID;
    private long ProductID;
    private long CatalogueID;
    private int ProductSubCategoryID;
    private int Flag;
    private String WarrantyTill;
    private String DateOfPurchase;
    private int VerifiedByEngineer;
    private int ServiceLocationAppointmentID;
    private int RepairCount;
    private long ProductOfflineID;
    private String StorageCapacity;
    private String ProductName;
    private boolean IsAppDownlodedDevice;
    private boolean IsUnderWarranty;
    private boolean IsVerified;
    private boolean isActive;

    @SerializedName("product")
    private Product product;

    @SerializedName("reviewParams")
    ProductReview productReview;

    @SerializedName("TagName")
    String tagName;

    @SerializedName("ModelNo")
    String modelNo;

    @SerializedName("ProductUniqueID")
    String productUniqueID;

    @SerializedName("AlternateUniqueKey")
    String AlternateUniqueKey;

    @SerializedName("DownloadedDeviceUniqueKey")
    String DownloadedDeviceUniqueKey;

    @SerializedName("consumerProductDocument")
    ArrayList<ConsumerProductDoc> documents;

    @SerializedName("ProductDetails")
    private ArrayList<ProductDetails> productDetails;

    @SerializedName("DiscoveryDetails")
    DiscoveryDetails discoveryDetails;

    @SerializedName("ProductSubcategory")
    ProductSubCategory productSubCategory;

    @SerializedName("ConsumerServiceRequest")
    private ConsumerServiceRequest consumerServiceRequest;

    /**
     * brand, deviceState and productConfig have no annotation, so Gson fills them only from JSON
     * keys spelled exactly "brand", "deviceState" and "productConfig".
     */
    private Brand brand;

    /**
     * The action checks below read deviceState to allow or deny each action. When it is null,
     * every check except isShowFindServiceCenter allows the action.
     */
    private DeviceState deviceState;
    /**
     * This object's own config. It comes before the nested Product's config for the IMEI prefix
     * and lengths. For the model-number and invoice flags, either config can turn the flag on.
     */
    private ProductConfig productConfig;

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    public int getConsumerProductID() {
        return ConsumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        ConsumerProductID = consumerProductID;
    }

    public int getConsumerServiceRequestID() {
        return ConsumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        ConsumerServiceRequestID = consumerServiceRequestID;
    }

    public int getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(int consumerID) {
        ConsumerID = consumerID;
    }

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int brandID) {
        BrandID = brandID;
    }

    public long getProductID() {
        return ProductID;
    }

    public void setProductID(long productID) {
        ProductID = productID;
    }

    public long getCatalogueID() {
        return CatalogueID;
    }

    public void setCatalogueID(long catalogueID) {
        CatalogueID = catalogueID;
    }

    public int getProductSubCategoryID() {
        return ProductSubCategoryID;
    }

    public void setProductSubCategoryID(int productSubCategoryID) {
        ProductSubCategoryID = productSubCategoryID;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getWarrantyTill() {
        return WarrantyTill;
    }

    public void setWarrantyTill(String warrantyTill) {
        WarrantyTill = warrantyTill;
    }

    public String getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        DateOfPurchase = dateOfPurchase;
    }

    public int getVerifiedByEngineer() {
        return VerifiedByEngineer;
    }

    public void setVerifiedByEngineer(int verifiedByEngineer) {
        VerifiedByEngineer = verifiedByEngineer;
    }

    public int getServiceLocationAppointmentID() {
        return ServiceLocationAppointmentID;
    }

    public void setServiceLocationAppointmentID(
            int serviceLocationAppointmentID) {
        ServiceLocationAppointmentID = serviceLocationAppointmentID;
    }

    public int getRepairCount() {
        return RepairCount;
    }

    public void setRepairCount(int repairCount) {
        RepairCount = repairCount;
    }

    public long getProductOfflineID() {
        return ProductOfflineID;
    }

    public void setProductOfflineID(long productOfflineID) {
        ProductOfflineID = productOfflineID;
    }

    public boolean isAppDownlodedDevice() {
        return IsAppDownlodedDevice;
    }

    public void setAppDownlodedDevice(boolean appDownlodedDevice) {
        IsAppDownlodedDevice = appDownlodedDevice;
    }

    public boolean isUnderWarranty() {
        return IsUnderWarranty;
    }

    public void setUnderWarranty(boolean underWarranty) {
        IsUnderWarranty = underWarranty;
    }

    public boolean isVerified() {
        return IsVerified;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductReview getProductReview() {
        return productReview;
    }

    public void setProductReview(ProductReview productReview) {
        this.productReview = productReview;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public String getProductUniqueID() {
        return productUniqueID;
    }

    public void setProductUniqueID(String productUniqueID) {
        this.productUniqueID = productUniqueID;
    }

    public ArrayList<ConsumerProductDoc> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<ConsumerProductDoc> documents) {
        this.documents = documents;
    }

    public DiscoveryDetails getDiscoveryDetails() {
        return discoveryDetails;
    }

    public void setDiscoveryDetails(DiscoveryDetails discoveryDetails) {
        this.discoveryDetails = discoveryDetails;
    }

    public int getConsumerUnregisteredProductID() {
        return ConsumerUnregisteredProductID;
    }

    public void setConsumerUnregisteredProductID(int consumerUnregisteredProductID) {
        ConsumerUnregisteredProductID = consumerUnregisteredProductID;
    }

    public ProductSubCategory getProductSubCategory() {
        return productSubCategory;
    }

    public void setProductSubCategory(ProductSubCategory productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    public ConsumerServiceRequest getConsumerServiceRequest() {
        return consumerServiceRequest;
    }

    public void setConsumerServiceRequest(ConsumerServiceRequest consumerServiceRequest) {
        this.consumerServiceRequest = consumerServiceRequest;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public ArrayList<ProductDetails> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ArrayList<ProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * Walks a fixed fallback chain and returns the first non-null value: own name, nested product
     * name, own name again through the getter, model number, then subcategory name. If none is
     * set, it returns "" rather than null, so callers can use the result as text without a null
     * check.
     */
    public String getConsumerProductName() {
        String productName = "";

        if (this.ProductName != null) {
            productName = this.ProductName;
        } else if (this.product != null && this.product.getProductName() != null) {
            productName = this.product.getProductName();
        } else if (this.getProductName() != null) {
            productName = this.getProductName();
        } else if (this.modelNo != null) {
            productName = this.modelNo;
        } else if (this.productSubCategory != null && this.productSubCategory.getProductSubCategory() != null) {
            productName = this.productSubCategory.getProductSubCategory();
        }

        return productName;
    }

    /**
     * Builds the subcategory image URL from the app config kept in Hawk under "appConfig". For
     * example, subcategory ID 12 gives S3 base URL + subcategory bucket + "/subcategory/" +
     * "12.png". An extra "acme/" segment is inserted before the file name when
     * StoreFlags.isKangaroo is set. It returns null when no config is stored or no subcategory ID
     * can be found.
     */
    public String getConsumerProductImageUrl() {
        String imageURL = null;
        // A non-zero top-level subcategory ID wins. The nested subcategory object is used only
        // when that ID is 0.
        if (this.ProductSubCategoryID != 0) {
            Config config = (Config) Hawk.get("appConfig");
            if (config != null) {
                String subcatDir = "";
                if (StoreFlags.isKangaroo) {
                    subcatDir = "acme/";
                }
                imageURL = config.getS3baseUrl() + config.getProductSubCategorybucket() + "/subcategory/" + subcatDir + this.ProductSubCategoryID + ".png";
            }
        } else if (this.productSubCategory != null && this.productSubCategory.getImageUrl() != null) {
            Config config = (Config) Hawk.get("appConfig");
            if (config != null) {
                String subcatDir = "";
                if (StoreFlags.isKangaroo) {
                    subcatDir = "acme/";
                }
                imageURL = config.getS3baseUrl() + config.getProductSubCategorybucket() + "/subcategory/" + subcatDir + this.productSubCategory.getProductSubCategoryId() + ".png";
            }
        }
        return imageURL;
    }

    public String getAlternateUniqueKey() {
        return AlternateUniqueKey;
    }

    public void setAlternateUniqueKey(String alternateUniqueKey) {
        AlternateUniqueKey = alternateUniqueKey;
    }

    public String getDownloadedDeviceUniqueKey() {
        return DownloadedDeviceUniqueKey;
    }

    public void setDownloadedDeviceUniqueKey(String downloadedDeviceUniqueKey) {
        DownloadedDeviceUniqueKey = downloadedDeviceUniqueKey;
    }

    /**
     * All three type overloads use the same double dispatch: each passes this to the given visitor
     * or factory, which returns the layout ID for a ConsumerProduct row in its own list.
     */
    @Override
    public int type(MyDevicesVisitor.ItemVisitor visitor) {
        return visitor.layoutFor(this);
    }

    @Override
    public int type(HomeTypeFactory typeFactory) {
        return typeFactory.getLayoutId(this);
    }

    @Override
    public int type(ServiceItemFactory typeFactory) {
        return typeFactory.getProductLayout(this);
    }

    /**
     * Gson and any caller building a product by hand use this no-arg constructor. Every field then
     * starts at null, 0 or false until it is parsed or set.
     */
    public ConsumerProduct() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel has no field names.
     * Adding, removing or reordering a field on only one side shifts every later read, so both
     * methods must change together.
     */
    protected ConsumerProduct(Parcel in) {
        ConsumerProductID = in.readInt();
        ConsumerUnregisteredProductID = in.readInt();
        ConsumerServiceRequestID = in.readInt();
        ConsumerID = in.readInt();
        BrandID = in.readInt();
        ProductID = in.readLong();
        CatalogueID = in.readLong();
        ProductSubCategoryID = in.readInt();
        Flag = in.readInt();
        WarrantyTill = in.readString();
        DateOfPurchase = in.readString();
        VerifiedByEngineer = in.readInt();
        ServiceLocationAppointmentID = in.readInt();
        RepairCount = in.readInt();
        ProductOfflineID = in.readLong();
        StorageCapacity = in.readString();
        ProductName = in.readString();
        // Nested parcelables are read with their own class loader. Without it, unparceling in
        // another process or component may fail to find their classes.
        productConfig = in.readParcelable(ProductConfig.class.getClassLoader());
        productDetails = in.createTypedArrayList(ProductDetails.CREATOR);
        // Booleans travel as single bytes, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        IsAppDownlodedDevice = in.readByte() != 0;
        IsUnderWarranty = in.readByte() != 0;
        IsVerified = in.readByte() != 0;
        isActive = in.readByte() != 0;
        product = in.readParcelable(Product.class.getClassLoader());
        productReview = in.readParcelable(ProductReview.class.getClassLoader());
        tagName = in.readString();
        modelNo = in.readString();
        productUniqueID = in.readString();
        AlternateUniqueKey = in.readString();
        DownloadedDeviceUniqueKey = in.readString();
        documents = in.createTypedArrayList(ConsumerProductDoc.CREATOR);
        discoveryDetails = in.readParcelable(DiscoveryDetails.class.getClassLoader());
        productSubCategory = in.readParcelable(ProductSubCategory.class.getClassLoader());
        consumerServiceRequest = in.readParcelable(ConsumerServiceRequest.class.getClassLoader());
        brand = in.readParcelable(Brand.class.getClassLoader());
        deviceState = in.readParcelable(DeviceState.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild ConsumerProduct instances and arrays from a Parcel, for
     * example when one is passed in an Intent or Bundle.
     */
    public static final Creator<ConsumerProduct> CREATOR = new Creator<ConsumerProduct>() {
        @Override
        public ConsumerProduct createFromParcel(Parcel in) {
            return new ConsumerProduct(in);
        }

        @Override
        public ConsumerProduct[] newArray(int size) {
            return new ConsumerProduct[size];
        }
    };

    /**
     * Write order must mirror the Parcel constructor field by field, including the typed lists and
     * the four boolean bytes in the middle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerProductID);
        dest.writeInt(ConsumerUnregisteredProductID);
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeInt(ConsumerID);
        dest.writeInt(BrandID);
        dest.writeLong(ProductID);
        dest.writeLong(CatalogueID);
        dest.writeInt(ProductSubCategoryID);
        dest.writeInt(Flag);
        dest.writeString(WarrantyTill);
        dest.writeString(DateOfPurchase);
        dest.writeInt(VerifiedByEngineer);
        dest.writeInt(ServiceLocationAppointmentID);
        dest.writeInt(RepairCount);
        dest.writeLong(ProductOfflineID);
        dest.writeString(StorageCapacity);
        dest.writeString(ProductName);
        dest.writeParcelable(productConfig, flags);
        dest.writeTypedList(productDetails);
        dest.writeByte((byte) (IsAppDownlodedDevice ? 1 : 0));
        dest.writeByte((byte) (IsUnderWarranty ? 1 : 0));
        dest.writeByte((byte) (IsVerified ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeParcelable(product, flags);
        dest.writeParcelable(productReview, flags);
        dest.writeString(tagName);
        dest.writeString(modelNo);
        dest.writeString(productUniqueID);
        dest.writeString(AlternateUniqueKey);
        dest.writeString(DownloadedDeviceUniqueKey);
        dest.writeTypedList(documents);
        dest.writeParcelable(discoveryDetails, flags);
        dest.writeParcelable(productSubCategory, flags);
        dest.writeParcelable(consumerServiceRequest, flags);
        dest.writeParcelable(brand, flags);
        dest.writeParcelable(deviceState, flags);
    }

    /**
     * Returns 0 because this object writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getStorageCapacity() {
        return StorageCapacity;
    }

    /**
     * Prefers the stored capacity. Only when it is null or empty does it fall back to the memory
     * reported by the given DeviceInfo, so deviceInfo must not be null in that case.
     */
    public String getStorageCapacity(DeviceInfo deviceInfo) {
        return StorageCapacity != null && !StorageCapacity.isEmpty() ? StorageCapacity : deviceInfo.getMemory();
    }

    public void setStorageCapacity(String storageCapacity) {
        StorageCapacity = storageCapacity;
    }

    /**
     * The model number is hidden if either this object's config or the nested product's config
     * sets hide. The two sources are combined with OR, not with precedence, so a false in one
     * cannot override a true in the other.
     */
    public boolean isShowModelNumber() {
        if ((getProductConfig() != null && getProductConfig().isHideModelNumber())
                || (getProduct() != null && getProduct().getProductConfig() != null && getProduct().getProductConfig().isHideModelNumber())) {

            return false;
        }

        return true;
    }

    /**
     * The invoice is required when either config says so. As in isShowModelNumber, the two flags
     * are ORed, so either source alone can turn the requirement on.
     */
    public boolean isInvoiceRequired() {
        if ((getProductConfig() != null && getProductConfig().isInvoiceRequired())
                || (getProduct() != null && getProduct().getProductConfig() != null && getProduct().getProductConfig().isInvoiceRequired())) {

            return true;
        }

        return false;
    }

    /**
     * A null string always fails. An empty string passes only when the IMEI is optional. Otherwise
     * the string must start with the configured prefix and pass isValidIMEILength.
     */
    public boolean isValidIMEI(String imeiString, boolean isRequired) {
        if (imeiString == null) {
            return false;
        }

        if (imeiString.length() == 0) {

            if (isRequired) {
                return false;
            } else {
                return true;
            }
        }

        // The prefix comes from this object's config if set, otherwise from the nested product's
        // config. With no prefix configured, the empty default lets the startsWith check pass for
        // any string.
        String startWith = "";
        if (getProductConfig() != null && getProductConfig().getIMEIShouldStartWith() != null) {
            startWith = getProductConfig().getIMEIShouldStartWith();
        } else if (getProduct() != null && getProduct().getProductConfig() != null && getProduct().getProductConfig().getIMEIShouldStartWith() != null) {
            startWith = getProduct().getProductConfig().getIMEIShouldStartWith();
        }

        if (!imeiString.startsWith(startWith) || !isValidIMEILength(imeiString, isRequired)) {
            return false;
        }

        return true;

    }

    /**
     * Handles null and empty input exactly as isValidIMEI does, so it can be called on its own,
     * for example while the user is still typing.
     */
    public boolean isValidIMEILength(String imeiString, boolean isRequired) {
        if (imeiString == null) {
            return false;
        }

        if (imeiString.length() == 0) {

            if (isRequired) {
                return false;
            } else {
                return true;
            }
        }

        // Starts from the default lengths 15 and 16. A non-empty length array in this object's
        // config replaces them; otherwise a non-empty array in the nested product's config does.
        // For example, a config of [17] makes a 15-character IMEI fail, while no config accepts
        // both 15 and 16 characters.
        ArrayList<Integer> validIMEILength = new ArrayList<Integer>() {
            {
                add(15);
                add(16);
            }
        };

        if (getProductConfig() != null && getProductConfig().getValidIMEILength() != null && getProductConfig().getValidIMEILength().length > 0) {
            validIMEILength.clear();
            for (int lengthInt : getProductConfig().getValidIMEILength()) {
                validIMEILength.add(lengthInt);
            }
        } else if (getProduct() != null && getProduct().getProductConfig() != null && getProduct().getProductConfig().getValidIMEILength() != null && getProduct().getProductConfig().getValidIMEILength().length > 0) {
            validIMEILength.clear();
            for (int lengthInt : getProduct().getProductConfig().getValidIMEILength()) {
                validIMEILength.add(lengthInt);
            }
        }

        // The match is against exact string length, not digit count. Spaces or separators in the
        // input count toward the length.
        if (validIMEILength.contains(imeiString.length())) {
            return true;
        }

        return false;
    }

    /**
     * Equal counts as exceeded. With the default maximum of 16, a count of 16 returns true and 15
     * returns false, so callers can stop accepting characters once the longest allowed length is
     * reached.
     */
    public boolean isExceedValidIMEILength(int count) {
        if (count >= getMaxValidIMEILength()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the largest entry of the active length list, whatever its order. With the defaults
     * 15 and 16 it is 16; with a configured list of 17, 15 it is 17.
     */
    public int getMaxValidIMEILength() {
        // Picks the length list with the same precedence as isValidIMEILength: this object's
        // config, then the nested product's config, then the defaults. The two methods therefore
        // agree on which lengths are allowed.
        ArrayList<Integer> validIMEILength = new ArrayList<Integer>() {
            {
                add(15);
                add(16);
            }
        };

        if (getProductConfig() != null && getProductConfig().getValidIMEILength() != null && getProductConfig().getValidIMEILength().length > 0) {
            validIMEILength.clear();
            for (int lengthInt : getProductConfig().getValidIMEILength()) {
                validIMEILength.add(lengthInt);
            }
        } else if (getProduct() != null && getProduct().getProductConfig() != null && getProduct().getProductConfig().getValidIMEILength() != null && getProduct().getProductConfig().getValidIMEILength().length > 0) {
            validIMEILength.clear();
            for (int lengthInt : getProduct().getProductConfig().getValidIMEILength()) {
                validIMEILength.add(lengthInt);
            }
        }

        if (validIMEILength.size() > 0) {
            return Collections.max(validIMEILength);
        } else {
            // Default
            return 16;
        }

    }

    /**
     * Uses the pattern shared by most action checks below. With no device state, the action is
     * allowed. With a state but no meta, it is allowed only when the state ID is 1. With meta, the
     * meta flag must equal 1.
     */
    public boolean isEditable() {

        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                if (deviceState.getDeviceStateID() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
            return deviceState.getDeviceStateMeta().getIsDeviceEditable() == 1;
        }
        return true;
    }

    /**
     * Starts from the same device-state rule as isEditable. Then, only when this object has its
     * own ProductConfig, that config's isServiceable flag must also be true. The nested product's
     * config is not consulted here.
     */
    public boolean isServiceable() {
        boolean isServiceable = true;

        if (deviceState == null) {
            isServiceable = true;
        } else if (deviceState.getDeviceStateMeta() == null) {
            isServiceable = deviceState.getDeviceStateID() == 1;
        } else {
            isServiceable = deviceState.getDeviceStateMeta().getIsServiceable() == 1;
        }

        if (getProductConfig() != null) {
            isServiceable = isServiceable && getProductConfig().isServiceable();
        }

        return isServiceable;
    }

    public boolean isShowTrackRequest() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getShowTrackRequest() == 1;
        }
        return true;
    }

    /**
     * Unlike the other checks, this defaults to false. It needs this object's own config to allow
     * it and also a meta record whose flag is 1. A null device state or null meta hides it even
     * when the state ID is 1. Both steps are logged for debugging.
     */
    public boolean isShowFindServiceCenter() {
        boolean isShowFromProductConfig = getProductConfig() != null && getProductConfig().isShowFindServiceCenter();

        Logger.d("ShowFindServiceCenter from product config : " + isShowFromProductConfig);

        boolean isShowFromDeviceState = isShowFromProductConfig && deviceState != null && deviceState.getDeviceStateMeta() != null && deviceState.getDeviceStateMeta().getShowFindServiceCenter() == 1;

        Logger.d("ShowFindServiceCenter from device state : " + isShowFromDeviceState);

        return isShowFromDeviceState;
    }

    /**
     * Same null/ID 1/meta-flag rule as isEditable, applied to the meta record's deletable flag.
     */
    public boolean isDeletable() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getIsDeviceDeletable() == 1;
        }
        return true;
    }

    /**
     * Same rule as isEditable, applied to the meta flag that allows adding a bill.
     */
    public boolean isAllowBillAddition() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getAllowBillAddition() == 1;
        }
        return true;
    }

    /**
     * Differs from the sibling checks: a device state without meta allows tag editing whatever its
     * ID. Only a meta record can forbid it.
     */
    public boolean isTagEditable() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return true;
            }
            return deviceState.getDeviceStateMeta().getIsTagEditable() == 1;
        }
        return true;
    }

    /**
     * Same null/ID 1/meta-flag rule, applied to the service estimator flag.
     */
    public boolean isShowServiceEstimator() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getShowServiceEstimator() == 1;
        }
        return true;
    }

    /**
     * Same null/ID 1/meta-flag rule, applied to the guide flag.
     */
    public boolean isShowAlrelioGuide() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getShowAlrelioGuide() == 1;
        }
        return true;
    }

    /**
     * Same null/ID 1/meta-flag rule, applied to the get-in-touch flag.
     */
    public boolean isShowGetInTouch() {
        if (deviceState != null) {
            if (deviceState.getDeviceStateMeta() == null) {
                return deviceState.getDeviceStateID() == 1;
            }
            return deviceState.getDeviceStateMeta().getShowGetInTouch() == 1;
        }
        return true;
    }

    /**
     * Returns "" for a missing state or state ID 1, so no label is shown for that state. Otherwise
     * it prefers the description, then the state name, and returns "" when both are empty.
     */
    public String getDeviceStateName() {
        if(deviceState == null || deviceState.getDeviceStateID() == 1) return "";

        return !TextUtils.isEmpty(deviceState.getDescription()) ?
                deviceState.getDescription() :
                !TextUtils.isEmpty(deviceState.getDeviceState()) ?
                        deviceState.getDeviceState() :
                        "";
    }

    /**
     * Prefers the subcategory name and falls back to its display name. Empty strings count as
     * missing through TextUtils.isEmpty. The result is never null.
     */
    public String getProductSubcategoryName(){
        String name = "";
        if(productSubCategory != null){
            if(!TextUtils.isEmpty(productSubCategory.getProductSubCategory())){
                name = productSubCategory.getProductSubCategory();
            }else if(!TextUtils.isEmpty(productSubCategory.getDisplayName())){
                name = productSubCategory.getDisplayName();
            }
        }
        return name;
    }

}
