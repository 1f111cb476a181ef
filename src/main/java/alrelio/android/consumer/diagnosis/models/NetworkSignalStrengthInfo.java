/*
 * Parcelable record of cellular network and SIM details, all kept as strings exactly as supplied,
 * including device identifiers such as the IMEI, phone number and SIM serial. It is filled either
 * through the all-fields constructor or through setters after the empty one. It moves between
 * components by parceling, which writes and reads the ten strings in one fixed order.
 */
package alrelio.android.consumer.diagnosis.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkSignalStrengthInfo implements Parcelable {
    /**
     * Values such as signal strength are stored as text, so any numeric reading has to be
     * formatted by the caller before it is set.
     */
    private String serviceState;
    private String signalStrength;
    private String signalLevel;
    private String IMEI;
    private String phoneNumber;
    private String operatorName;
    private String simCountryCode;
    private String simSerialNumber;
    private String networkType;
    private String phoneType;


    /**
     * Every field stays null until set; null strings parcel and read back as null.
     */
    public NetworkSignalStrengthInfo() {

    }

    /**
     * Arguments are taken by position in the same order as the parcel layout. Because all ten are
     * strings, swapping two of them still compiles without error.
     */
    public NetworkSignalStrengthInfo(String serviceState, String signalStrength, String signalLevel, String IMEI, String phoneNumber, String operatorName, String simCountryCode, String simSerialNumber, String networkType, String phoneType) {
        this.serviceState = serviceState;
        this.signalStrength = signalStrength;
        this.signalLevel = signalLevel;
        this.IMEI = IMEI;
        this.phoneNumber = phoneNumber;
        this.operatorName = operatorName;
        this.simCountryCode = simCountryCode;
        this.simSerialNumber = simSerialNumber;
        this.networkType = networkType;
        this.phoneType = phoneType;
    }

    /**
     * Reads in exactly the order writeToParcel writes, from service state first to phone type
     * last. A field added on one side only shifts every later value.
     */
    protected NetworkSignalStrengthInfo(Parcel in) {
        serviceState = in.readString();
        signalStrength = in.readString();
        signalLevel = in.readString();
        IMEI = in.readString();
        phoneNumber = in.readString();
        operatorName = in.readString();
        simCountryCode = in.readString();
        simSerialNumber = in.readString();
        networkType = in.readString();
        phoneType = in.readString();
    }

    /**
     * Used by Android to rebuild single records, and arrays of them, from a parcel.
     */
    public static final Creator<NetworkSignalStrengthInfo> CREATOR = new Creator<NetworkSignalStrengthInfo>() {
        @Override
        public NetworkSignalStrengthInfo createFromParcel(Parcel in) {
            return new NetworkSignalStrengthInfo(in);
        }

        @Override
        public NetworkSignalStrengthInfo[] newArray(int size) {
            return new NetworkSignalStrengthInfo[size];
        }
    };

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSimCountryCode() {
        return simCountryCode;
    }

    public void setSimCountryCode(String simCountryCode) {
        this.simCountryCode = simCountryCode;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's read order, field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(serviceState);
        parcel.writeString(signalStrength);
        parcel.writeString(signalLevel);
        parcel.writeString(IMEI);
        parcel.writeString(phoneNumber);
        parcel.writeString(operatorName);
        parcel.writeString(simCountryCode);
        parcel.writeString(simSerialNumber);
        parcel.writeString(networkType);
        parcel.writeString(phoneType);
    }
}
