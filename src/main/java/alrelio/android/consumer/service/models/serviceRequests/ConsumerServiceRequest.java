/*
 * Holds one consumer service request as a plain data object that travels in two ways. Gson fills
 * and reads its fields by name from JSON, and Android's Parcelable machinery flattens it into a
 * Parcel so it can pass between components. writeToParcel writes every field in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence, so the two methods share a
 * format that exists only in their matching order. Nested attachment, document and issue lists and
 * the single display-info object are written inside that stream in their own CREATOR-based
 * formats. The rest are getters and setters that store and return values unchecked.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.CustomIssue;
import alrelio.android.consumer.data.models.Document;
import alrelio.android.consumer.service.track.models.DisplayInfo;

/**
 * Public fields and their getters and setters reach the same state, so a value set either way is
 * what gets parcelled and what Gson serializes.
 */
public class ConsumerServiceRequest implements Parcelable {


    /**
     * Gson maps the JSON key ConsumerServiceRequestID onto this lower-case field; without the
     * annotation Gson would look for a key spelled consumerServiceRequestID.
     */
    @SerializedName("ConsumerServiceRequestID")
    public int consumerServiceRequestID;
    /**
     * Starts at 0, the same as the int default, so a request built with the no-arg constructor and
     * never rated parcels a Rating of 0.
     */
    public int Rating = 0;
    public int PartnerID;
    public int PartnerServiceLocationID;
    /**
     * Kept as an int and parcelled with writeInt, so any int value round-trips, not just 0 and 1.
     */
    public int IsNonPartner;

    public int ServiceLocationAppointmentID;
    public int ConsumerID;
    public String CreatedDate;
    public int ConsumerProductID;
    /**
     * The only long among the scalar ids; it is paired with writeLong and readLong, and pairing it
     * with an int call on one side alone would misalign every field read after it.
     */
    public long ProductID;
    public int BrandID;
    public int ProductSubCategoryID;
    public String Description;
    public String ProductUniqueID;
    public int Zipcode;
    public double Lat;
    public double Lng;
    public String Landmark;
    public String Address;
    public String AddressType;
    /**
     * Either list may be null; Parcel's typed-list calls write a null marker for a null list and
     * createTypedArrayList hands back null, so null survives a round trip.
     */
    public ArrayList<AttachFile> files;
    public ArrayList<Document> documents;


    public int ConsumerFavouriteLocationID;
    public int ServiceTypeID;
    public boolean isDocDownload;
    public boolean IsUrgent;

    public String ReferenceID;
    public String RequestType;
    public String ServiceRequestType;
    public String Status;


    /**
     * Gson reads the JSON key lastDisplayInfo into this field, whose name matches its own type's
     * simple name.
     */
    @SerializedName("lastDisplayInfo")
    public DisplayInfo DisplayInfo;

    public int DeliveryMode;
    public String ScheduledDateTime;
    public String ScheduledFromTime;
    public String ScheduledToTime;
    public String WayBillNumber;
    public boolean IsUnderRepair;

    public ArrayList<CustomIssue> Issues;
    /**
     * These private fields are still parcelled, and Gson reads and writes them under their own
     * names, for example the keys noAddress and Token.
     */
    private boolean noAddress;
    private boolean walkin;
    private int Token;
    private String CheckInType;
    private boolean IsWarrantyApplicable;

    /**
     * Leaves every field at its default, 0, false or null, apart from the explicit Rating
     * initializer; Gson can use this constructor when it builds an instance.
     */
    public ConsumerServiceRequest() {
    }

