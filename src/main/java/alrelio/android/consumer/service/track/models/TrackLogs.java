/*
 * Represents one entry in a service request's status log and also serves as a list item, since it
 * implements both Parcelable and TrackItem. Fields are filled through the empty constructor and
 * setters, or by CREATOR from a Parcel made by writeToParcel, which moves ten of the twelve fields
 * in a fixed order, including a nested DisplayInfo. type passes this object to the factory it is
 * given, so the factory's log-specific method picks the layout.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.service.track.adapter.TrackHolderFactory;
import alrelio.android.consumer.service.track.adapter.TrackItem;

public class TrackLogs implements Parcelable, TrackItem {
    private int ConsumerServiceRequestLogID;
    private int ConsumerServiceRequestID;
    private String Status;
    private String Remarks;
    /**
     * Reason and ServiceLocationEngineerID are typed Object and are not part of the parcel, so a
     * copy rebuilt from a Parcel holds null for both.
     */
    private Object Reason;
    private String StatusDate;
    private Object ServiceLocationEngineerID;
    private String CreatedDate;
    private String UpdatedDate;
    private DisplayInfo DisplayInfo;
    /**
     * state and rating are plain ints with no range enforced here; they start at 0 and are copied
     * through the parcel.
     */
    private int state;
    private int rating;

    public TrackLogs() {
    }


    protected TrackLogs(Parcel in) {
        ConsumerServiceRequestLogID = in.readInt();
        ConsumerServiceRequestID = in.readInt();
        Status = in.readString();
        Remarks = in.readString();
        StatusDate = in.readString();
        CreatedDate = in.readString();
        UpdatedDate = in.readString();
        // Passing DisplayInfo's class loader lets Parcel create the nested object from this app's
        // classes; a null written by writeParcelable comes back as null.
        DisplayInfo = in.readParcelable(DisplayInfo.class.getClassLoader());
        state = in.readInt();
        rating = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConsumerServiceRequestLogID);
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeString(Status);
        dest.writeString(Remarks);
        dest.writeString(StatusDate);
        dest.writeString(CreatedDate);
        dest.writeString(UpdatedDate);
        // Writes DisplayInfo between UpdatedDate and state, the same slot the constructor reads it
        // from, and passes flags on to it.
        dest.writeParcelable(DisplayInfo, flags);
        dest.writeInt(state);
        dest.writeInt(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackLogs> CREATOR = new Creator<TrackLogs>() {
        @Override
        public TrackLogs createFromParcel(Parcel in) {
            return new TrackLogs(in);
        }

        @Override
        public TrackLogs[] newArray(int size) {
            return new TrackLogs[size];
        }
    };

    public int getConsumerServiceRequestLogID() {
        return ConsumerServiceRequestLogID;
    }

    public void setConsumerServiceRequestLogID(int consumerServiceRequestLogID) {
        ConsumerServiceRequestLogID = consumerServiceRequestLogID;
    }

    public int getConsumerServiceRequestID() {
        return ConsumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        ConsumerServiceRequestID = consumerServiceRequestID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public Object getReason() {
        return Reason;
    }

    public void setReason(Object reason) {
        Reason = reason;
    }

    public String getStatusDate() {
        return StatusDate;
    }

    public void setStatusDate(String statusDate) {
        StatusDate = statusDate;
    }

    public Object getServiceLocationEngineerID() {
        return ServiceLocationEngineerID;
    }

    public void setServiceLocationEngineerID(Object serviceLocationEngineerID) {
        ServiceLocationEngineerID = serviceLocationEngineerID;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    /**
     * The return type is spelled with its full package name because the field DisplayInfo has the
     * same simple name as its type.
     */
    public alrelio.android.consumer.service.track.models.DisplayInfo getDisplayInfo() {
        return DisplayInfo;
    }

    public void setDisplayInfo(alrelio.android.consumer.service.track.models.DisplayInfo displayInfo) {
        DisplayInfo = displayInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }


    /**
     * Lets a caller get each item's view type without checking its class: the factory's
     * getLogLayout receives this TrackLogs, and its int result is returned unchanged.
     */
    @Override
    public int type(TrackHolderFactory.HolderFactory factory) {
        return factory.getLogLayout(this);
    }
}
