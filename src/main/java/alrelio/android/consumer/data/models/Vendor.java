/*
 * Vendor record that can be passed between Android components as a Parcelable. writeToParcel
 * flattens the six fields, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in the same sequence.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Vendor implements Parcelable{
	private int VendorID;
	private String VendorName;
	private String DisplayName;
	private int Priority;
	/**
	 * Kept as an int rather than a boolean, and nothing here restricts its range.
	 */
	private int isDocRequired;
	private String VendorRemark;

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the reads in the Parcel constructor exactly. VendorRemark is
        // written before isDocRequired, which differs from the declaration order, and the
        // constructor reads them in that same sequence.
        dest.writeInt(VendorID);
        dest.writeString(VendorName);
		dest.writeString(DisplayName);
        dest.writeInt(Priority);
        dest.writeString(VendorRemark);
        dest.writeInt(isDocRequired);
	}

    protected Vendor(Parcel in) {
        VendorID = in.readInt();
        VendorName = in.readString();
		DisplayName = in.readString();
        Priority = in.readInt();
        VendorRemark = in.readString();
        isDocRequired = in.readInt();
    }

    /**
     * The Parcelable mechanism uses this static factory to rebuild single Vendor instances and
     * arrays of them.
     */
    public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel in) {
            return new Vendor(in);
        }

        @Override
        public Vendor[] newArray(int size) {
            return new Vendor[size];
        }
    };

    public int getVendorID() {
		return VendorID;
	}

	public void setVendorID(int vendorID) {
		VendorID = vendorID;
	}

	public String getVendorName() {
		return VendorName;
	}

	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public int getIsDocRequired() {
		return isDocRequired;
	}

	public void setIsDocRequired(int isDocRequired) {
		this.isDocRequired = isDocRequired;
	}

	public String getVendorRemark() {
		return VendorRemark;
	}

	public void setVendorRemark(String vendorRemark) {
		VendorRemark = vendorRemark;
	}
}
