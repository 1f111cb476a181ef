/*
 * Holds one consumer service request: numeric IDs, contact details, product and model data, the
 * schedule slot, warranty status and a list of issues, and lets the record move between Android
 * components as a Parcelable. writeToParcel writes five ints, then strings with one warranty byte
 * among them, in a fixed order; the Parcel constructor, reached through CREATOR, reads them back
 * in that order. Any field added to or moved in one method has to be matched in the other, or
 * every later value lands in the wrong field. The remaining methods are plain accessors with no
 * checks.
 */
package alrelio.android.consumer.service.models.claimFulfilment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.CustomIssue;

public class ConsumerClaimRequest implements Parcelable {

    /**
     * These five IDs are primitive ints, so an unset ID reads back as 0 rather than null.
     */
    private int ConsumerServiceRequestID;
    private int ConsumerID;
    private int ConsumerProductID;
    private int SoldPlanID;
    private int ServiceTypeID;
    /**
     * Dates, times and the slot bounds are kept as plain strings; no format is checked anywhere in
     * this class.
     */
    private String Description;
    private String Landmark;
    private String Status;
    private boolean IsUnderWarranty;
    private String ReferenceID;
    private String EscalationType;
    private String Source;
    private String IncidentDate;
    private String app;
    private String sourcedevice;
    /**
     * Holds CustomIssue entries; the getter and setter pass this same list reference in and out.
     */
    private ArrayList<CustomIssue> Issues;
    private String BrandName;
    private String slotEndTime;
    private String slotStartTime;
    private String Name;
    private String EmailID;
    private String MobileNo;
    private String SupplierJobNumber;
    private String ModelNo;
    private String ProductName;
    private String ServiceType;
    private String ProductSubCategory;
    private String scheduleDate;
    private String ProductUniqueID;
    private String AlternateMobileNo;
    private String DateOfPurchase;

