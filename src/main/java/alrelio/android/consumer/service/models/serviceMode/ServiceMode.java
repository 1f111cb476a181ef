/*
 * Describes one service mode: its type id, type label, two image URLs, description, category,
 * remark, a hide flag, an availability flag and an unavailability remark, and makes it Parcelable
 * for passing between components. Only writeToParcel and the Parcel constructor carry logic. They
 * move ten fields in one fixed order that both must keep, with the two booleans stored as bytes.
 */
package alrelio.android.consumer.service.models.serviceMode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model Class for Service Modes
 */

public class ServiceMode implements Parcelable {
	/**
	 * ServiceTypeID is the only int and is parcelled first, before the six strings that follow it.
	 */
	private int ServiceTypeID;
	private String Type;
	private String ImageUrl;
	private String BrandImageUrl;
	private String Description;
	private String Category;
	private String remark;
	/**
	 * hideMode and IsAvailable are independent flags, and nothing here ties one to the other or to
	 * UnavailabilityRemark.
	 */
	private boolean hideMode;
	private boolean IsAvailable;
	private String UnavailabilityRemark;
	/**
	 * Uses the Parcel constructor to rebuild a mode, while newArray allocates a null-filled array.
	 */
	public static final Creator<ServiceMode> CREATOR = new Creator<ServiceMode>() {
		@Override
		public ServiceMode createFromParcel(Parcel in) {
			return new ServiceMode(in);
		}

		@Override
		public ServiceMode[] newArray(int size) {
			return new ServiceMode[size];
		}
	};

	/**
	 * The no-argument constructor leaves the id at 0, the strings null and both flags false.
	 */
	public ServiceMode() {
	}

	protected ServiceMode(Parcel in) {
		ServiceTypeID = in.readInt();
		Type = in.readString();
		ImageUrl = in.readString();
		BrandImageUrl = in.readString();
		Description = in.readString();
		Category = in.readString();
		remark = in.readString();
		// Two flag bytes sit between remark and UnavailabilityRemark, and a nonzero byte reads as
		// true.
		hideMode = in.readByte() != 0;
		IsAvailable = in.readByte() != 0;
		UnavailabilityRemark = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ServiceTypeID);
		dest.writeString(Type);
		dest.writeString(ImageUrl);
		dest.writeString(BrandImageUrl);
		dest.writeString(Description);
		dest.writeString(Category);
		dest.writeString(remark);
		dest.writeByte((byte) (hideMode ? 1 : 0));
		dest.writeByte((byte) (IsAvailable ? 1 : 0));
		// UnavailabilityRemark is written last, after the flags, which matches where the
		// constructor reads it.
		dest.writeString(UnavailabilityRemark);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getServiceTypeID() {
		return ServiceTypeID;
	}

	public void setServiceTypeID(int serviceTypeID) {
		ServiceTypeID = serviceTypeID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getBrandImageUrl() {
		return BrandImageUrl;
	}

	public void setBrandImageUrl(String brandImageUrl) {
		BrandImageUrl = brandImageUrl;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isHideMode() {
		return hideMode;
	}

	public void setHideMode(boolean hideMode) {
		this.hideMode = hideMode;
	}

	public boolean isAvailable() {
		return IsAvailable;
	}

	public void setAvailable(boolean available) {
		IsAvailable = available;
	}

	public String getUnavailabilityRemark() {
		return UnavailabilityRemark;
	}

	public void setUnavailabilityRemark(String unavailabilityRemark) {
		UnavailabilityRemark = unavailabilityRemark;
	}
}
