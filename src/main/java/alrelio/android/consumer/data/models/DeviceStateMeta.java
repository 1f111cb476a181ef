/*
 * Stores the settings for one device state as thirteen ints (two IDs, the active flag, and flags
 * for tag and device edits, deletion, bill addition, serviceability and which help screens to
 * show) plus two date strings, and serialises them through Android Parcels. DeviceState writes
 * this object inside its own parcel, so these bytes come right after the parent's UpdatedDate. The
 * Parcel constructor and writeToParcel share one order: all thirteen ints, then the two strings.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStateMeta implements Parcelable {

    public static final Parcelable.Creator<DeviceStateMeta> CREATOR = new Parcelable.Creator<DeviceStateMeta>() {
        @Override
        public DeviceStateMeta createFromParcel(Parcel source) {
            return new DeviceStateMeta(source);
        }

        @Override
        public DeviceStateMeta[] newArray(int size) {
            return new DeviceStateMeta[size];
        }
    };
    /**
     * Identifier of this meta record, separate from DeviceStateID below.
     */
    private int DeviceStateMetaID;
    /**
     * Holds the same kind of ID as DeviceState's DeviceStateID; nothing in this class checks that
     * the two agree.
     */
    private int DeviceStateID;
    /**
     * These flags are ints, not booleans, and nothing here limits them to 0 or 1, so each caller
     * chooses its own test, such as non-zero or equal to 1.
     */
    private int IsTagEditable;
    private int IsDeviceEditable;
    private int IsDeviceDeletable;
    private int AllowBillAddition;
    private int IsServiceable;
    private int ShowFindServiceCenter;
    private int ShowServiceEstimator;
    private int ShowAlrelioGuide;
    private int ShowGetInTouch;
    private int ShowTrackRequest;
    private int IsActive;
    /**
     * Dates stay as raw strings; no parsing or format check happens here, so null or any text
     * survives a parcel round trip unchanged.
     */
    private String CreatedDate;
    private String UpdatedDate;


    /**
     * Thirteen readInt calls and then two readString calls, matching writeToParcel exactly. A
     * Parcel holds no field names, so a reorder in only one method shifts every later value. For
     * example, if IsServiceable were written before AllowBillAddition but read after it, the two
     * flags would silently swap.
     */
    protected DeviceStateMeta(Parcel in) {
        this.DeviceStateMetaID = in.readInt();
        this.DeviceStateID = in.readInt();
        this.IsTagEditable = in.readInt();
        this.IsDeviceEditable = in.readInt();
        this.IsDeviceDeletable = in.readInt();
        this.AllowBillAddition = in.readInt();
        this.IsServiceable = in.readInt();
        this.ShowFindServiceCenter = in.readInt();
        this.ShowServiceEstimator = in.readInt();
        this.ShowAlrelioGuide = in.readInt();
        this.ShowGetInTouch = in.readInt();
        this.ShowTrackRequest = in.readInt();
        this.IsActive = in.readInt();
        this.CreatedDate = in.readString();
        this.UpdatedDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints in declaration order and then the two date strings; the getters and setters
     * below are in a different order, and that order has no effect on the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.DeviceStateMetaID);
        dest.writeInt(this.DeviceStateID);
        dest.writeInt(this.IsTagEditable);
        dest.writeInt(this.IsDeviceEditable);
        dest.writeInt(this.IsDeviceDeletable);
        dest.writeInt(this.AllowBillAddition);
        dest.writeInt(this.IsServiceable);
        dest.writeInt(this.ShowFindServiceCenter);
        dest.writeInt(this.ShowServiceEstimator);
        dest.writeInt(this.ShowAlrelioGuide);
        dest.writeInt(this.ShowGetInTouch);
        dest.writeInt(this.ShowTrackRequest);
        dest.writeInt(this.IsActive);
        dest.writeString(this.CreatedDate);
        dest.writeString(this.UpdatedDate);
    }

    public int getDeviceStateMetaID() {
        return DeviceStateMetaID;
    }

    public void setDeviceStateMetaID(int DeviceStateMetaID) {
        this.DeviceStateMetaID = DeviceStateMetaID;
    }

    public int getDeviceStateID() {
        return DeviceStateID;
    }

    public void setDeviceStateID(int DeviceStateID) {
        this.DeviceStateID = DeviceStateID;
    }

    public int getIsTagEditable() {
        return IsTagEditable;
    }

    public void setIsTagEditable(int IsTagEditable) {
        this.IsTagEditable = IsTagEditable;
    }

    public int getIsDeviceEditable() {
        return IsDeviceEditable;
    }

    public void setIsDeviceEditable(int IsDeviceEditable) {
        this.IsDeviceEditable = IsDeviceEditable;
    }

    public int getIsDeviceDeletable() {
        return IsDeviceDeletable;
    }

    public void setIsDeviceDeletable(int IsDeviceDeletable) {
        this.IsDeviceDeletable = IsDeviceDeletable;
    }

    public int getIsServiceable() {
        return IsServiceable;
    }

    public void setIsServiceable(int IsServiceable) {
        this.IsServiceable = IsServiceable;
    }

    public int getAllowBillAddition() {
        return AllowBillAddition;
    }

    public void setAllowBillAddition(int AllowBillAddition) {
        this.AllowBillAddition = AllowBillAddition;
    }

    public int getShowFindServiceCenter() {
        return ShowFindServiceCenter;
    }

    public void setShowFindServiceCenter(int ShowFindServiceCenter) {
        this.ShowFindServiceCenter = ShowFindServiceCenter;
    }

    public int getShowServiceEstimator() {
        return ShowServiceEstimator;
    }

    public void setShowServiceEstimator(int ShowServiceEstimator) {
        this.ShowServiceEstimator = ShowServiceEstimator;
    }

    public int getShowAlrelioGuide() {
        return ShowAlrelioGuide;
    }

    public void setShowAlrelioGuide(int ShowAlrelioGuide) {
        this.ShowAlrelioGuide = ShowAlrelioGuide;
    }

    public int getShowGetInTouch() {
        return ShowGetInTouch;
    }

    public void setShowGetInTouch(int ShowGetInTouch) {
        this.ShowGetInTouch = ShowGetInTouch;
    }

    public int getShowTrackRequest() {
        return ShowTrackRequest;
    }

    public void setShowTrackRequest(int ShowTrackRequest) {
        this.ShowTrackRequest = ShowTrackRequest;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int IsActive) {
        this.IsActive = IsActive;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }
}
