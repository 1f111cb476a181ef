/*
 * Bundles several results in one parcelable object: a list of ServiceMode entries with a default
 * mode code, ServiceCenter locations and their count, a Brand, partner and delivery fields, a
 * Vendor list, a serviceability flag with its message, and pickup instructions. The partner,
 * delivery and vendor fields repeat those of LogisticsPartnerResponse, except for its isShowLPS
 * flag. writeToParcel and the Parcel constructor pass fourteen values in one order, mixing typed
 * lists, nested parcelables, ints, flag bytes and a string, and must be changed together.
 */
package alrelio.android.consumer.service.models.serviceMode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Vendor;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;

public class ServiceModesResponse implements Parcelable {
    private ArrayList<ServiceMode> modes;
    /**
     * DefaultMode is an int code kept apart from the modes list, and this class does not check it
     * against any ServiceTypeID in that list.
     */
    private int DefaultMode;
    private ArrayList<ServiceCenter> serviceLocations;
    private Brand brand;
    /**
     * serviceLocationCount is stored on its own and is not derived from the size of
     * serviceLocations.
     */
    private int serviceLocationCount;
    private int PartnerID;
    private int PartnerServiceLocationID;
    private int DeliveryMode;
    private boolean isChooseLogisticsPartner;
    private boolean isDedicatedDialog;
    private ArrayList<Vendor> VendorList;
    /**
     * The initializer sets true, but the Parcel constructor, the only constructor here, then
     * replaces it with the parcelled byte.
     */
    private boolean isServiceable = true;
    private String NoServiceMessage;
    /**
     * Gson fills this field from the JSON key configInstructions rather than from the field name.
     */
    @SerializedName(value = "configInstructions")
    private PickupInstructions pickupInstructions;

    public static final Creator<ServiceModesResponse> CREATOR = new Creator<ServiceModesResponse>() {
        @Override
        public ServiceModesResponse createFromParcel(Parcel in) {
            return new ServiceModesResponse(in);
        }

        @Override
        public ServiceModesResponse[] newArray(int size) {
            return new ServiceModesResponse[size];
        }
    };

    protected ServiceModesResponse(Parcel in) {
        modes = in.createTypedArrayList(ServiceMode.CREATOR);
        DefaultMode = in.readInt();
        serviceLocations = in.createTypedArrayList(ServiceCenter.CREATOR);
        // Brand and PickupInstructions are read with readParcelable and their own class loaders,
        // which matches writeParcelable storing the class name before the data. A null written
        // there reads back as null.
        brand = in.readParcelable(Brand.class.getClassLoader());
        serviceLocationCount = in.readInt();
        PartnerID = in.readInt();
        PartnerServiceLocationID = in.readInt();
        DeliveryMode = in.readInt();
        isChooseLogisticsPartner = in.readByte() != 0;
        isDedicatedDialog = in.readByte() != 0;
        // VendorList comes after the two flag bytes, so changing an earlier read without updating
        // writeToParcel shifts every later read. For example, dropping the isDedicatedDialog read
        // would make the vendor list be read from the slot holding that flag.
        VendorList = in.createTypedArrayList(Vendor.CREATOR);
        isServiceable = in.readByte() != 0;
        NoServiceMessage = in.readString();
        pickupInstructions = in.readParcelable(PickupInstructions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(modes);
        dest.writeInt(DefaultMode);
        dest.writeTypedList(serviceLocations);
        // Passes flags on, so the nested Brand is written with the same flags the caller gave.
        dest.writeParcelable(brand, flags);
        dest.writeInt(serviceLocationCount);
        dest.writeInt(PartnerID);
        dest.writeInt(PartnerServiceLocationID);
        dest.writeInt(DeliveryMode);
        dest.writeByte((byte) (isChooseLogisticsPartner ? 1 : 0));
        dest.writeByte((byte) (isDedicatedDialog ? 1 : 0));
        dest.writeTypedList(VendorList);
        // Each flag is stored as one byte, 1 or 0, and read back with a != 0 test.
        dest.writeByte((byte) (isServiceable ? 1 : 0));
        dest.writeString(NoServiceMessage);
        dest.writeParcelable(pickupInstructions, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ServiceMode> getModes() {
        return modes;
    }

    public void setModes(ArrayList<ServiceMode> modes) {
        this.modes = modes;
    }

    public int getDefaultMode() {
        return DefaultMode;
    }

    public void setDefaultMode(int defaultMode) {
        DefaultMode = defaultMode;
    }

    public ArrayList<ServiceCenter> getServiceLocations() {
        return serviceLocations;
    }

    public void setServiceLocations(ArrayList<ServiceCenter> serviceLocations) {
        this.serviceLocations = serviceLocations;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public int getServiceLocationCount() {
        return serviceLocationCount;
    }

    public void setServiceLocationCount(int serviceLocationCount) {
        this.serviceLocationCount = serviceLocationCount;
    }

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    public int getPartnerServiceLocationID() {
        return PartnerServiceLocationID;
    }

    public void setPartnerServiceLocationID(int partnerServiceLocationID) {
        PartnerServiceLocationID = partnerServiceLocationID;
    }

    public int getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    public boolean isChooseLogisticsPartner() {
        return isChooseLogisticsPartner;
    }

    public void setChooseLogisticsPartner(boolean chooseLogisticsPartner) {
        isChooseLogisticsPartner = chooseLogisticsPartner;
    }

    public boolean isDedicatedDialog() {
        return isDedicatedDialog;
    }

    public void setDedicatedDialog(boolean dedicatedDialog) {
        isDedicatedDialog = dedicatedDialog;
    }

    public ArrayList<Vendor> getVendorList() {
        return VendorList;
    }

    public void setVendorList(ArrayList<Vendor> vendorList) {
        VendorList = vendorList;
    }

    public boolean isServiceable() {
        return isServiceable;
    }

    public void setServiceable(boolean serviceable) {
        isServiceable = serviceable;
    }

    public String getNoServiceMessage() {
        return NoServiceMessage;
    }

    public void setNoServiceMessage(String noServiceMessage) {
        NoServiceMessage = noServiceMessage;
    }

    public PickupInstructions getPickupInstructions() {
        return pickupInstructions;
    }

    public void setPickupInstructions(PickupInstructions pickupInstructions) {
        this.pickupInstructions = pickupInstructions;
    }
}
