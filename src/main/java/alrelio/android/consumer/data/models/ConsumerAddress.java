/*
 * Holds one saved address of a consumer: address text, landmark, coordinates, address type,
 * zipcode, creation date and an active flag. It is bound to JSON through Gson annotations and
 * moves between Android components as a Parcelable. The Parcel constructor reads fields in the
 * same order writeToParcel writes them.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model created for holding a Consumer Address
 */
public class ConsumerAddress implements Parcelable {

    public ConsumerAddress() {
    }

    /**
     * Presets only the address type, for building a new address of a given kind. IDs and numeric
     * fields stay at 0 and the other strings stay null.
     */
    public ConsumerAddress(String addressType) {
        this.addressType = addressType;
    }

    @Expose
    @SerializedName("ConsumerFavouriteLocationID")
    private int consumerFavouriteLocationID;
    @Expose
    @SerializedName("ConsumerID")
    private int consumerID;
    @Expose
    @SerializedName("Landmark")
    private String landmark;
    @Expose
    @SerializedName("Address")
    private String address;
    /**
     * Latitude and longitude are kept as strings exactly as received, so callers must parse them
     * before any numeric use, and either may be null.
     */
    @Expose
    @SerializedName("Lat")
    private String lat;
    @Expose
    @SerializedName("Lng")
    private String lng;
    @Expose
    @SerializedName("AddressType")
    private String addressType;
    @Expose
    @SerializedName("Zipcode")
    private int zipcode;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    private boolean isActive;

    /**
     * The read order must stay identical to writeToParcel below, since a Parcel is a plain
     * sequence of values without names.
     */
    protected ConsumerAddress(Parcel in) {
        this.consumerFavouriteLocationID = in.readInt();
        this.consumerID = in.readInt();
        this.landmark = in.readString();
        this.address = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.addressType = in.readString();
        this.zipcode = in.readInt();
        this.createdDate = in.readString();
        // The active flag is restored from a byte, with non-zero meaning true.
        this.isActive = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.consumerFavouriteLocationID);
        dest.writeInt(this.consumerID);
        dest.writeString(this.landmark);
        dest.writeString(this.address);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.addressType);
        dest.writeInt(this.zipcode);
        dest.writeString(this.createdDate);
        // The flag is written as a single byte, 1 for true and 0 for false, matching the read in
        // the constructor.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR is the static field Android uses to rebuild ConsumerAddress objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ConsumerAddress> CREATOR = new Parcelable.Creator<ConsumerAddress>() {
        @Override
        public ConsumerAddress createFromParcel(Parcel source) {
            return new ConsumerAddress(source);
        }

        @Override
        public ConsumerAddress[] newArray(int size) {
            return new ConsumerAddress[size];
        }
    };

    public int getConsumerFavouriteLocationID() {
        return consumerFavouriteLocationID;
    }

    public void setConsumerFavouriteLocationID(int consumerFavouriteLocationID) {
        this.consumerFavouriteLocationID = consumerFavouriteLocationID;
    }

    public int getConsumerID() {
        return consumerID;
    }

    public void setConsumerID(int consumerID) {
        this.consumerID = consumerID;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public int getZipcode() {
        return zipcode;
    }

    public void setZipcode(int zipcode) {
        this.zipcode = zipcode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
