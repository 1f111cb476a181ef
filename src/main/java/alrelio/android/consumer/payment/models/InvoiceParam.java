/*
 * Carries one named invoice amount, a display string and a float. It is parcelled by writing the
 * name and then the value, and read back in that same order.
 */
package alrelio.android.consumer.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceParam implements Parcelable {

  public String displayName;
  /**
   * Starts at 0.0f, so an object built by the no-arg constructor, including by Gson when the key
   * is missing, reports zero; the Parcel constructor replaces it with the stored value.
   */
  public float value = 0.0f;

  public InvoiceParam() {

  }
  protected InvoiceParam(Parcel in) {
    displayName = in.readString();
    value = in.readFloat();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(displayName);
    dest.writeFloat(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<InvoiceParam> CREATOR = new Creator<InvoiceParam>() {
    @Override
    public InvoiceParam createFromParcel(Parcel in) {
      return new InvoiceParam(in);
    }

    @Override
    public InvoiceParam[] newArray(int size) {
      return new InvoiceParam[size];
    }
  };

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public float getValue() {
    return value;
  }

  public void setValue(float value) {
    this.value = value;
  }
}
