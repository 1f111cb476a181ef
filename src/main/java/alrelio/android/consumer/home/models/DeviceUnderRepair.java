/*
 * Record of a consumer's device with its repair count, dates, product, sub-category and service
 * request. Gson fills it through the no-arg constructor and the @SerializedName keys, and Android
 * can carry it across a Parcel. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. type(HomeTypeFactory) lets a home list ask its factory for this item's layout.
 */
package alrelio.android.consumer.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.home.HomeTypeFactory;
import alrelio.android.consumer.home.Typeable;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;

/**
 * Parcelable lets instances travel in a Parcel; Typeable lets a list pick a layout for them.
 */
public class DeviceUnderRepair implements Parcelable,Typeable
{

    @SerializedName("ConsumerProductID")
    @Expose
    private int consumerProductID;
    /**
     * A missing key leaves an int at 0 and a boolean at false, so an absent value cannot be told
     * apart from a real 0 or false.
     */
    @SerializedName("ConsumerID")
    @Expose
    private int consumerID;
    @SerializedName("BrandID")
    @Expose
    private int brandID;
    @SerializedName("ProductID")
    @Expose
    private int productID;
    @SerializedName("CatalogueID")
    @Expose
    private int catalogueID;
    @SerializedName("IsUnderWarranty")
    @Expose
    private boolean isUnderWarranty;
    @SerializedName("IsVerified")
    @Expose
    private boolean isVerified;
    @SerializedName("VerifiedByEngineer")
    @Expose
    private int verifiedByEngineer;
    /**
     * Object-typed fields take whatever JSON shape arrives: Gson gives strings as String, numbers
     * as Double, objects as maps and arrays as lists.
     */
    @SerializedName("EngineerNotes")
    @Expose
    private Object engineerNotes;
    @SerializedName("ServiceTypeID")
    @Expose
    private Object serviceTypeID;
    @SerializedName("Details")
    @Expose
    private Object details;
    @SerializedName("ConsumerServiceRequestID")
    @Expose
    private int consumerServiceRequestID;
    @SerializedName("ServiceLocationAppointmentID")
    @Expose
    private int serviceLocationAppointmentID;
    @SerializedName("RepairCount")
    @Expose
    private int repairCount;
    /**
     * Dates are kept as the raw JSON strings; nothing here parses them.
     */
    @SerializedName("LastRepairDate")
    @Expose
    private String lastRepairDate;
    @SerializedName("CameFromUnregisteredProduct")
    @Expose
    private boolean cameFromUnregisteredProduct;
    @SerializedName("IsActive")
    @Expose
    private boolean isActive;
    /**
     * The key must stay spelled exactly as IsAppDownlodedDevice for Gson to match it.
     */
    @SerializedName("IsAppDownlodedDevice")
    @Expose
    private boolean isAppDownlodedDevice;
    @SerializedName("IsEnterprise")
    @Expose
    private boolean isEnterprise;
    @SerializedName("DownloadedDeviceUniqueKey")
    @Expose
    private Object downloadedDeviceUniqueKey;
    /**
     * Starts as null, so a response without ProductDetails leaves it null rather than empty.
     */
    @SerializedName("ProductDetails")
    @Expose
    private List<Object> productDetails = null;
    @SerializedName("AlternateUniqueKey")
    @Expose
    private Object alternateUniqueKey;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("IsAddedByConsumer")
    @Expose
    private int isAddedByConsumer;
    /**
     * A long, unlike the other ids, so its Parcel entry is a Long rather than an Integer.
     */
    @SerializedName("ProductOfflineID")
    @Expose
    private long productOfflineID;
    @SerializedName("ReferenceID")
    @Expose
    private String referenceID;
    @SerializedName("ProductSubCategoryID")
    @Expose
    private int productSubCategoryID;
    /**
     * Its JSON key is lowercase "product", unlike the capitalised keys of the other fields.
     */
    @SerializedName("product")
    @Expose
    private Product product;
    /**
     * The key "ProductSubcategory" has a lowercase c and must match the JSON exactly.
     */
    @SerializedName("ProductSubcategory")
    @Expose
    private ProductSubCategory productSubcategory;
    @SerializedName("ConsumerServiceRequest")
    @Expose
    private ConsumerServiceRequest consumerServiceRequest;
    /**
     * No args constructor for use in serialization
     */
    public DeviceUnderRepair() {
    }

    /**
     * The accessors below read and write fields directly with no validation; getProductDetails
     * hands out the live list, so changes made to it show in this object.
     */
    public int getConsumerProductID() {
        return consumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        this.consumerProductID = consumerProductID;
    }

