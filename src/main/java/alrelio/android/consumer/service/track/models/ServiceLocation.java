/*
 * Holds one service location record that arrives as JSON and can be passed between Android
 * components as a Parcel. Gson's @SerializedName annotations bind each field to a capitalized JSON
 * key. The full constructor fills every field at once, and plain getters and setters expose each
 * one. writeToParcel and the Parcel constructor copy the same thirty fields in the same order, and
 * Android calls CREATOR to rebuild an instance, so those two methods must always be changed
 * together.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceLocation implements Parcelable {
    /**
     * The value string must match the JSON key exactly, including case, because Gson uses it in
     * place of the Java field name; renaming the field is harmless, but editing the annotation
     * changes which key is read and written.
     */
    @SerializedName(value = "PartnerServiceLocationID")
    private int partnerServiceLocationID;

    @SerializedName(value = "PartnerID")
    private int partnerID;

    @SerializedName(value = "ServiceLocationName")
    private String serviceLocationName;

    @SerializedName(value = "WorkingFrom")
    private String workingFrom;

    @SerializedName(value = "WorkingTo")
    private String workingTo;

    @SerializedName(value = "WorkingDays")
    private String workingDays;

    @SerializedName(value = "Landmark")
    private String landmark;

    @SerializedName(value = "Address")
    private String address;

    /**
     * Kept as an int, so when read through Gson a missing key leaves 0, and a value Gson cannot
     * read as an int fails the parse.
     */
    @SerializedName(value = "ZipCode")
    private int zipCode;

    /**
     * lat and lng stay as strings exactly as received; a caller that needs numbers must parse them
     * itself and handle null or non-numeric text.
     */
    @SerializedName(value = "Lat")
    private String lat;

    @SerializedName(value = "Lng")
    private String lng;

    @SerializedName(value = "OnSiteCharges")
    private int onSiteCharges;

    @SerializedName(value = "ContactNo1")
    private String contactNo1;

    @SerializedName(value = "ContactNo2")
    private String contactNo2;

    @SerializedName(value = "Rating")
    private String rating;

    /**
     * Both dates are kept as the raw strings received; nothing in this class parses or compares
     * them.
     */
    @SerializedName(value = "CreatedDate")
    private String createdDate;

    @SerializedName(value = "ModifiedDate")
    private String modifiedDate;

    @SerializedName(value = "BlockReason")
    private String blockReason;

    @SerializedName(value = "BlockDate")
    private String blockDate;

    /**
     * These four flags and isBrandAuthorised are primitives, so a key absent from the JSON reads
     * as false rather than null.
     */
    @SerializedName(value = "IsBlocked")
    private boolean isBlocked;

    @SerializedName(value = "IsActive")
    private boolean isActive;

    @SerializedName(value = "IsNewlyAdded")
    private boolean isNewlyAdded;

    @SerializedName(value = "IsNonPartner")
    private boolean isNonPartner;

    @SerializedName(value = "PickupRadius")
    private int pickupRadius;

    @SerializedName(value = "VATNumber")
    private String vatNumber;

    @SerializedName(value = "ServiceTaxNumber")
    private String serviceTaxNumber;

    @SerializedName(value = "CSTNumber")
    private String cstNumber;

    @SerializedName(value = "PANNumber")
    private String panNumber;

    @SerializedName(value = "IsBrandAuthorised")
    private boolean isBrandAuthorised;

    @SerializedName(value = "BrandID")
    private int brandID;

    /**
     * Assigns each argument to the field of the same name with no checks, and any String may be
     * null. Because the list is long and positional, two neighbouring String or int arguments can
     * be swapped without a compile error.
     */
    public ServiceLocation(int partnerServiceLocationID, int partnerID, String serviceLocationName,
                           String workingFrom, String workingTo, String workingDays, String landmark,
                           String address, int zipCode, String lat, String lng, int onSiteCharges,
                           String contactNo1, String contactNo2, String rating, String createdDate,
                           String modifiedDate, String blockReason, String blockDate, boolean isBlocked,
                           boolean isActive, boolean isNewlyAdded, boolean isNonPartner, int pickupRadius,
                           String vatNumber, String serviceTaxNumber, String cstNumber, String panNumber,
                           boolean isBrandAuthorised, int brandID) {
        this.partnerServiceLocationID = partnerServiceLocationID;
        this.partnerID = partnerID;
        this.serviceLocationName = serviceLocationName;
        this.workingFrom = workingFrom;
        this.workingTo = workingTo;
        this.workingDays = workingDays;
        this.landmark = landmark;
        this.address = address;
        this.zipCode = zipCode;
        this.lat = lat;
        this.lng = lng;
        this.onSiteCharges = onSiteCharges;
        this.contactNo1 = contactNo1;
        this.contactNo2 = contactNo2;
        this.rating = rating;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.blockReason = blockReason;
        this.blockDate = blockDate;
        this.isBlocked = isBlocked;
        this.isActive = isActive;
        this.isNewlyAdded = isNewlyAdded;
        this.isNonPartner = isNonPartner;
        this.pickupRadius = pickupRadius;
        this.vatNumber = vatNumber;
        this.serviceTaxNumber = serviceTaxNumber;
        this.cstNumber = cstNumber;
        this.panNumber = panNumber;
        this.isBrandAuthorised = isBrandAuthorised;
        this.brandID = brandID;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading fields in exactly the
     * order they were written. A Parcel carries no field names, so an inserted, dropped or
     * reordered read shifts every later value; for example, reading zipCode after lat would take
     * lat's string slot as an int and misread everything after it.
     */
    protected ServiceLocation(Parcel in) {
        partnerServiceLocationID = in.readInt();
        partnerID = in.readInt();
        serviceLocationName = in.readString();
        workingFrom = in.readString();
        workingTo = in.readString();
        workingDays = in.readString();
        landmark = in.readString();
        address = in.readString();
        zipCode = in.readInt();
        lat = in.readString();
        lng = in.readString();
        onSiteCharges = in.readInt();
        contactNo1 = in.readString();
        contactNo2 = in.readString();
        rating = in.readString();
        createdDate = in.readString();
        modifiedDate = in.readString();
        blockReason = in.readString();
        blockDate = in.readString();
        // Each boolean travels as one byte; any nonzero byte reads as true, which matches the 1 or
        // 0 written by writeToParcel.
        isBlocked = in.readByte() != 0;
        isActive = in.readByte() != 0;
        isNewlyAdded = in.readByte() != 0;
        isNonPartner = in.readByte() != 0;
        pickupRadius = in.readInt();
        vatNumber = in.readString();
        serviceTaxNumber = in.readString();
        cstNumber = in.readString();
        panNumber = in.readString();
        isBrandAuthorised = in.readByte() != 0;
        brandID = in.readInt();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags goes unused because
     * no nested Parcelable is written. writeString accepts null and readString returns null for
     * it, so null text fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partnerServiceLocationID);
        dest.writeInt(partnerID);
        dest.writeString(serviceLocationName);
        dest.writeString(workingFrom);
        dest.writeString(workingTo);
        dest.writeString(workingDays);
        dest.writeString(landmark);
        dest.writeString(address);
        dest.writeInt(zipCode);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeInt(onSiteCharges);
        dest.writeString(contactNo1);
        dest.writeString(contactNo2);
        dest.writeString(rating);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
        dest.writeString(blockReason);
        dest.writeString(blockDate);
        // Encodes each flag as byte 1 for true and 0 for false; for example, isBlocked true and
        // isActive false write 1 then 0.
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isNewlyAdded ? 1 : 0));
        dest.writeByte((byte) (isNonPartner ? 1 : 0));
        dest.writeInt(pickupRadius);
        dest.writeString(vatNumber);
        dest.writeString(serviceTaxNumber);
        dest.writeString(cstNumber);
        dest.writeString(panNumber);
        dest.writeByte((byte) (isBrandAuthorised ? 1 : 0));
        dest.writeInt(brandID);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when unmarshalling, so it must keep the
     * name CREATOR; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<ServiceLocation> CREATOR = new Creator<ServiceLocation>() {
        @Override
        public ServiceLocation createFromParcel(Parcel in) {
            return new ServiceLocation(in);
        }

        @Override
        public ServiceLocation[] newArray(int size) {
            return new ServiceLocation[size];
        }
    };

    /**
     * The accessors below each read or write one field with no validation, so setters accept any
     * value, including null for the String fields, and change nothing else.
     */
    public int getPartnerServiceLocationID() {
        return partnerServiceLocationID;
    }

    public void setPartnerServiceLocationID(int partnerServiceLocationID) {
        this.partnerServiceLocationID = partnerServiceLocationID;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public String getServiceLocationName() {
        return serviceLocationName;
    }

    public void setServiceLocationName(String serviceLocationName) {
        this.serviceLocationName = serviceLocationName;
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

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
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

    public int getZipCode() {
        return zipCode;
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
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

    public int getOnSiteCharges() {
        return onSiteCharges;
    }

    public void setOnSiteCharges(int onSiteCharges) {
        this.onSiteCharges = onSiteCharges;
    }

    public String getContactNo1() {
        return contactNo1;
    }

    public void setContactNo1(String contactNo1) {
        this.contactNo1 = contactNo1;
    }

    public String getContactNo2() {
        return contactNo2;
    }

    public void setContactNo2(String contactNo2) {
        this.contactNo2 = contactNo2;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    public String getBlockDate() {
        return blockDate;
    }

    public void setBlockDate(String blockDate) {
        this.blockDate = blockDate;
    }

    /**
     * The setter names drop the is prefix (setBlocked, setActive and so on) while the fields keep
     * it; Gson binds by field and annotation, so these method names do not affect the JSON keys.
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isNewlyAdded() {
        return isNewlyAdded;
    }

    public void setNewlyAdded(boolean newlyAdded) {
        isNewlyAdded = newlyAdded;
    }

    public boolean isNonPartner() {
        return isNonPartner;
    }

    public void setNonPartner(boolean nonPartner) {
        isNonPartner = nonPartner;
    }

    public int getPickupRadius() {
        return pickupRadius;
    }

    public void setPickupRadius(int pickupRadius) {
        this.pickupRadius = pickupRadius;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public String getServiceTaxNumber() {
        return serviceTaxNumber;
    }

    public void setServiceTaxNumber(String serviceTaxNumber) {
        this.serviceTaxNumber = serviceTaxNumber;
    }

    public String getCstNumber() {
        return cstNumber;
    }

    public void setCstNumber(String cstNumber) {
        this.cstNumber = cstNumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public boolean isBrandAuthorised() {
        return isBrandAuthorised;
    }

    public void setBrandAuthorised(boolean brandAuthorised) {
        isBrandAuthorised = brandAuthorised;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }
}
