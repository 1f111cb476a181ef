/*
 * Carries a device state record (numeric ID, state name, description, active flag, two date
 * strings) with a nested DeviceStateMeta, and moves it through Android Parcels. The only
 * constructor is private and reads from a Parcel, so outside code gets instances through CREATOR.
 * writeToParcel writes the fields in a fixed order that the constructor mirrors, and the nested
 * meta object goes last as its own Parcelable.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceState implements Parcelable {

    /**
     * Outside code can only obtain instances through this creator, because the sole constructor is
     * private.
     */
    public static final Parcelable.Creator<DeviceState> CREATOR = new Parcelable.Creator<DeviceState>() {
        @Override
        public DeviceState createFromParcel(Parcel source) {
            return new DeviceState(source);
        }

        @Override
        public DeviceState[] newArray(int size) {
            return new DeviceState[size];
        }
    };
    private int DeviceStateID;
    private String DeviceState;
    private String Description;
    /**
     * Stored as an int, not a boolean; this class puts no limit on its value.
     */
    private int IsActive;
    private String CreatedDate;
    private String UpdatedDate;
    private DeviceStateMeta deviceStateMeta;

    /**
     * Each read must match the write at the same position in writeToParcel; a new field has to be
     * added at the same spot in both methods.
     */
    private DeviceState(Parcel in) {
        this.DeviceStateID = in.readInt();
        this.DeviceState = in.readString();
        this.Description = in.readString();
        this.IsActive = in.readInt();
        this.CreatedDate = in.readString();
        this.UpdatedDate = in.readString();
        // The DeviceStateMeta class loader lets the nested object be found while unparcelling; a
        // meta that was written as null comes back as null.
        this.deviceStateMeta = in.readParcelable(DeviceStateMeta.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.DeviceStateID);
        dest.writeString(this.DeviceState);
        dest.writeString(this.Description);
        dest.writeInt(this.IsActive);
        dest.writeString(this.CreatedDate);
        dest.writeString(this.UpdatedDate);
        // Passing flags on gives the nested object the same write context as this one.
        dest.writeParcelable(this.deviceStateMeta, flags);
    }

    public int getDeviceStateID() {
        return DeviceStateID;
    }

    public void setDeviceStateID(int DeviceStateID) {
        this.DeviceStateID = DeviceStateID;
    }

    public String getDeviceState() {
        return DeviceState;
    }

    public void setDeviceState(String DeviceState) {
        this.DeviceState = DeviceState;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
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

    public DeviceStateMeta getDeviceStateMeta() {
        return deviceStateMeta;
    }

    public void setDeviceStateMeta(DeviceStateMeta deviceStateMeta) {
        this.deviceStateMeta = deviceStateMeta;
    }
}
