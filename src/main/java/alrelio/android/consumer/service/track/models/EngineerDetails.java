/*
 * Describes a service engineer and supports two separate encodings. It holds identifiers, contact
 * details, address, working hours, workload counts, device information and verification flags.
 * Gson maps each field to the JSON key named in its SerializedName annotation, so the JSON keys
 * stay fixed even if a Java field is renamed. For passing between Android components,
 * writeToParcel flattens the twenty-three fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The public constructor takes all
 * twenty-three values by position, and no no-arg constructor is declared.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EngineerDetails implements Parcelable {
    /**
     * Gson matches JSON keys case-sensitively, so the capitalised key here must match the incoming
     * JSON exactly; the Java field name does not affect it.
     */
    @SerializedName("ServiceLocationEngineerID")
    private int serviceLocationEngineerID;
    @SerializedName("PartnerID")
    private int partnerID;
    @SerializedName("PartnerServiceLocationID")
    private int partnerServiceLocationID;
    @SerializedName("Name")
    private String name;
    @SerializedName("MobileNo")
    private String mobileNo;
    /**
     * The JSON key is Imeino, spelled exactly this way, and it maps to the imeino field.
     */
    @SerializedName("Imeino")
    private String imeino;
    @SerializedName("OtherContactNo")
    private String otherContactNo;
    @SerializedName("EmailID")
    private String emailID;
    @SerializedName("Address")
    private String address;
    /**
     * Held as an int, so a value is a plain number and keeps no leading zeros.
     */
    @SerializedName("Zipcode")
    private int zipcode;
    @SerializedName("ProfileImage")
    private String profileImage;
    /**
     * The JSON key IsPresentToday maps here. Because the field starts with "is", the getter is
     * isPresentToday and the setter is setPresentToday.
     */
    @SerializedName("IsPresentToday")
    private boolean isPresentToday;
    /**
     * Working hours are kept as strings; this class does no parsing or range checks on them.
     */
    @SerializedName("WorkingFrom")
    private String workingFrom;
    @SerializedName("WorkingTo")
    private String workingTo;
    /**
     * This maximum, productivityPerDay and assignedJobCount are independent ints; nothing here
     * compares one against another.
     */
    @SerializedName("MaxProductivityPerDay")
    private int maxProductivityPerDay;
    @SerializedName("ProductivityPerDay")
    private int productivityPerDay;
    @SerializedName("AssignedJobCount")
    private int assignedJobCount;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("DeviceType")
    private String deviceType;
    /**
     * The JSON key is IsLogout; its accessors are isLogout and setLogout.
     */
    @SerializedName("IsLogout")
    private boolean isLogout;
    @SerializedName("PoliceVerified")
    private boolean policeVerified;
    @SerializedName("AlrelioPartnered")
    private boolean alrelioPartnered;
    @SerializedName("CourtVerified")
    private boolean courtVerified;

    /**
     * Assigns each argument to the same-named field in declaration order. Seven int, eleven String
     * and five boolean parameters sit side by side, so swapping two arguments of the same type
     * still compiles but stores wrong values.
     */
    public EngineerDetails(int serviceLocationEngineerID, int partnerID, int partnerServiceLocationID, String name, String mobileNo, String imeino, String otherContactNo, String emailID, String address, int zipcode, String profileImage, boolean isPresentToday, String workingFrom, String workingTo, int maxProductivityPerDay, int productivityPerDay, int assignedJobCount, String deviceToken, String deviceType, boolean isLogout, boolean policeVerified, boolean alrelioPartnered, boolean courtVerified) {
        this.serviceLocationEngineerID = serviceLocationEngineerID;
        this.partnerID = partnerID;
        this.partnerServiceLocationID = partnerServiceLocationID;
        this.name = name;
        this.mobileNo = mobileNo;
        this.imeino = imeino;
        this.otherContactNo = otherContactNo;
        this.emailID = emailID;
        this.address = address;
        this.zipcode = zipcode;
        this.profileImage = profileImage;
        this.isPresentToday = isPresentToday;
        this.workingFrom = workingFrom;
        this.workingTo = workingTo;
        this.maxProductivityPerDay = maxProductivityPerDay;
        this.productivityPerDay = productivityPerDay;
        this.assignedJobCount = assignedJobCount;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.isLogout = isLogout;
        this.policeVerified = policeVerified;
        this.alrelioPartnered = alrelioPartnered;
        this.courtVerified = courtVerified;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field names
     * or JSON keys, so the SerializedName annotations play no part in this layout.
     */
    protected EngineerDetails(Parcel in) {
        serviceLocationEngineerID = in.readInt();
        partnerID = in.readInt();
        partnerServiceLocationID = in.readInt();
        name = in.readString();
        mobileNo = in.readString();
        imeino = in.readString();
        otherContactNo = in.readString();
        emailID = in.readString();
        address = in.readString();
        zipcode = in.readInt();
        profileImage = in.readString();
        // A byte of 1 becomes true and 0 becomes false; any other nonzero byte would also read as
        // true.
        isPresentToday = in.readByte() != 0;
        workingFrom = in.readString();
        workingTo = in.readString();
        maxProductivityPerDay = in.readInt();
        productivityPerDay = in.readInt();
        assignedJobCount = in.readInt();
        deviceToken = in.readString();
        deviceType = in.readString();
        isLogout = in.readByte() != 0;
        policeVerified = in.readByte() != 0;
        alrelioPartnered = in.readByte() != 0;
        courtVerified = in.readByte() != 0;
    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<EngineerDetails> CREATOR = new Creator<EngineerDetails>() {
        @Override
        public EngineerDetails createFromParcel(Parcel in) {
            return new EngineerDetails(in);
        }

        @Override
        public EngineerDetails[] newArray(int size) {
            // Returns an array of the requested length holding only nulls.
            return new EngineerDetails[size];
        }
    };

    public int getServiceLocationEngineerID() {
        return serviceLocationEngineerID;
    }

    public void setServiceLocationEngineerID(int serviceLocationEngineerID) {
        this.serviceLocationEngineerID = serviceLocationEngineerID;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public int getPartnerServiceLocationID() {
        return partnerServiceLocationID;
    }

    public void setPartnerServiceLocationID(int partnerServiceLocationID) {
        this.partnerServiceLocationID = partnerServiceLocationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getImeino() {
        return imeino;
    }

    public void setImeino(String imeino) {
        this.imeino = imeino;
    }

    public String getOtherContactNo() {
        return otherContactNo;
    }

    public void setOtherContactNo(String otherContactNo) {
        this.otherContactNo = otherContactNo;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getZipcode() {
        return zipcode;
    }

    public void setZipcode(int zipcode) {
        this.zipcode = zipcode;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * The getter shares its name with the field isPresentToday, which Java allows for a method and
     * a field.
     */
    public boolean isPresentToday() {
        return isPresentToday;
    }

    public void setPresentToday(boolean presentToday) {
        isPresentToday = presentToday;
    }

    public String getWorkingFrom() {
        return workingFrom;
    }

    public void setWorkingFrom(String workingFrom) {
        this.workingFrom = workingFrom;
    }

    public String getWorkingTo() {
        return workingTo;
    }

    public void setWorkingTo(String workingTo) {
        this.workingTo = workingTo;
    }

    public int getMaxProductivityPerDay() {
        return maxProductivityPerDay;
    }

    public void setMaxProductivityPerDay(int maxProductivityPerDay) {
        this.maxProductivityPerDay = maxProductivityPerDay;
    }

    public int getProductivityPerDay() {
        return productivityPerDay;
    }

    public void setProductivityPerDay(int productivityPerDay) {
        this.productivityPerDay = productivityPerDay;
    }

    public int getAssignedJobCount() {
        return assignedJobCount;
    }

    public void setAssignedJobCount(int assignedJobCount) {
        this.assignedJobCount = assignedJobCount;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public boolean isPoliceVerified() {
        return policeVerified;
    }

    public void setPoliceVerified(boolean policeVerified) {
        this.policeVerified = policeVerified;
    }

    public boolean isAlrelioPartnered() {
        return alrelioPartnered;
    }

    public void setAlrelioPartnered(boolean alrelioPartnered) {
        this.alrelioPartnered = alrelioPartnered;
    }

    public boolean isCourtVerified() {
        return courtVerified;
    }

    public void setCourtVerified(boolean courtVerified) {
        this.courtVerified = courtVerified;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceLocationEngineerID);
        dest.writeInt(partnerID);
        dest.writeInt(partnerServiceLocationID);
        // A null string is recorded as null, and readString returns null for it on the other side.
        dest.writeString(name);
        dest.writeString(mobileNo);
        dest.writeString(imeino);
        dest.writeString(otherContactNo);
        dest.writeString(emailID);
        dest.writeString(address);
        dest.writeInt(zipcode);
        dest.writeString(profileImage);
        // The boolean is written as one byte, 1 for true and 0 for false, sitting between
        // profileImage and workingFrom.
        dest.writeByte((byte) (isPresentToday ? 1 : 0));
        dest.writeString(workingFrom);
        dest.writeString(workingTo);
        dest.writeInt(maxProductivityPerDay);
        dest.writeInt(productivityPerDay);
        dest.writeInt(assignedJobCount);
        dest.writeString(deviceToken);
        dest.writeString(deviceType);
        // The four remaining flags go out last as bytes, in the same sequence in which the Parcel
        // constructor reads them.
        dest.writeByte((byte) (isLogout ? 1 : 0));
        dest.writeByte((byte) (policeVerified ? 1 : 0));
        dest.writeByte((byte) (alrelioPartnered ? 1 : 0));
        dest.writeByte((byte) (courtVerified ? 1 : 0));
    }
}
