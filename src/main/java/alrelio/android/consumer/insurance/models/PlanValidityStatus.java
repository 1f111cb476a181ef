/*
 * Holds a validity status code with its two display texts. Gson reads it from JSON under the
 * lowercase keys given in @SerializedName, and it is parcelled as one int followed by two strings.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanValidityStatus implements Parcelable {

    @SerializedName("status")
    int status;

    @SerializedName("statusText")
    String statusText;

    @SerializedName("validityText")
    String validityText;

    /**
     * Reads in the order status, statusText, validityText, the same order that writeToParcel uses.
     */
    protected PlanValidityStatus(Parcel in) {
        status = in.readInt();
        statusText = in.readString();
        validityText = in.readString();
    }

    public static final Creator<PlanValidityStatus> CREATOR = new Creator<PlanValidityStatus>() {
        @Override
        public PlanValidityStatus createFromParcel(Parcel in) {
            return new PlanValidityStatus(in);
        }

        @Override
        public PlanValidityStatus[] newArray(int size) {
            return new PlanValidityStatus[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getValidityText() {
        return validityText;
    }

    public void setValidityText(String validityText) {
        this.validityText = validityText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(statusText);
        dest.writeString(validityText);
    }
}
