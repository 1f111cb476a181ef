/*
 * Carries the data for rescheduling a service request: the request ID, a new date and time window,
 * and remarks. Gson maps it to and from JSON by the SerializedName keys, while the Parcel
 * constructor and writeToParcel move it between Android components. Both paths cover the same five
 * fields.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RescheduleRequest implements Parcelable {

  /**
   * The JSON keys differ from the field names in case and spelling, so renaming a field leaves the
   * JSON unchanged, but editing a key string changes the wire format.
   */
  @SerializedName("ConsumerServiceRequestID") private int consumerServiceRequestId;
  @SerializedName("ScheduledDateTime") private String scheduledDateTime;
  @SerializedName("ScheduledFromTime") private String scheduledFromTime;
  @SerializedName("ScheduledToTime") private String scheduledToTime;
  @SerializedName("Remarks") private String remarks;

  /**
   * Used when building a request in code and filling it through setters; an ID that is never set
   * stays 0.
   */
  public RescheduleRequest() {
  }

  protected RescheduleRequest(Parcel in) {
    // Read order must match writeToParcel exactly: the int first, then the four strings in
    // declaration order.
    consumerServiceRequestId = in.readInt();
    scheduledDateTime = in.readString();
    scheduledFromTime = in.readString();
    scheduledToTime = in.readString();
    remarks = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(consumerServiceRequestId);
    dest.writeString(scheduledDateTime);
    dest.writeString(scheduledFromTime);
    dest.writeString(scheduledToTime);
    dest.writeString(remarks);
  }

  public static final Creator<RescheduleRequest> CREATOR = new Creator<RescheduleRequest>() {
    @Override public RescheduleRequest createFromParcel(Parcel in) {
      return new RescheduleRequest(in);
    }

    @Override public RescheduleRequest[] newArray(int size) {
      return new RescheduleRequest[size];
    }
  };

  public int getConsumerServiceRequestId() {
    return consumerServiceRequestId;
  }

  public void setConsumerServiceRequestId(int consumerServiceRequestId) {
    this.consumerServiceRequestId = consumerServiceRequestId;
  }

  public String getScheduledDateTime() {
    return scheduledDateTime;
  }

  public void setScheduledDateTime(String scheduledDateTime) {
    this.scheduledDateTime = scheduledDateTime;
  }

  public String getScheduledFromTime() {
    return scheduledFromTime;
  }

  public void setScheduledFromTime(String scheduledFromTime) {
    this.scheduledFromTime = scheduledFromTime;
  }

  public String getScheduledToTime() {
    return scheduledToTime;
  }

  public void setScheduledToTime(String scheduledToTime) {
    this.scheduledToTime = scheduledToTime;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }
}