    /**
     * Reads run in the write order: the five ints first, then the strings with the warranty byte
     * after Status.
     */
    protected ConsumerClaimRequest(Parcel in) {
        ConsumerServiceRequestID = in.readInt();
        ConsumerID = in.readInt();
        ConsumerProductID = in.readInt();
        SoldPlanID = in.readInt();
        ServiceTypeID = in.readInt();
        Description = in.readString();
        Landmark = in.readString();
        Status = in.readString();
        // The warranty flag is one byte; any nonzero value means under warranty.
        IsUnderWarranty = in.readByte() != 0;
        ReferenceID = in.readString();
        EscalationType = in.readString();
        Source = in.readString();
        IncidentDate = in.readString();
        app = in.readString();
        sourcedevice = in.readString();
        // From here down, each string is read in the same position it is written in writeToParcel,
        // so the two lists must stay line for line in step.
        BrandName = in.readString();
        slotEndTime = in.readString();
        slotStartTime = in.readString();
        Name = in.readString();
        EmailID = in.readString();
        MobileNo = in.readString();
        SupplierJobNumber = in.readString();
        ModelNo = in.readString();
        ProductName = in.readString();
        ServiceType = in.readString();
        ProductSubCategory = in.readString();
        scheduleDate = in.readString();
        ProductUniqueID = in.readString();
        AlternateMobileNo = in.readString();
        DateOfPurchase = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a request and newArray when it needs a typed array
     * of them.
     */
    public static final Creator<ConsumerClaimRequest> CREATOR = new Creator<ConsumerClaimRequest>() {
        @Override
        public ConsumerClaimRequest createFromParcel(Parcel in) {
            return new ConsumerClaimRequest(in);
        }

        @Override
        public ConsumerClaimRequest[] newArray(int size) {
            return new ConsumerClaimRequest[size];
        }
    };

    /**
     * Ints go first in declaration order, then Description, Landmark and Status, then the warranty
     * byte, then the remaining strings in the order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeInt(ConsumerID);
        dest.writeInt(ConsumerProductID);
        dest.writeInt(SoldPlanID);
        dest.writeInt(ServiceTypeID);
        dest.writeString(Description);
        dest.writeString(Landmark);
        dest.writeString(Status);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (IsUnderWarranty ? 1 : 0));
        dest.writeString(ReferenceID);
        dest.writeString(EscalationType);
        dest.writeString(Source);
        dest.writeString(IncidentDate);
        dest.writeString(app);
        dest.writeString(sourcedevice);
        dest.writeString(BrandName);
        dest.writeString(slotEndTime);
        dest.writeString(slotStartTime);
        dest.writeString(Name);
        dest.writeString(EmailID);
        dest.writeString(MobileNo);
        dest.writeString(SupplierJobNumber);
        dest.writeString(ModelNo);
        dest.writeString(ProductName);
        dest.writeString(ServiceType);
        dest.writeString(ProductSubCategory);
        dest.writeString(scheduleDate);
        dest.writeString(ProductUniqueID);
        dest.writeString(AlternateMobileNo);
        dest.writeString(DateOfPurchase);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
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

    public int getConsumerProductID() {
        return ConsumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        ConsumerProductID = consumerProductID;
    }

    public int getSoldPlanID() {
        return SoldPlanID;
    }

    public void setSoldPlanID(int soldPlanID) {
        SoldPlanID = soldPlanID;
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

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Exposes IsUnderWarranty; the names drop the Is prefix of the field.
     */
    public boolean isUnderWarranty() {
        return IsUnderWarranty;
    }

    public void setUnderWarranty(boolean underWarranty) {
        IsUnderWarranty = underWarranty;
    }

    public String getReferenceID() {
        return ReferenceID;
    }

    public void setReferenceID(String referenceID) {
        ReferenceID = referenceID;
    }

    public String getEscalationType() {
        return EscalationType;
    }

    public void setEscalationType(String escalationType) {
        EscalationType = escalationType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getIncidentDate() {
        return IncidentDate;
    }

    public void setIncidentDate(String incidentDate) {
        IncidentDate = incidentDate;
    }

    /**
     * The app and sourcedevice fields keep their lowercase names, which these accessors follow.
     */
    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getSourcedevice() {
        return sourcedevice;
    }

    public void setSourcedevice(String sourcedevice) {
        this.sourcedevice = sourcedevice;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this request.
     */
    public ArrayList<CustomIssue> getIssues() {
        return Issues;
    }

    /**
     * Keeps the given reference rather than a copy, so later changes by the caller show up here.
     */
    public void setIssues(ArrayList<CustomIssue> issues) {
        Issues = issues;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    /**
     * The end of the slot; it is read before the start in the parcel, matching the write order.
     */
    public String getSlotEndTime() {
        return slotEndTime;
    }

    public void setSlotEndTime(String slotEndTime) {
        this.slotEndTime = slotEndTime;
    }

    public String getSlotStartTime() {
        return slotStartTime;
    }

    public void setSlotStartTime(String slotStartTime) {
        this.slotStartTime = slotStartTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getSupplierJobNumber() {
        return SupplierJobNumber;
    }

    public void setSupplierJobNumber(String supplierJobNumber) {
        SupplierJobNumber = supplierJobNumber;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getProductSubCategory() {
        return ProductSubCategory;
    }

    public void setProductSubCategory(String productSubCategory) {
        ProductSubCategory = productSubCategory;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getProductUniqueID() {
        return ProductUniqueID;
    }

    public void setProductUniqueID(String productUniqueID) {
        ProductUniqueID = productUniqueID;
    }

    public String getAlternateMobileNo() {
        return AlternateMobileNo;
    }

    public void setAlternateMobileNo(String alternateMobileNo) {
        AlternateMobileNo = alternateMobileNo;
    }

    public String getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        DateOfPurchase = dateOfPurchase;
    }
}
