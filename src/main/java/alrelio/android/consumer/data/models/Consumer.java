/*
 * Carries a consumer's profile: identity, registration source, contact details and an access
 * token. Fields are filled either by JSON binding or through the Android Parcelable path. On that
 * path, writeToParcel and the Parcel constructor copy the same fields in the same fixed order, so
 * the object can pass between components, for example as an Intent extra.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import alrelio.consumer.models.user.AccessToken;

/**
 * Model class to hold the information of {@link Consumer}
 */
public class Consumer implements Parcelable {
    /**
     * Only ConsumerID is annotated; the other fields bind to JSON keys spelled exactly like their
     * names, capital letters included.
     */
    @SerializedName("ConsumerID")
    private int ConsumerID;
    private String RegisteredFrom;
    private int MobileOTP;
    private String FirstRegisteredFrom;
    private String DeviceType;
    /**
     * Zipcode and MobileOTP are ints, so a leading zero is lost and an absent value reads as 0.
     */
    private int Zipcode;
    private String MobileNo;
    private String ProfileImage;
    private String BirthDate;
    private String Name;
    private String EmailID;
    private String AlternateMobileNo;
    /**
     * Public as well as wrapped by isNew() and setNew(), so it can be set either way.
     */
    public boolean isNew;

    @SerializedName("accessToken")
    AccessToken accessToken;


    /**
     * Empty constructor for JSON binding and for callers that fill the object through setters.
     */
    public Consumer() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A Parcel has no field
     * names, so inserting, removing or reordering a line on only one side shifts every later value
     * into the wrong field.
     */
    protected Consumer(Parcel in) {
        this.ConsumerID = in.readInt();
        this.RegisteredFrom = in.readString();
        this.MobileOTP = in.readInt();
        this.FirstRegisteredFrom = in.readString();
        this.DeviceType = in.readString();
        this.Zipcode = in.readInt();
        this.MobileNo = in.readString();
        this.ProfileImage = in.readString();
        this.BirthDate = in.readString();
        this.Name = in.readString();
        this.EmailID = in.readString();
        this.AlternateMobileNo = in.readString();
        // The flag travels as one byte: any non-zero byte reads as true, matching the 1 or 0
        // written below.
        this.isNew = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format shared with the Parcel constructor above.
        dest.writeInt(this.ConsumerID);
        dest.writeString(this.RegisteredFrom);
        dest.writeInt(this.MobileOTP);
        dest.writeString(this.FirstRegisteredFrom);
        dest.writeString(this.DeviceType);
        dest.writeInt(this.Zipcode);
        dest.writeString(this.MobileNo);
        dest.writeString(this.ProfileImage);
        dest.writeString(this.BirthDate);
        dest.writeString(this.Name);
        dest.writeString(this.EmailID);
        dest.writeString(this.AlternateMobileNo);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    /**
     * The Android platform looks up this static CREATOR field by name to rebuild Consumer objects
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Consumer> CREATOR = new Parcelable.Creator<Consumer>() {
        @Override
        public Consumer createFromParcel(Parcel source) {
            return new Consumer(source);
        }

        @Override
        public Consumer[] newArray(int size) {
            return new Consumer[size];
        }
    };

    public int getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(int ConsumerID) {
        this.ConsumerID = ConsumerID;
    }

    public String getRegisteredFrom() {
        return RegisteredFrom;
    }

    public void setRegisteredFrom(String RegisteredFrom) {
        this.RegisteredFrom = RegisteredFrom;
    }

    public int getMobileOTP() {
        return MobileOTP;
    }

    public void setMobileOTP(int MobileOTP) {
        this.MobileOTP = MobileOTP;
    }

    public String getFirstRegisteredFrom() {
        return FirstRegisteredFrom;
    }

    public void setFirstRegisteredFrom(String FirstRegisteredFrom) {
        this.FirstRegisteredFrom = FirstRegisteredFrom;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public int getZipcode() {
        return Zipcode;
    }

    public void setZipcode(int Zipcode) {
        this.Zipcode = Zipcode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String BirthDate) {
        this.BirthDate = BirthDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public String getAlternateMobileNo() {
        return AlternateMobileNo;
    }

    public void setAlternateMobileNo(String AlternateMobileNo) {
        this.AlternateMobileNo = AlternateMobileNo;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
