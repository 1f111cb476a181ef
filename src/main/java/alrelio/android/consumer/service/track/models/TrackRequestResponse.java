/*
 * Holds the tracking details of one service request: location, engineer, address and coordinates
 * as strings, status, log entries, group details, logistics flags and a rating. As a Parcelable,
 * it can be passed between Android components. The parcel constructor and writeToParcel are a pair
 * that must stay in step: each field written is read back in the same position with the matching
 * type, and booleans are packed as one byte each. The remaining members are plain getters and
 * setters that store and hand out references directly.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.ConsumerProduct;

public class TrackRequestResponse implements Parcelable {

    /**
     * Android requires this public static CREATOR for a Parcelable. createFromParcel rebuilds an
     * instance through the protected parcel constructor, and newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<TrackRequestResponse> CREATOR = new Creator<TrackRequestResponse>() {
        @Override
        public TrackRequestResponse createFromParcel(Parcel in) {
            return new TrackRequestResponse(in);
        }

        @Override
        public TrackRequestResponse[] newArray(int size) {
            return new TrackRequestResponse[size];
        }
    };

    private ServiceLocation ServiceLocation;
    private EngineerDetails Engineer;
    private String Address;
    private String CurrentLatLng;
    private String Lat;
    private String Lng;
    private int ServiceTypeID;
    private String DeliveryDate;
    private String ReferenceID;
    private String IntegrationID;
    private int IsRatedByConsumer;
    private ConsumerProduct consumerProduct;
    private String Status;
    /**
     * List fields start as empty lists, so an object made with the no-argument constructor returns
     * empty lists rather than null until a setter or the parcel constructor replaces them.
     */
    private ArrayList<TrackLogs> Logs = new ArrayList<>();
    private boolean isCancelable;
    private boolean isReschedulable;
    private ArrayList<GroupDetail> groupDetail = new ArrayList<>();
    private boolean ShowJobSheet;
    private boolean Hidden;
    private boolean ShowLogisiticsStatus;
    private String WayBillNumber;
    private ArrayList<LogisticsStatusList> LogisticsStatusList = new ArrayList<>();
    private boolean ShowProvider;
    private int rating;


    /**
     * Leaves every field at its initializer or Java default: null strings and objects, 0 for ints
     * and false for booleans.
     */
    public TrackRequestResponse() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a read without the matching write shifts every
     * later value onto the wrong field; for example, a string read would consume the bytes written
     * for a boolean.
     */
    protected TrackRequestResponse(Parcel in) {
        ServiceLocation = in.readParcelable(alrelio.android.consumer.service.track.models.ServiceLocation.class.getClassLoader());
        Engineer = in.readParcelable(EngineerDetails.class.getClassLoader());
        Address = in.readString();
        CurrentLatLng = in.readString();
        Lat = in.readString();
        Lng = in.readString();
        ServiceTypeID = in.readInt();
        DeliveryDate = in.readString();
        ReferenceID = in.readString();
        IntegrationID = in.readString();
        IsRatedByConsumer = in.readInt();
        // Each nested Parcelable is read with its own class's loader so the Parcel can locate that
        // class's CREATOR, and a null written on the other side comes back as null.
        consumerProduct = in.readParcelable(ConsumerProduct.class.getClassLoader());
        Status = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // set through setLogs or setGroupDetail survives the round trip as null, not as an empty
        // list.
        Logs = in.createTypedArrayList(TrackLogs.CREATOR);
        // Booleans travel as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isCancelable = in.readByte() != 0;
        isReschedulable = in.readByte() != 0;
        groupDetail = in.createTypedArrayList(GroupDetail.CREATOR);
        ShowJobSheet = in.readByte() != 0;
        Hidden = in.readByte() != 0;
        ShowLogisiticsStatus = in.readByte() != 0;
        WayBillNumber = in.readString();
        ShowProvider = in.readByte() != 0;
        rating = in.readInt();
    }

    /**
     * flags are passed on unchanged to every nested Parcelable, so they are written in the same
     * context as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ServiceLocation, flags);
        dest.writeParcelable(Engineer, flags);
        dest.writeString(Address);
        dest.writeString(CurrentLatLng);
        dest.writeString(Lat);
        dest.writeString(Lng);
        dest.writeInt(ServiceTypeID);
        dest.writeString(DeliveryDate);
        dest.writeString(ReferenceID);
        dest.writeString(IntegrationID);
        dest.writeInt(IsRatedByConsumer);
        dest.writeParcelable(consumerProduct, flags);
        dest.writeString(Status);
        dest.writeTypedList(Logs);
        dest.writeByte((byte) (isCancelable ? 1 : 0));
        dest.writeByte((byte) (isReschedulable ? 1 : 0));
        dest.writeTypedList(groupDetail);
        dest.writeByte((byte) (ShowJobSheet ? 1 : 0));
        dest.writeByte((byte) (Hidden ? 1 : 0));
        dest.writeByte((byte) (ShowLogisiticsStatus ? 1 : 0));
        dest.writeString(WayBillNumber);
        dest.writeByte((byte) (ShowProvider ? 1 : 0));
        dest.writeInt(rating);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is what this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ServiceLocation getServiceLocation() {
        return ServiceLocation;
    }

    public void setServiceLocation(ServiceLocation ServiceLocation) {
        this.ServiceLocation = ServiceLocation;
    }

    public EngineerDetails getEngineer() {
        return Engineer;
    }

    public void setEngineer(EngineerDetails Engineer) {
        this.Engineer = Engineer;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCurrentLatLng() {
        return CurrentLatLng;
    }

    public void setCurrentLatLng(String CurrentLatLng) {
        this.CurrentLatLng = CurrentLatLng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public void setServiceTypeID(int ServiceTypeID) {
        this.ServiceTypeID = ServiceTypeID;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String DeliveryDate) {
        this.DeliveryDate = DeliveryDate;
    }

    public String getReferenceID() {
        return ReferenceID;
    }

    public void setReferenceID(String ReferenceID) {
        this.ReferenceID = ReferenceID;
    }

    public String getIntegrationID() {
        return IntegrationID;
    }

    public void setIntegrationID(String IntegrationID) {
        this.IntegrationID = IntegrationID;
    }

    public int getIsRatedByConsumer() {
        return IsRatedByConsumer;
    }

    public void setIsRatedByConsumer(int IsRatedByConsumer) {
        this.IsRatedByConsumer = IsRatedByConsumer;
    }

    public ConsumerProduct getConsumerProduct() {
        return consumerProduct;
    }

    public void setConsumerProduct(ConsumerProduct consumerProduct) {
        this.consumerProduct = consumerProduct;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in anything parceled afterwards.
     */
    public ArrayList<TrackLogs> getLogs() {
        return Logs;
    }

    /**
     * Keeps the given reference as is; a null passed here is what later getters and writeToParcel
     * will see.
     */
    public void setLogs(ArrayList<TrackLogs> Logs) {
        this.Logs = Logs;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public boolean isReschedulable() {
        return isReschedulable;
    }

    public void setReschedulable(boolean reschedulable) {
        isReschedulable = reschedulable;
    }

    public ArrayList<GroupDetail> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(ArrayList<GroupDetail> groupDetail) {
        this.groupDetail = groupDetail;
    }

    public boolean isShowJobSheet() {
        return ShowJobSheet;
    }

    public void setShowJobSheet(boolean showJobSheet) {
        ShowJobSheet = showJobSheet;
    }

    public boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        Hidden = hidden;
    }

    public boolean isShowLogisiticsStatus() {
        return ShowLogisiticsStatus;
    }

    public void setShowLogisiticsStatus(boolean showLogisiticsStatus) {
        ShowLogisiticsStatus = showLogisiticsStatus;
    }

    public String getWayBillNumber() {
        return WayBillNumber;
    }

    public void setWayBillNumber(String wayBillNumber) {
        WayBillNumber = wayBillNumber;
    }

    public ArrayList<LogisticsStatusList> getLogisticsStatusList() {
        return LogisticsStatusList;
    }

    public void setLogisticsStatusList(ArrayList<LogisticsStatusList> logisticsStatusList) {
        LogisticsStatusList = logisticsStatusList;
    }

    public boolean isShowProvider() {
        return ShowProvider;
    }

    public void setShowProvider(boolean showProvider) {
        ShowProvider = showProvider;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