    /**
     * A Parcel holds no field names, only values in sequence, so each read here must match the
     * type and position of the corresponding write in writeToParcel; reading one value early or as
     * the wrong type shifts every value after it.
     */
    protected ConsumerServiceRequest(Parcel in) {
        ConsumerID = in.readInt();
        CreatedDate = in.readString();
        ConsumerProductID = in.readInt();
        ProductID = in.readLong();
        BrandID = in.readInt();
        ProductSubCategoryID = in.readInt();
        Description = in.readString();
        ProductUniqueID = in.readString();
        Zipcode = in.readInt();
        Lat = in.readDouble();
        Lng = in.readDouble();
        Landmark = in.readString();
        Address = in.readString();
        AddressType = in.readString();
        ConsumerFavouriteLocationID = in.readInt();
        consumerServiceRequestID = in.readInt();
        ServiceTypeID = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isDocDownload = in.readByte() != 0;
        IsUrgent = in.readByte() != 0;
        IsUnderRepair = in.readByte() != 0;
        ReferenceID = in.readString();
        RequestType = in.readString();
        ServiceRequestType = in.readString();
        Status = in.readString();
        // Each element is rebuilt through AttachFile.CREATOR, so the element type here must match
        // the list that writeToParcel passes to writeTypedList.
        files = in.createTypedArrayList(AttachFile.CREATOR);
        // readParcelable first reads the class name that writeParcelable stored and needs a class
        // loader that can find that class; the fully qualified name refers to the type, since a
        // field here has the same simple name.
        DisplayInfo = in.readParcelable(alrelio.android.consumer.service.track.models.DisplayInfo.class.getClassLoader());
        DeliveryMode = in.readInt();
        ScheduledDateTime = in.readString();
        ScheduledFromTime = in.readString();
        ScheduledToTime = in.readString();
        WayBillNumber = in.readString();
        documents = in.createTypedArrayList(Document.CREATOR);
        Issues = in.createTypedArrayList(CustomIssue.CREATOR);
        PartnerServiceLocationID = in.readInt();
        PartnerID = in.readInt();
        IsNonPartner = in.readInt();
        ServiceLocationAppointmentID = in.readInt();
        Rating = in.readInt();

        // These five values follow Rating in both methods; a new field must go at the same
        // position in the constructor and in writeToParcel to keep the two in step.
        noAddress = in.readByte() != 0;
        walkin = in.readByte() != 0;
        Token = in.readInt();
        CheckInType = in.readString();
        IsWarrantyApplicable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerID);
        dest.writeString(CreatedDate);
        dest.writeInt(ConsumerProductID);
        dest.writeLong(ProductID);
        dest.writeInt(BrandID);
        dest.writeInt(ProductSubCategoryID);
        dest.writeString(Description);
        dest.writeString(ProductUniqueID);
        dest.writeInt(Zipcode);
        dest.writeDouble(Lat);
        dest.writeDouble(Lng);
        dest.writeString(Landmark);
        dest.writeString(Address);
        dest.writeString(AddressType);
        dest.writeInt(ConsumerFavouriteLocationID);
        dest.writeInt(consumerServiceRequestID);
        dest.writeInt(ServiceTypeID);
        dest.writeByte((byte) (isDocDownload ? 1 : 0));
        dest.writeByte((byte) (IsUrgent ? 1 : 0));
        dest.writeByte((byte) (IsUnderRepair ? 1 : 0));
        dest.writeString(ReferenceID);
        dest.writeString(RequestType);
        dest.writeString(ServiceRequestType);
        dest.writeString(Status);
        dest.writeTypedList(files);
        // writeParcelable stores the object's class name before its contents, which lets
        // readParcelable pick the right CREATOR; a null DisplayInfo is written as a null marker
        // and reads back as null.
        dest.writeParcelable(DisplayInfo, flags);
        dest.writeInt(DeliveryMode);
        dest.writeString(ScheduledDateTime);
        dest.writeString(ScheduledFromTime);
        dest.writeString(ScheduledToTime);
        dest.writeString(WayBillNumber);
        dest.writeTypedList(documents);
        dest.writeTypedList(Issues);
        dest.writeInt(PartnerServiceLocationID);
        dest.writeInt(PartnerID);
        dest.writeInt(IsNonPartner);
        dest.writeInt(ServiceLocationAppointmentID);
        dest.writeInt(Rating);
        dest.writeByte((byte) (noAddress ? 1 : 0));
        dest.writeByte((byte) (walkin ? 1 : 0));
        dest.writeInt(Token);
        dest.writeString(CheckInType);
        dest.writeByte((byte) (IsWarrantyApplicable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances: createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the given size filled with
     * nulls.
     */
    public static final Creator<ConsumerServiceRequest> CREATOR = new Creator<ConsumerServiceRequest>() {
        @Override
        public ConsumerServiceRequest createFromParcel(Parcel in) {
            return new ConsumerServiceRequest(in);
        }

        @Override
        public ConsumerServiceRequest[] newArray(int size) {
            return new ConsumerServiceRequest[size];
        }
    };

    public int getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(int consumerID) {
        ConsumerID = consumerID;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getConsumerProductID() {
        return ConsumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        ConsumerProductID = consumerProductID;
    }

    public long getProductID() {
        return ProductID;
    }

    public void setProductID(long productID) {
        ProductID = productID;
    }

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int brandID) {
        BrandID = brandID;
    }

    public int getProductSubCategoryID() {
        return ProductSubCategoryID;
    }

    public void setProductSubCategoryID(int productSubCategoryID) {
        ProductSubCategoryID = productSubCategoryID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProductUniqueID() {
        return ProductUniqueID;
    }

    public void setProductUniqueID(String productUniqueID) {
        ProductUniqueID = productUniqueID;
    }

    public int getZipcode() {
        return Zipcode;
    }

    public void setZipcode(int zipcode) {
        Zipcode = zipcode;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }

    public int getConsumerFavouriteLocationID() {
        return ConsumerFavouriteLocationID;
    }

    public void setConsumerFavouriteLocationID(int consumerFavouriteLocationID) {
        ConsumerFavouriteLocationID = consumerFavouriteLocationID;
    }

    public int getConsumerServiceRequestID() {
        return consumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        this.consumerServiceRequestID = consumerServiceRequestID;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }

    /**
     * The getter has the same name as the boolean field; Java keeps methods and fields in separate
     * namespaces, so the two do not clash.
     */
    public boolean isDocDownload() {
        return isDocDownload;
    }

    public void setDocDownload(boolean docDownload) {
        isDocDownload = docDownload;
    }

    public boolean isUrgent() {
        return IsUrgent;
    }

    public void setUrgent(boolean urgent) {
        IsUrgent = urgent;
    }

    public String getReferenceID() {
        return ReferenceID;
    }

    public void setReferenceID(String referenceID) {
        ReferenceID = referenceID;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public String getServiceRequestType() {
        return ServiceRequestType;
    }

    public void setServiceRequestType(String serviceRequestType) {
        ServiceRequestType = serviceRequestType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public ArrayList<AttachFile> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show through this request.
     */
    public void setFiles(ArrayList<AttachFile> files) {
        this.files = files;
    }

    public DisplayInfo getDisplayInfo() {
        return DisplayInfo;
    }

    public void setDisplayInfo(alrelio.android.consumer.service.track.models.DisplayInfo displayInfo) {
        DisplayInfo = displayInfo;
    }

    public int getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    public String getScheduledDateTime() {
        return ScheduledDateTime;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        ScheduledDateTime = scheduledDateTime;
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

    public String getWayBillNumber() {
        return WayBillNumber;
    }

    public void setWayBillNumber(String wayBillNumber) {
        WayBillNumber = wayBillNumber;
    }

    public ArrayList<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<Document> documents) {
        this.documents = documents;
    }

    public ArrayList<CustomIssue> getIssues() {
        return Issues;
    }

    public void setIssues(ArrayList<CustomIssue> issues) {
        Issues = issues;
    }

    public int getPartnerServiceLocationID() {
        return PartnerServiceLocationID;
    }

    public void setPartnerServiceLocationID(int partnerServiceLocationID) {
        PartnerServiceLocationID = partnerServiceLocationID;
    }

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    /**
     * Returns the raw int as stored, since the field is an int and not a boolean.
     */
    public int getIsNonPartner() {
        return IsNonPartner;
    }

    public void setIsNonPartner(int isNonPartner) {
        IsNonPartner = isNonPartner;
    }

    public int getServiceLocationAppointmentID() {
        return ServiceLocationAppointmentID;
    }

    public void setServiceLocationAppointmentID(int serviceLocationAppointmentID) {
        ServiceLocationAppointmentID = serviceLocationAppointmentID;
    }

    public boolean isUnderRepair() {
        return IsUnderRepair;
    }

    public void setUnderRepair(boolean underRepair) {
        IsUnderRepair = underRepair;
    }


    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    public boolean isNoAddress() {
        return noAddress;
    }

    public void setNoAddress(boolean noAddress) {
        this.noAddress = noAddress;
    }

    public boolean isWalkin() {
        return walkin;
    }

    public void setWalkin(boolean walkin) {
        this.walkin = walkin;
    }


    /**
     * The getter drops the Is prefix, but Gson works from fields, so JSON still uses the key
     * IsWarrantyApplicable.
     */
    public boolean isWarrantyApplicable() {
        return IsWarrantyApplicable;
    }

    public void setWarrantyApplicable(boolean warrantyApplicable) {
        IsWarrantyApplicable = warrantyApplicable;
    }

    public int getToken() {
        return Token;
    }

    public void setToken(int token) {
        Token = token;
    }

    public String getCheckInType() {
        return CheckInType;
    }

    public void setCheckInType(String checkInType) {
        CheckInType = checkInType;
    }
}
