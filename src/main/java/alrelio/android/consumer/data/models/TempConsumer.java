/*
 * Mutable holder for a temporary consumer record: an integer id plus string fields for an
 * identity, a device token, a device type, the registration source and a creation date, each read
 * and written through a matching getter and setter with no checks or conversion.
 */
package alrelio.android.consumer.data.models;

public class TempConsumer {

	private int TempConsumerID;
	private String UniqueIdentity;
	private String DeviceToken;
	private String DeviceType;
	private String FirstRegisteredFrom;
	/**
	 * The creation date is kept as a plain String, so nothing here parses or validates it.
	 */
	private String CreatedDate;
	
	public int getTempConsumerID() {
		return TempConsumerID;
	}

	public void setTempConsumerID(int tempConsumerID) {
		TempConsumerID = tempConsumerID;
	}

	public String getUniqueIdentity() {
		return UniqueIdentity;
	}

	public void setUniqueIdentity(String uniqueIdentity) {
		UniqueIdentity = uniqueIdentity;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getFirstRegisteredFrom() {
		return FirstRegisteredFrom;
	}

	public void setFirstRegisteredFrom(String firstRegisteredFrom) {
		FirstRegisteredFrom = firstRegisteredFrom;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	
}