    public int getConsumerID() {
        return consumerID;
    }

    public void setConsumerID(int consumerID) {
        this.consumerID = consumerID;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getCatalogueID() {
        return catalogueID;
    }

    public void setCatalogueID(int catalogueID) {
        this.catalogueID = catalogueID;
    }

    public boolean isIsUnderWarranty() {
        return isUnderWarranty;
    }

    public void setIsUnderWarranty(boolean isUnderWarranty) {
        this.isUnderWarranty = isUnderWarranty;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public int getVerifiedByEngineer() {
        return verifiedByEngineer;
    }

    public void setVerifiedByEngineer(int verifiedByEngineer) {
        this.verifiedByEngineer = verifiedByEngineer;
    }

    public Object getEngineerNotes() {
        return engineerNotes;
    }

    public void setEngineerNotes(Object engineerNotes) {
        this.engineerNotes = engineerNotes;
    }

    public Object getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(Object serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public Object getDetails() {
        return details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public int getConsumerServiceRequestID() {
        return consumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        this.consumerServiceRequestID = consumerServiceRequestID;
    }

    public int getServiceLocationAppointmentID() {
        return serviceLocationAppointmentID;
    }

    public void setServiceLocationAppointmentID(int serviceLocationAppointmentID) {
        this.serviceLocationAppointmentID = serviceLocationAppointmentID;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public String getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(String lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    public boolean isCameFromUnregisteredProduct() {
        return cameFromUnregisteredProduct;
    }

    public void setCameFromUnregisteredProduct(boolean cameFromUnregisteredProduct) {
        this.cameFromUnregisteredProduct = cameFromUnregisteredProduct;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsAppDownlodedDevice() {
        return isAppDownlodedDevice;
    }

    public void setIsAppDownlodedDevice(boolean isAppDownlodedDevice) {
        this.isAppDownlodedDevice = isAppDownlodedDevice;
    }

    public boolean isIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public Object getDownloadedDeviceUniqueKey() {
        return downloadedDeviceUniqueKey;
    }

    public void setDownloadedDeviceUniqueKey(Object downloadedDeviceUniqueKey) {
        this.downloadedDeviceUniqueKey = downloadedDeviceUniqueKey;
    }

    public List<Object> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<Object> productDetails) {
        this.productDetails = productDetails;
    }

    public Object getAlternateUniqueKey() {
        return alternateUniqueKey;
    }

    public void setAlternateUniqueKey(Object alternateUniqueKey) {
        this.alternateUniqueKey = alternateUniqueKey;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getIsAddedByConsumer() {
        return isAddedByConsumer;
    }

    public void setIsAddedByConsumer(int isAddedByConsumer) {
        this.isAddedByConsumer = isAddedByConsumer;
    }

    public long getProductOfflineID() {
        return productOfflineID;
    }

    public void setProductOfflineID(long productOfflineID) {
        this.productOfflineID = productOfflineID;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public int getProductSubCategoryID() {
        return productSubCategoryID;
    }

    public void setProductSubCategoryID(int productSubCategoryID) {
        this.productSubCategoryID = productSubCategoryID;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductSubCategory getProductSubcategory() {
        return productSubcategory;
    }

    public void setProductSubcategory(ProductSubCategory productSubcategory) {
        this.productSubcategory = productSubcategory;
    }

    public ConsumerServiceRequest getConsumerServiceRequest() {
        return consumerServiceRequest;
    }

    public void setConsumerServiceRequest(ConsumerServiceRequest consumerServiceRequest) {
        this.consumerServiceRequest = consumerServiceRequest;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The factory overload is picked at compile time from the static type DeviceUnderRepair, so
     * the factory must declare a getLayoutId accepting this class or a supertype.
     */
    @Override
    public int type(HomeTypeFactory homeTypeFactory) {
        return homeTypeFactory.getLayoutId(this);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel, so
     * the name must stay as it is.
     */
    public static final Parcelable.Creator<DeviceUnderRepair> CREATOR = new Creator<DeviceUnderRepair>() {

        // Reads must follow writeToParcel exactly in order and kind, because each readValue
        // returns the next boxed value. Swapping two int reads silently scrambles those fields,
        // while reading an int where a boolean was written throws ClassCastException.
        public DeviceUnderRepair createFromParcel(Parcel in) {
            DeviceUnderRepair instance = new DeviceUnderRepair();
            // Casting the returned Object to int unboxes an Integer; a null would throw
            // NullPointerException, but writeToParcel writes primitives, which are never null.
            instance.consumerProductID = ((int) in.readValue((int.class.getClassLoader())));
            instance.consumerID = ((int) in.readValue((int.class.getClassLoader())));
            instance.brandID = ((int) in.readValue((int.class.getClassLoader())));
            instance.productID = ((int) in.readValue((int.class.getClassLoader())));
            instance.catalogueID = ((int) in.readValue((int.class.getClassLoader())));
            instance.isUnderWarranty = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.isVerified = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.verifiedByEngineer = ((int) in.readValue((int.class.getClassLoader())));
            // Object fields come back as the Parcel type of whatever value was written, such as a
            // String, number, map or list.
            instance.engineerNotes = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.serviceTypeID = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.details = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.consumerServiceRequestID = ((int) in.readValue((int.class.getClassLoader())));
            instance.serviceLocationAppointmentID = ((int) in.readValue((int.class.getClassLoader())));
            instance.repairCount = ((int) in.readValue((int.class.getClassLoader())));
            instance.lastRepairDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.cameFromUnregisteredProduct = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.isActive = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.isAppDownlodedDevice = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.isEnterprise = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.downloadedDeviceUniqueKey = ((Object) in.readValue((Object.class.getClassLoader())));
            // readList fills an existing list, so it must not be null
            instance.productDetails = new ArrayList<Object>();
            in.readList(instance.productDetails, (java.lang.Object.class.getClassLoader()));
            instance.alternateUniqueKey = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.createdDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.updatedDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.isAddedByConsumer = ((int) in.readValue((int.class.getClassLoader())));
            // The value was written from a long field, so it arrives as a Long and is unboxed back
            // into productOfflineID.
            instance.productOfflineID = ((long) in.readValue((int.class.getClassLoader())));
            instance.referenceID = ((String) in.readValue((String.class.getClassLoader())));
            instance.productSubCategoryID = ((int) in.readValue((int.class.getClassLoader())));
            // These three values are read with their own classes' loaders, so that nested values
            // written as Parcelable can find their classes; a null written for any of them reads
            // back as null.
            instance.product = ((Product) in.readValue((Product.class.getClassLoader())));
            instance.productSubcategory = ((ProductSubCategory) in.readValue((ProductSubCategory.class.getClassLoader())));
            instance.consumerServiceRequest = ((ConsumerServiceRequest) in.readValue((ConsumerServiceRequest.class.getClassLoader())));
            return instance;
        }

        // Android uses this to allocate typed arrays when a Parcel holds several DeviceUnderRepair
        // entries.
        public DeviceUnderRepair[] newArray(int size) {
            return (new DeviceUnderRepair[size]);
        }

    };
    /**
     * The order of fields here is the format that createFromParcel mirrors; add, remove or reorder
     * entries in both places together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each primitive and writes a type tag before it, which is what lets
        // readValue return it as an Object.
        dest.writeValue(consumerProductID);
        dest.writeValue(consumerID);
        dest.writeValue(brandID);
        dest.writeValue(productID);
        dest.writeValue(catalogueID);
        dest.writeValue(isUnderWarranty);
        dest.writeValue(isVerified);
        dest.writeValue(verifiedByEngineer);
        // writeValue throws a RuntimeException for a value of a type Parcel cannot write, so these
        // Object fields must hold such types; Gson's String, Double, map and list values qualify.
        dest.writeValue(engineerNotes);
        dest.writeValue(serviceTypeID);
        dest.writeValue(details);
        dest.writeValue(consumerServiceRequestID);
        dest.writeValue(serviceLocationAppointmentID);
        dest.writeValue(repairCount);
        dest.writeValue(lastRepairDate);
        dest.writeValue(cameFromUnregisteredProduct);
        dest.writeValue(isActive);
        dest.writeValue(isAppDownlodedDevice);
        dest.writeValue(isEnterprise);
        dest.writeValue(downloadedDeviceUniqueKey);
        // writeList records the element count and then writes each element through writeValue.
        dest.writeList(productDetails);
        dest.writeValue(alternateUniqueKey);
        dest.writeValue(createdDate);
        dest.writeValue(updatedDate);
        dest.writeValue(isAddedByConsumer);
        dest.writeValue(productOfflineID);
        dest.writeValue(referenceID);
        dest.writeValue(productSubCategoryID);
        // These nested models also go through writeValue, so their classes must be types Parcel
        // can write, such as Parcelable or Serializable.
        dest.writeValue(product);
        dest.writeValue(productSubcategory);
        dest.writeValue(consumerServiceRequest);
    }
}
