/*
 * Describes one service location: firm and location names, address, landmark, zip code, phone,
 * coordinates, rating, distance, working hours and several int-coded partner flags, each with a
 * plain getter and setter. It is Parcelable so a list of them, as held by ServiceCentersResponse
 * and ServiceModesResponse, can be passed between Android components. The Parcel constructor and
 * writeToParcel walk the eighteen fields in the same fixed order and must stay in step, because
 * parcelled values carry no field names.
 */
package alrelio.android.consumer.service.models.serviceLocations;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceCenter implements Parcelable {
	/**
	 * Creates instances from a parcel through the protected constructor, while newArray returns an
	 * array of nulls of the given size.
	 */
	public static final Creator<ServiceCenter> CREATOR = new Creator<ServiceCenter>() {
		@Override
		public ServiceCenter createFromParcel(Parcel in) {
			return new ServiceCenter(in);
		}

		@Override
		public ServiceCenter[] newArray(int size) {
			return new ServiceCenter[size];
		}
	};
	private String NameOfFirm;
	/**
	 * PartnerID and IsProductExclusive share one declaration but are separate ints, written and
	 * read one right after the other.
	 */
	private int PartnerID, IsProductExclusive;
	private String ServiceLocationName;
	private String address;
	private String Landmark;
	private int Zipcode;
	private String ContactNo1;
	/**
	 * Latitude and longitude are doubles parcelled with writeDouble, so they keep full double
	 * precision across the parcel.
	 */
	private double Lat;
	private double Lng;
	/**
	 * Rating is a String, not a number, so it is parcelled with writeString and may come back
	 * null.
	 */
	private String rating;
	private int PartnerServiceLocationID;
	private int IsNonPartner;
	private int BrandAuthorised;
	/**
	 * This class fixes no unit for distance, which is a double parcelled between BrandAuthorised
	 * and WorkingFrom.
	 */
	private double distance;
	private String WorkingFrom;
	private String WorkingTo;
	private String WorkingDays;

	public ServiceCenter() {
	}

	/**
	 * Reads each field back in the order writeToParcel wrote it. For example, Zipcode is the
	 * seventh value and follows Landmark, so reading it before Landmark would put string data into
	 * an int.
	 */
	protected ServiceCenter(Parcel in) {
		NameOfFirm = in.readString();
		PartnerID = in.readInt();
		IsProductExclusive = in.readInt();
		ServiceLocationName = in.readString();
		address = in.readString();
		Landmark = in.readString();
		Zipcode = in.readInt();
		ContactNo1 = in.readString();
		Lat = in.readDouble();
		Lng = in.readDouble();
		rating = in.readString();
		PartnerServiceLocationID = in.readInt();
		IsNonPartner = in.readInt();
		BrandAuthorised = in.readInt();
		distance = in.readDouble();
		WorkingFrom = in.readString();
		WorkingTo = in.readString();
		WorkingDays = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(NameOfFirm);
		dest.writeInt(PartnerID);
		dest.writeInt(IsProductExclusive);
		dest.writeString(ServiceLocationName);
		dest.writeString(address);
		dest.writeString(Landmark);
		dest.writeInt(Zipcode);
		dest.writeString(ContactNo1);
		dest.writeDouble(Lat);
		dest.writeDouble(Lng);
		dest.writeString(rating);
		dest.writeInt(PartnerServiceLocationID);
		dest.writeInt(IsNonPartner);
		dest.writeInt(BrandAuthorised);
		dest.writeDouble(distance);
		dest.writeString(WorkingFrom);
		dest.writeString(WorkingTo);
		dest.writeString(WorkingDays);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getNameOfFirm() {
		return NameOfFirm;
	}

	public void setNameOfFirm(String nameOfFirm) {
		NameOfFirm = nameOfFirm;
	}

	public int getPartnerID() {
		return PartnerID;
	}

	public void setPartnerID(int partnerID) {
		PartnerID = partnerID;
	}

	public int getIsProductExclusive() {
		return IsProductExclusive;
	}

	public void setIsProductExclusive(int isProductExclusive) {
		IsProductExclusive = isProductExclusive;
	}

	public String getServiceLocationName() {
		return ServiceLocationName;
	}

	public void setServiceLocationName(String serviceLocationName) {
		ServiceLocationName = serviceLocationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLandmark() {
		return Landmark;
	}

	public void setLandmark(String landmark) {
		Landmark = landmark;
	}

	public int getZipcode() {
		return Zipcode;
	}

	public void setZipcode(int zipcode) {
		Zipcode = zipcode;
	}

	public String getContactNo1() {
		return ContactNo1;
	}

	public void setContactNo1(String contactNo1) {
		ContactNo1 = contactNo1;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public int getPartnerServiceLocationID() {
		return PartnerServiceLocationID;
	}

	public void setPartnerServiceLocationID(int partnerServiceLocationID) {
		PartnerServiceLocationID = partnerServiceLocationID;
	}

	public int getIsNonPartner() {
		return IsNonPartner;
	}

	public void setIsNonPartner(int isNonPartner) {
		IsNonPartner = isNonPartner;
	}

	public int getBrandAuthorised() {
		return BrandAuthorised;
	}

	public void setBrandAuthorised(int brandAuthorised) {
		BrandAuthorised = brandAuthorised;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getWorkingFrom() {
		return WorkingFrom;
	}

	public void setWorkingFrom(String workingFrom) {
		WorkingFrom = workingFrom;
	}

	public String getWorkingTo() {
		return WorkingTo;
	}

	public void setWorkingTo(String workingTo) {
		WorkingTo = workingTo;
	}

	public String getWorkingDays() {
		return WorkingDays;
	}

	public void setWorkingDays(String workingDays) {
		WorkingDays = workingDays;
	}
}
