/*
 * Carries a partner choice result: partner and service location ids, a delivery mode code, three
 * display flags and a list of Vendor objects, parcelled so it can be passed between components.
 * The public no-argument constructor leaves the ints at 0, the flags false and the vendor list
 * null until the setters fill them. Reading and writing follow one order, three ints, then three
 * flag bytes, then the vendor list, and the two methods must change together.
 */
package alrelio.android.consumer.service.models.serviceLocations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.Vendor;

public class LogisticsPartnerResponse implements Parcelable {
	private int PartnerID;
	private int PartnerServiceLocationID;
	private int DeliveryMode;
	private boolean isChooseLogisticsPartner;
	private ArrayList<Vendor> VendorList;
	private boolean isDedicatedDialog;
	private boolean isShowLPS;
	/**
	 * Delegates to the Parcel constructor, while newArray allocates a null-filled array of the
	 * requested length.
	 */
	public static final Creator<LogisticsPartnerResponse> CREATOR = new Creator<LogisticsPartnerResponse>() {
		@Override
		public LogisticsPartnerResponse createFromParcel(Parcel source) {
			return new LogisticsPartnerResponse(source);
		}

		@Override
		public LogisticsPartnerResponse[] newArray(int size) {
			return new LogisticsPartnerResponse[size];
		}
	};

	public LogisticsPartnerResponse() {
	}

	protected LogisticsPartnerResponse(Parcel in) {
		this.PartnerID = in.readInt();
		this.PartnerServiceLocationID = in.readInt();
		this.DeliveryMode = in.readInt();
		this.isChooseLogisticsPartner = in.readByte() != 0;
		this.isDedicatedDialog = in.readByte() != 0;
		this.isShowLPS = in.readByte() != 0;
		// The vendor list is read last because it is written last. A null list is written as a
		// count of -1 and comes back null rather than empty, so callers of getVendorList must
		// handle null.
		this.VendorList = in.createTypedArrayList(Vendor.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.PartnerID);
		dest.writeInt(this.PartnerServiceLocationID);
		dest.writeInt(this.DeliveryMode);
		// Each flag goes out as one byte, 1 for true and 0 for false, which matches the != 0 test
		// on read.
		dest.writeByte(this.isChooseLogisticsPartner ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDedicatedDialog ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isShowLPS ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.VendorList);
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

	public boolean isShowLPS() {
		return isShowLPS;
	}

	public void setShowLPS(boolean showLPS) {
		isShowLPS = showLPS;
	}

	public ArrayList<Vendor> getVendorList() {
		return VendorList;
	}

	public void setVendorList(ArrayList<Vendor> vendorList) {
		VendorList = vendorList;
	}
}
