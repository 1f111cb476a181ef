/*
 * Carries two parallel sets of telephony readings, one for the JSON key suffix 1 and one for
 * suffix 2, plus a status code and an error text. Gson parses it, and Android passes it between
 * components as a Parcelable. The first set (prefix _1 and the flag _11Sim) and the second set
 * (prefix _2 and _22Sim) mirror each other field for field. writeToParcel and the Parcel
 * constructor walk all twenty-two fields in the same fixed order, so adding or moving a field
 * means changing both together. Booleans travel as a single byte.
 */
package alrelio.android.consumer.diagnosis.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NetworkEvent implements Parcelable {

    /**
     * Gson fills it from Status. If the key is missing, it keeps the Java default of 0, as do the
     * other int fields here.
     */
    @SerializedName("Status")
    private int status;

    @SerializedName("Error")
    private String error;

    /**
     * Flag for the first set, from the JSON key SIM1. Its accessors are is_11Sim and set_11Sim,
     * which sit after the string accessors at the end of the class.
     */
    @SerializedName("SIM1")
    private boolean _11Sim;

    @SerializedName("SignalStrength1")
    private int _1signalStrength;

    @SerializedName("StateOfService1")
    private String _1stateOfService;

    @SerializedName("IMEI1")
    private String _1iMEI;

    @SerializedName("PhoneNumber1")
    private String _1phoneNumber;

    @SerializedName("OperatorName1")
    private String _1operatorName;

    @SerializedName("SimCountryCode1")
    private String _1simCountryCode;

    @SerializedName("SimSerialNumber1")
    private String _1simSerialNumber;

    @SerializedName("NetworkType1")
    private String _1networkType;

    @SerializedName("PhoneType1")
    private String _1phoneType;

    /**
     * Second-set counterpart of _11Sim, from the key SIM2. Every _2 field below matches a _1 field
     * above, under the same JSON name with 2 in place of 1.
     */
    @SerializedName("SIM2")
    private boolean _22Sim;

    @SerializedName("SignalStrength2")
    private int _2signalStrength;

    @SerializedName("StateOfService2")
    private String _2stateOfService;

    @SerializedName("IMEI2")
    private String _2iMEI;

    @SerializedName("PhoneNumber2")
    private String _2phoneNumber;

    @SerializedName("OperatorName2")
    private String _2operatorName;

    @SerializedName("SimCountryCode2")
    private String _2simCountryCode;

    @SerializedName("SimSerialNumber2")
    private String _2simSerialNumber;

    @SerializedName("NetworkType2")
    private String _2networkType;

    @SerializedName("PhoneType2")
    private String _2phoneType;


    /**
     * No-argument constructor for building an instance through the setters. Any field left unset
     * stays null, 0 or false.
     */
    public NetworkEvent() {
    }

    /**
     * Must read in the exact order writeToParcel writes: an int, a string, then for each set one
     * byte, one int and eight strings. With eight strings in a row per set, a misplaced read does
     * not throw; it just shifts values into the wrong fields.
     */
    protected NetworkEvent(Parcel in) {
        status = in.readInt();
        error = in.readString();
        // Any byte other than 0 means true. writeToParcel stores true as 1, so a set flag reads
        // back as 1 != 0, which is true.
        _11Sim = in.readByte() != 0;
        _1signalStrength = in.readInt();
        _1stateOfService = in.readString();
        _1iMEI = in.readString();
        _1phoneNumber = in.readString();
        _1operatorName = in.readString();
        _1simCountryCode = in.readString();
        _1simSerialNumber = in.readString();
        _1networkType = in.readString();
        _1phoneType = in.readString();
        // Start of the second set, which mirrors the first: a byte flag, an int signal strength,
        // then the eight strings in the same order as for set 1.
        _22Sim = in.readByte() != 0;
        _2signalStrength = in.readInt();
        _2stateOfService = in.readString();
        _2iMEI = in.readString();
        _2phoneNumber = in.readString();
        _2operatorName = in.readString();
        _2simCountryCode = in.readString();
        _2simSerialNumber = in.readString();
        _2networkType = in.readString();
        _2phoneType = in.readString();
    }

    /**
     * Writes status, error, the ten set-1 fields and then the ten set-2 fields. The Parcel
     * constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(error);
        // The flag goes out as one byte, 1 for true and 0 for false, and the constructor turns it
        // back with != 0.
        dest.writeByte((byte) (_11Sim ? 1 : 0));
        dest.writeInt(_1signalStrength);
        dest.writeString(_1stateOfService);
        dest.writeString(_1iMEI);
        dest.writeString(_1phoneNumber);
        dest.writeString(_1operatorName);
        dest.writeString(_1simCountryCode);
        dest.writeString(_1simSerialNumber);
        dest.writeString(_1networkType);
        dest.writeString(_1phoneType);
        dest.writeByte((byte) (_22Sim ? 1 : 0));
        dest.writeInt(_2signalStrength);
        dest.writeString(_2stateOfService);
        dest.writeString(_2iMEI);
        dest.writeString(_2phoneNumber);
        dest.writeString(_2operatorName);
        dest.writeString(_2simCountryCode);
        dest.writeString(_2simSerialNumber);
        dest.writeString(_2networkType);
        dest.writeString(_2phoneType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates an array of
     * the requested size, filled with null.
     */
    public static final Creator<NetworkEvent> CREATOR = new Creator<NetworkEvent>() {
        @Override
        public NetworkEvent createFromParcel(Parcel in) {
            return new NetworkEvent(in);
        }

        @Override
        public NetworkEvent[] newArray(int size) {
            return new NetworkEvent[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Accessor names keep the field names as they stand, including the leading underscore and
     * digit, for example get_1signalStrength and get_2iMEI.
     */
    public int get_1signalStrength() {
        return _1signalStrength;
    }

    public void set_1signalStrength(int _1signalStrength) {
        this._1signalStrength = _1signalStrength;
    }

    public String get_1stateOfService() {
        return _1stateOfService;
    }

    public void set_1stateOfService(String _1stateOfService) {
        this._1stateOfService = _1stateOfService;
    }

    public String get_1iMEI() {
        return _1iMEI;
    }

    public void set_1iMEI(String _1iMEI) {
        this._1iMEI = _1iMEI;
    }

    public String get_1phoneNumber() {
        return _1phoneNumber;
    }

    public void set_1phoneNumber(String _1phoneNumber) {
        this._1phoneNumber = _1phoneNumber;
    }

    public String get_1operatorName() {
        return _1operatorName;
    }

    public void set_1operatorName(String _1operatorName) {
        this._1operatorName = _1operatorName;
    }

    public String get_1simCountryCode() {
        return _1simCountryCode;
    }

    public void set_1simCountryCode(String _1simCountryCode) {
        this._1simCountryCode = _1simCountryCode;
    }

    public String get_1simSerialNumber() {
        return _1simSerialNumber;
    }

    public void set_1simSerialNumber(String _1simSerialNumber) {
        this._1simSerialNumber = _1simSerialNumber;
    }

    public String get_1networkType() {
        return _1networkType;
    }

    public void set_1networkType(String _1networkType) {
        this._1networkType = _1networkType;
    }

    public String get_1phoneType() {
        return _1phoneType;
    }

    public void set_1phoneType(String _1phoneType) {
        this._1phoneType = _1phoneType;
    }

    public int get_2signalStrength() {
        return _2signalStrength;
    }

    public void set_2signalStrength(int _2signalStrength) {
        this._2signalStrength = _2signalStrength;
    }

    public String get_2stateOfService() {
        return _2stateOfService;
    }

    public void set_2stateOfService(String _2stateOfService) {
        this._2stateOfService = _2stateOfService;
    }

    public String get_2iMEI() {
        return _2iMEI;
    }

    public void set_2iMEI(String _2iMEI) {
        this._2iMEI = _2iMEI;
    }

    public String get_2phoneNumber() {
        return _2phoneNumber;
    }

    public void set_2phoneNumber(String _2phoneNumber) {
        this._2phoneNumber = _2phoneNumber;
    }

    public String get_2operatorName() {
        return _2operatorName;
    }

    public void set_2operatorName(String _2operatorName) {
        this._2operatorName = _2operatorName;
    }

    public String get_2simCountryCode() {
        return _2simCountryCode;
    }

    public void set_2simCountryCode(String _2simCountryCode) {
        this._2simCountryCode = _2simCountryCode;
    }

    public String get_2simSerialNumber() {
        return _2simSerialNumber;
    }

    public void set_2simSerialNumber(String _2simSerialNumber) {
        this._2simSerialNumber = _2simSerialNumber;
    }

    public String get_2networkType() {
        return _2networkType;
    }

    public void set_2networkType(String _2networkType) {
        this._2networkType = _2networkType;
    }

    public String get_2phoneType() {
        return _2phoneType;
    }

    public void set_2phoneType(String _2phoneType) {
        this._2phoneType = _2phoneType;
    }

    public boolean is_11Sim() {
        return _11Sim;
    }

    public void set_11Sim(boolean _11Sim) {
        this._11Sim = _11Sim;
    }

    public boolean is_22Sim() {
        return _22Sim;
    }

    public void set_22Sim(boolean _22Sim) {
        this._22Sim = _22Sim;
    }
}
