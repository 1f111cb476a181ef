/*
 * Represents one past service request as a Parcelable record, with its schedule, reassignment
 * details, amount and linked consumer product, that also serves as a list item. Values arrive
 * through the public fields or the setters. They are written to a Parcel in a fixed order and
 * rebuilt by CREATOR through the protected constructor, which reads the same order. The type
 * method lets a ServiceItemFactory pick the list layout for this record, so an adapter can mix
 * item kinds without checking classes.
 */
package alrelio.android.consumer.service.models.services;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.services.adapter.ServiceItemFactory;
import alrelio.android.consumer.service.services.adapter.ServiceItem;

public class ServiceHistory implements Parcelable , ServiceItem {
    /**
     * Fields are public and the setters only assign them, so writing a field directly and calling
     * its setter have the same effect.
     */
    public int ConsumerServiceRequestID;
    public int ConsumerID;
    public int ConsumerProductID;
    public int ServiceTypeID;
    public String Description;
    public String Address;
    public String Status;
    public String ReassignTime;
    public String ServiceRequestType;
    /**
     * Schedule and reassignment values are kept as raw strings; nothing in this class parses them
     * or checks their format.
     */
    public String ScheduledDateTime;
    public String ScheduledFromTime;
    public String ScheduledToTime;
    public String ScheduledDay;
    public String ReassignDateTime;
    /**
     * A whole number written to the Parcel as an int, so fractional amounts cannot be carried in
     * this field.
     */
    public int ConsumerAmount;
    public ConsumerProduct consumerProduct;

    /**
     * The only constructor reads from a Parcel, so code outside this package and its subclasses
     * obtains instances through CREATOR.
     */
    protected ServiceHistory(Parcel in) {
        ConsumerServiceRequestID = in.readInt();
        ConsumerID = in.readInt();
        ConsumerProductID = in.readInt();
        ServiceTypeID = in.readInt();
        Description = in.readString();
        Address = in.readString();
        Status = in.readString();
        ReassignTime = in.readString();
        ServiceRequestType = in.readString();
        ScheduledDateTime = in.readString();
        ScheduledFromTime = in.readString();
        ScheduledToTime = in.readString();
        ScheduledDay = in.readString();
        ReassignDateTime = in.readString();
        ConsumerAmount = in.readInt();
        // ConsumerProduct's class loader is passed so the nested Parcelable can be resolved; a
        // null product written by writeParcelable comes back as null.
        consumerProduct = in.readParcelable(ConsumerProduct.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four ints, ten strings, one int, then the product. It must mirror the
        // constructor, or every later field is read out of place.
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeInt(ConsumerID);
        dest.writeInt(ConsumerProductID);
        dest.writeInt(ServiceTypeID);
        dest.writeString(Description);
        dest.writeString(Address);
        dest.writeString(Status);
        dest.writeString(ReassignTime);
        dest.writeString(ServiceRequestType);
        dest.writeString(ScheduledDateTime);
        dest.writeString(ScheduledFromTime);
        dest.writeString(ScheduledToTime);
        dest.writeString(ScheduledDay);
        dest.writeString(ReassignDateTime);
        dest.writeInt(ConsumerAmount);
        // The outer flags are forwarded so the nested product is written under the same conditions
        // as this object.
        dest.writeParcelable(consumerProduct, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from Parcels, for example from Intent extras and Bundles; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ServiceHistory> CREATOR = new Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            return new ServiceHistory(in);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReassignTime() {
        return ReassignTime;
    }

    public void setReassignTime(String reassignTime) {
        ReassignTime = reassignTime;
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

    public String getScheduledDay() {
        return ScheduledDay;
    }

    public void setScheduledDay(String scheduledDay) {
        ScheduledDay = scheduledDay;
    }

    public String getReassignDateTime() {
        return ReassignDateTime;
    }

    public void setReassignDateTime(String reassignDateTime) {
        ReassignDateTime = reassignDateTime;
    }

    public int getConsumerAmount() {
        return ConsumerAmount;
    }

    public void setConsumerAmount(int consumerAmount) {
        ConsumerAmount = consumerAmount;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record.
     */
    public ConsumerProduct getConsumerProduct() {
        return consumerProduct;
    }

    public void setConsumerProduct(ConsumerProduct consumerProduct) {
        this.consumerProduct = consumerProduct;
    }

    /**
     * Double dispatch: the factory's getHistoryLayout receives this record and chooses the view
     * type, which keeps layout choice in the factory rather than here.
     */
    @Override public int type(ServiceItemFactory serviceItemFactory) {
        return serviceItemFactory.getHistoryLayout(this);
    }
}
