/*
 * Holds one Wi-Fi reading that Gson parses from keys such as Status, MACAddress, SSID and Is5GHz,
 * and that Android can pass between components as a Parcelable. The Parcel constructor reads the
 * eight fields in the order writeToParcel writes them: an int, a string, three ints, two strings,
 * and finally a byte for the flag.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WifiEvent implements Parcelable {
    @SerializedName("Status")
    private int status;

    @SerializedName("MACAddress")
    private String mACAddress;

    @SerializedName("SignalStrength")
    private int signalStrength;

    @SerializedName("MaxWifiSpeed")
    private int maxWifiSpeed;

    /**
     * Kept separate from is5GHz. Neither the setters nor the parcel code derive the flag from the
     * frequency, so the two can disagree if they are set independently.
     */
    @SerializedName("Frequency")
    private int frequency;

    @SerializedName("SSID")
    private String sSID;

    @SerializedName("BSSID")
    private String bSSID;

    /**
     * Travels through a Parcel as one byte, 1 for true and 0 for false. Reading uses != 0, so any
     * nonzero byte counts as true. Its getter is named isIs5GHz.
     */
    @SerializedName("Is5GHz")
    private boolean is5GHz;

    public WifiEvent() {
    }

    protected WifiEvent(Parcel in) {
        status = in.readInt();
        mACAddress = in.readString();
        // These three int reads in a row (signal strength, max speed, frequency) must keep
        // writeToParcel's order. A mismatch here shifts the numbers silently instead of failing.
        signalStrength = in.readInt();
        maxWifiSpeed = in.readInt();
        frequency = in.readInt();
        sSID = in.readString();
        bSSID = in.readString();
        is5GHz = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(mACAddress);
        dest.writeInt(signalStrength);
        dest.writeInt(maxWifiSpeed);
        dest.writeInt(frequency);
        dest.writeString(sSID);
        dest.writeString(bSSID);
        dest.writeByte((byte) (is5GHz ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiEvent> CREATOR = new Creator<WifiEvent>() {
        @Override
        public WifiEvent createFromParcel(Parcel in) {
            return new WifiEvent(in);
        }

        @Override
        public WifiEvent[] newArray(int size) {
            return new WifiEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMACAddress() {
        return mACAddress;
    }

    public void setMACAddress(String mACAddress) {
        this.mACAddress = mACAddress;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getMaxWifiSpeed() {
        return maxWifiSpeed;
    }

    public void setMaxWifiSpeed(int maxWifiSpeed) {
        this.maxWifiSpeed = maxWifiSpeed;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getSSID() {
        return sSID;
    }

    public void setSSID(String sSID) {
        this.sSID = sSID;
    }

    public String getBSSID() {
        return bSSID;
    }

    public void setBSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    public boolean isIs5GHz() {
        return is5GHz;
    }

    public void setIs5GHz(boolean is5GHz) {
        this.is5GHz = is5GHz;
    }
}
