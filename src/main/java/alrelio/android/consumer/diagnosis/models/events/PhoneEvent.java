/*
 * Carries the phone's identity strings, Android version, SDK level and a root flag, each mapped by
 * Gson to a capitalized JSON key, and passes them between components as a Parcelable. Only setters
 * exist, so values are filled in one by one and leave through Gson or the parcel. The parcel
 * format is eleven strings and one int in a fixed order, and both parcel methods must keep that
 * order in step.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Identity of the phone as the phone check reads it from Build and the telephony service.
 * isRooted is "Yes" or "No".
 */
public class PhoneEvent implements Parcelable {
    @SerializedName("Brand")
    private String brand;

    @SerializedName("Device")
    private String device;

    @SerializedName("Model")
    private String model;

    @SerializedName("Hardware")
    private String hardware;

    @SerializedName("Product")
    private String product;

    @SerializedName("Manufacturer")
    private String manufacturer;

    /**
     * Imei1 and Imei2 are separate keys, and each stays null until its setter runs. Gson omits
     * null fields by default, while the parcel writes them as null.
     */
    @SerializedName("Imei1")
    private String imei1;

    @SerializedName("Imei2")
    private String imei2;

    @SerializedName("Serial")
    private String serial;

    @SerializedName("AndroidVersion")
    private String androidVersion;

    /**
     * This is the only numeric field and sits between androidVersion and isRooted in the parcel.
     * The parcel constructor must call readInt at that same place, or every later value shifts.
     */
    @SerializedName("SDKVersion")
    private int sdkVersion;

    /**
     * Kept as a string rather than a boolean, so the JSON carries the text exactly as it was set.
     */
    @SerializedName("IsRooted")
    private String isRooted;

    public PhoneEvent() {
    }

    protected PhoneEvent(Parcel in) {
        brand = in.readString();
        device = in.readString();
        model = in.readString();
        hardware = in.readString();
        product = in.readString();
        manufacturer = in.readString();
        imei1 = in.readString();
        imei2 = in.readString();
        serial = in.readString();
        androidVersion = in.readString();
        sdkVersion = in.readInt();
        isRooted = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(device);
        dest.writeString(model);
        dest.writeString(hardware);
        dest.writeString(product);
        dest.writeString(manufacturer);
        dest.writeString(imei1);
        dest.writeString(imei2);
        dest.writeString(serial);
        dest.writeString(androidVersion);
        dest.writeInt(sdkVersion);
        dest.writeString(isRooted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneEvent> CREATOR = new Creator<PhoneEvent>() {
        @Override
        public PhoneEvent createFromParcel(Parcel in) {
            return new PhoneEvent(in);
        }

        @Override
        public PhoneEvent[] newArray(int size) {
            return new PhoneEvent[size];
        }
    };

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * The setter name differs from the field name in case, but that has no effect on JSON, because
     * the key comes from the annotation.
     */
    public void setSDKVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setIsRooted(String isRooted) {
        this.isRooted = isRooted;
    }
}
