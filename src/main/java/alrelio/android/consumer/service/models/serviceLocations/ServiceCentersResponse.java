/*
 * Wraps a list of ServiceCenter entries so the whole list can be parcelled as one object, and that
 * list is its only state.
 */
package alrelio.android.consumer.service.models.serviceLocations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServiceCentersResponse implements Parcelable{
	private ArrayList<ServiceCenter> serviceLocations;

	public static final Creator<ServiceCentersResponse> CREATOR = new Creator<ServiceCentersResponse>() {
		@Override
		public ServiceCentersResponse createFromParcel(Parcel in) {
			return new ServiceCentersResponse(in);
		}

		@Override
		public ServiceCentersResponse[] newArray(int size) {
			return new ServiceCentersResponse[size];
		}
	};

	public ServiceCentersResponse() {
	}

	protected ServiceCentersResponse(Parcel in) {
		// A list written as null is read back as null, so getServiceLocations may return null
		// rather than an empty list. Each element is rebuilt through ServiceCenter.CREATOR.
		serviceLocations = in.createTypedArrayList(ServiceCenter.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(serviceLocations);
	}

	public ArrayList<ServiceCenter> getServiceLocations() {
		return serviceLocations;
	}

	public void setServiceLocations(ArrayList<ServiceCenter> serviceLocations) {
		this.serviceLocations = serviceLocations;
	}
}
