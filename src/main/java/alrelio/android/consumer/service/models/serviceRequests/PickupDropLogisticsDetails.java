/*
 * Describes one logistics pickup-and-drop record as a Parcelable. Its twenty-one private fields
 * are written by writeToParcel and read back by the protected Parcel constructor in the same
 * order, and the last field nests a list of PickupDocuments through that class's CREATOR.
 * Addresses, pincodes, times and URLs are kept as strings and never parsed here. The getters and
 * setters store and return values without checks.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PickupDropLogisticsDetails implements Parcelable {

    /**
     * A long, paired with writeLong and readLong; changing its type on only one side would
     * misalign every field after it.
     */
    private long LogisticsRequestID;
    private String Client;
    private String Vendor;
    private String WaybillNumber;
    private String PickUpAddress;
    /**
     * As a String, a pincode such as 040001 keeps its leading zero, which an int field would drop.
     */
    private String PickUpPincode;
    private String PickUpTime;
    private String ScheduledPickUpFromTime;
    private String ScheduledPickUpToTime;
    private String DropAddress;
    private String DropPincode;
    private String DropTime;
    private String Status;
    private int NumberOfAttempts;
    private String PickUpContactNo;
    private String DropContactNo;
    /**
     * Active and Archived are plain ints, so any value is parcelled as-is and not limited to 0 and
     * 1.
     */
    private int Active;
    private int Archived;
    private String packingSlipUrl;
    private String invoiceUrl;
    /**
     * Each element's format inside the stream is defined by PickupDocuments' own writeToParcel and
     * constructor.
     */
    private ArrayList<PickupDocuments> logisticsDocs;

    /**
     * The only constructor; it reads values in the exact order writeToParcel writes them, ending
     * with the nested document list.
     */
    protected PickupDropLogisticsDetails(Parcel in) {
        LogisticsRequestID = in.readLong();
        Client = in.readString();
        Vendor = in.readString();
        WaybillNumber = in.readString();
        PickUpAddress = in.readString();
        PickUpPincode = in.readString();
        PickUpTime = in.readString();
        ScheduledPickUpFromTime = in.readString();
        ScheduledPickUpToTime = in.readString();
        DropAddress = in.readString();
        DropPincode = in.readString();
        DropTime = in.readString();
        Status = in.readString();
        NumberOfAttempts = in.readInt();
        PickUpContactNo = in.readString();
        DropContactNo = in.readString();
        Active = in.readInt();
        Archived = in.readInt();
        packingSlipUrl = in.readString();
        invoiceUrl = in.readString();
        // Rebuilds each element through PickupDocuments.CREATOR; a list written as null reads back
        // as null.
        logisticsDocs = in.createTypedArrayList(PickupDocuments.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(LogisticsRequestID);
        dest.writeString(Client);
        dest.writeString(Vendor);
        dest.writeString(WaybillNumber);
        dest.writeString(PickUpAddress);
        dest.writeString(PickUpPincode);
        dest.writeString(PickUpTime);
        dest.writeString(ScheduledPickUpFromTime);
        dest.writeString(ScheduledPickUpToTime);
        dest.writeString(DropAddress);
        dest.writeString(DropPincode);
        dest.writeString(DropTime);
        dest.writeString(Status);
        dest.writeInt(NumberOfAttempts);
        dest.writeString(PickUpContactNo);
        dest.writeString(DropContactNo);
        dest.writeInt(Active);
        dest.writeInt(Archived);
        dest.writeString(packingSlipUrl);
        dest.writeString(invoiceUrl);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel.
        dest.writeTypedList(logisticsDocs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by name to rebuild an instance from a Parcel or to allocate an
     * array of them.
     */
    public static final Creator<PickupDropLogisticsDetails> CREATOR = new Creator<PickupDropLogisticsDetails>() {
        @Override
        public PickupDropLogisticsDetails createFromParcel(Parcel in) {
            return new PickupDropLogisticsDetails(in);
        }

        @Override
        public PickupDropLogisticsDetails[] newArray(int size) {
            return new PickupDropLogisticsDetails[size];
        }
    };

    public long getLogisticsRequestID() {
        return LogisticsRequestID;
    }

    public void setLogisticsRequestID(long logisticsRequestID) {
        LogisticsRequestID = logisticsRequestID;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getWaybillNumber() {
        return WaybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        WaybillNumber = waybillNumber;
    }

    public String getPickUpAddress() {
        return PickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        PickUpAddress = pickUpAddress;
    }

    public String getPickUpPincode() {
        return PickUpPincode;
    }

    public void setPickUpPincode(String pickUpPincode) {
        PickUpPincode = pickUpPincode;
    }

    public String getPickUpTime() {
        return PickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        PickUpTime = pickUpTime;
    }

    public String getScheduledPickUpFromTime() {
        return ScheduledPickUpFromTime;
    }

    public void setScheduledPickUpFromTime(String scheduledPickUpFromTime) {
        ScheduledPickUpFromTime = scheduledPickUpFromTime;
    }

    public String getScheduledPickUpToTime() {
        return ScheduledPickUpToTime;
    }

    public void setScheduledPickUpToTime(String scheduledPickUpToTime) {
        ScheduledPickUpToTime = scheduledPickUpToTime;
    }

    public String getDropAddress() {
        return DropAddress;
    }

    public void setDropAddress(String dropAddress) {
        DropAddress = dropAddress;
    }

    public String getDropPincode() {
        return DropPincode;
    }

    public void setDropPincode(String dropPincode) {
        DropPincode = dropPincode;
    }

    public String getDropTime() {
        return DropTime;
    }

    public void setDropTime(String dropTime) {
        DropTime = dropTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getNumberOfAttempts() {
        return NumberOfAttempts;
    }

    public void setNumberOfAttempts(int numberOfAttempts) {
        NumberOfAttempts = numberOfAttempts;
    }

    public String getPickUpContactNo() {
        return PickUpContactNo;
    }

    public void setPickUpContactNo(String pickUpContactNo) {
        PickUpContactNo = pickUpContactNo;
    }

    public String getDropContactNo() {
        return DropContactNo;
    }

    public void setDropContactNo(String dropContactNo) {
        DropContactNo = dropContactNo;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    public int getArchived() {
        return Archived;
    }

    public void setArchived(int archived) {
        Archived = archived;
    }

    public String getPackingSlipUrl() {
        return packingSlipUrl;
    }

    public void setPackingSlipUrl(String packingSlipUrl) {
        this.packingSlipUrl = packingSlipUrl;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record.
     */
    public ArrayList<PickupDocuments> getLogisticsDocs() {
        return logisticsDocs;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show up here.
     */
    public void setLogisticsDocs(ArrayList<PickupDocuments> logisticsDocs) {
        this.logisticsDocs = logisticsDocs;
    }
}
