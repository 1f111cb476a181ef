/*
 * Carries a consumer service request between Android components as a Parcelable: numeric ids,
 * address and schedule strings, yes/no flags, three nested Parcelable objects and four typed
 * lists. Objects are rebuilt through CREATOR, which calls the Parcel constructor, and written back
 * through writeToParcel. Those two methods must list the same fields, in the same order and with
 * the same types, because a Parcel stores values without names. The getters and setters only read
 * or replace fields and do no checks.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.home.models.Product;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.models.serviceRequests.PickupDocuments;

public class RequestDetails implements Parcelable {
    private int ConsumerServiceRequestID;
    private int ConsumerID;
    private int ConsumerProductID;
    private int ServiceTypeID;
    private String Description;
    private String Address;
    private String Landmark;
    private long Zipcode;
    private boolean IsUrgent;
    private String Status;
    private String ScheduledFromTime;
    private String ScheduledToTime;
    private String ServiceRequestType;
    private String ScheduledDateTime;
    private boolean IsDeviceDelivered;
    private boolean IsUnderWarranty;
    private boolean IsInvoice;
    private String CreatedDate;
    private String ReferenceID;
    private String IntegrationID;
    private Brand brand;
    private Product product;
    private ProductSubCategory productSubcategory;
    private String DateOfPurchase;

    /**
     * issues and documents start null and damage starts as an empty list, but the Parcel
     * constructor reassigns all four lists, and any of them can come back null if a null list was
     * written.
     */
    private ArrayList<Issue> issues = null;
    private ArrayList<AttachFile> documents = null;
    private ArrayList<DamageDetails> damage = new ArrayList<DamageDetails>();
    private ArrayList<PickupDocuments> LogisticsDocs;

    /**
     * The only constructor; since it is protected, code outside this package and its subclasses
     * gets instances through CREATOR. Each read follows writeToParcel's order and type: Zipcode is
     * read as a long between Landmark and IsUrgent, and reading it as an int would shift every
     * field after it.
     */
    protected RequestDetails(Parcel in) {
        ConsumerServiceRequestID = in.readInt();
        ConsumerID = in.readInt();
        ConsumerProductID = in.readInt();
        ServiceTypeID = in.readInt();
        Description = in.readString();
        Address = in.readString();
        Landmark = in.readString();
        Zipcode = in.readLong();
        // Each flag arrives as one byte, and any nonzero byte reads as true.
        IsUrgent = in.readByte() != 0;
        Status = in.readString();
        ScheduledFromTime = in.readString();
        ScheduledToTime = in.readString();
        ServiceRequestType = in.readString();
        ScheduledDateTime = in.readString();
        IsDeviceDelivered = in.readByte() != 0;
        IsUnderWarranty = in.readByte() != 0;
        IsInvoice = in.readByte() != 0;
        CreatedDate = in.readString();
        ReferenceID = in.readString();
        IntegrationID = in.readString();
        // Each nested object is read with its own class's loader, so the platform can find the
        // concrete class whose name writeParcelable recorded; a null written here reads back as
        // null.
        brand = in.readParcelable(Brand.class.getClassLoader());
        product = in.readParcelable(Product.class.getClassLoader());
        productSubcategory = in.readParcelable(ProductSubCategory.class.getClassLoader());
        DateOfPurchase = in.readString();
        // createTypedArrayList rebuilds each list one element at a time with the element type's
        // CREATOR; a list written as null comes back null and an empty one comes back empty.
        issues = in.createTypedArrayList(Issue.CREATOR);
        documents = in.createTypedArrayList(AttachFile.CREATOR);
        damage = in.createTypedArrayList(DamageDetails.CREATOR);
        LogisticsDocs = in.createTypedArrayList(PickupDocuments.CREATOR);
    }

    /**
     * Mirrors the Parcel constructor field for field; a new field must be written here and read
     * there at the same position, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeInt(ConsumerID);
        dest.writeInt(ConsumerProductID);
        dest.writeInt(ServiceTypeID);
        dest.writeString(Description);
        dest.writeString(Address);
        dest.writeString(Landmark);
        dest.writeLong(Zipcode);
        dest.writeByte((byte) (IsUrgent ? 1 : 0));
        dest.writeString(Status);
        dest.writeString(ScheduledFromTime);
        dest.writeString(ScheduledToTime);
        dest.writeString(ServiceRequestType);
        dest.writeString(ScheduledDateTime);
        dest.writeByte((byte) (IsDeviceDelivered ? 1 : 0));
        dest.writeByte((byte) (IsUnderWarranty ? 1 : 0));
        dest.writeByte((byte) (IsInvoice ? 1 : 0));
        dest.writeString(CreatedDate);
        dest.writeString(ReferenceID);
        dest.writeString(IntegrationID);
        // writeParcelable stores the class name before the object's contents, or a null marker for
        // a null field, so brand, product and productSubcategory may each be absent.
        dest.writeParcelable(brand, flags);
        dest.writeParcelable(product, flags);
        dest.writeParcelable(productSubcategory, flags);
        dest.writeString(DateOfPurchase);
        // writeTypedList writes a count, or a null marker for a null list, then each element's
        // fields without a class name; the reader therefore has to know the element type, which is
        // why the constructor passes each type's CREATOR.
        dest.writeTypedList(issues);
        dest.writeTypedList(documents);
        dest.writeTypedList(damage);
        dest.writeTypedList(LogisticsDocs);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static CREATOR field by name to rebuild single RequestDetails
     * objects and arrays of them from a Parcel.
     */
    public static final Creator<RequestDetails> CREATOR = new Creator<RequestDetails>() {
        @Override
        public RequestDetails createFromParcel(Parcel in) {
            return new RequestDetails(in);
        }

        @Override
        public RequestDetails[] newArray(int size) {
            return new RequestDetails[size];
        }
    };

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

    public int getConsumerProductID() {
        return ConsumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        ConsumerProductID = consumerProductID;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public long getZipcode() {
        return Zipcode;
    }

    public void setZipcode(long zipcode) {
        Zipcode = zipcode;
    }

    public boolean isUrgent() {
        return IsUrgent;
    }

    public void setUrgent(boolean urgent) {
        IsUrgent = urgent;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getScheduledFromTime() {
        return ScheduledFromTime;
    }

    public void setScheduledFromTime(String scheduledFromTime) {
        ScheduledFromTime = scheduledFromTime;
    }

    public String getScheduledToTime() {
        return ScheduledToTime;
    }

    public void setScheduledToTime(String scheduledToTime) {
        ScheduledToTime = scheduledToTime;
    }

    public String getServiceRequestType() {
        return ServiceRequestType;
    }

    public void setServiceRequestType(String serviceRequestType) {
        ServiceRequestType = serviceRequestType;
    }

    public String getScheduledDateTime() {
        return ScheduledDateTime;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        ScheduledDateTime = scheduledDateTime;
    }

    public boolean isDeviceDelivered() {
        return IsDeviceDelivered;
    }

    public void setDeviceDelivered(boolean deviceDelivered) {
        IsDeviceDelivered = deviceDelivered;
    }

    public boolean isUnderWarranty() {
        return IsUnderWarranty;
    }

    public void setUnderWarranty(boolean underWarranty) {
        IsUnderWarranty = underWarranty;
    }

    public boolean isInvoice() {
        return IsInvoice;
    }

    public void setInvoice(boolean invoice) {
        IsInvoice = invoice;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getReferenceID() {
        return ReferenceID;
    }

    public void setReferenceID(String referenceID) {
        ReferenceID = referenceID;
    }

    public String getIntegrationID() {
        return IntegrationID;
    }

    public void setIntegrationID(String integrationID) {
        IntegrationID = integrationID;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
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

    public String getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        DateOfPurchase = dateOfPurchase;
    }

    /**
     * The list getters and setters hand over the list itself, not a copy, so a caller's changes
     * show up in this object and in what it later writes to a Parcel.
     */
    public ArrayList<Issue> getIssues() {
        return issues;
    }

    public void setIssues(ArrayList<Issue> issues) {
        this.issues = issues;
    }

    public ArrayList<AttachFile> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<AttachFile> documents) {
        this.documents = documents;
    }

    public ArrayList<DamageDetails> getDamage() {
        return damage;
    }

    public void setDamage(ArrayList<DamageDetails> damage) {
        this.damage = damage;
    }

    public ArrayList<PickupDocuments> getLogisticsDocs() {
        return LogisticsDocs;
    }

    public void setLogisticsDocs(ArrayList<PickupDocuments> logisticsDocs) {
        LogisticsDocs = logisticsDocs;
    }
}
