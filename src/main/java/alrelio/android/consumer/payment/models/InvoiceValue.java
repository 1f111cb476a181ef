/*
 * Carries a list of string-keyed maps and an integer sign for one invoice entry. It is parcelled
 * by writing the sign as an int and the whole list through Java serialization, then reading both
 * back in that order.
 */
package alrelio.android.consumer.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceValue implements Parcelable {
  /**
   * Starts as an empty list, so an object from the no-arg constructor yields no entries rather
   * than null; setValues can still replace it with null.
   */
  public ArrayList<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();
  public int sign;

  public InvoiceValue() {
  }

  protected InvoiceValue(Parcel in) {
    sign = in.readInt();
    // readSerializable returns the list as a generic Serializable, so this cast is unchecked;
    // writing it needs every map value to be Serializable, or writeToParcel throws.
    values = (ArrayList<HashMap<String, Object>>) in.readSerializable();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sign);
    dest.writeSerializable(values);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<InvoiceValue> CREATOR = new Creator<InvoiceValue>() {
    @Override
    public InvoiceValue createFromParcel(Parcel in) {
      return new InvoiceValue(in);
    }

    @Override
    public InvoiceValue[] newArray(int size) {
      return new InvoiceValue[size];
    }
  };

  public ArrayList<HashMap<String, Object>> getValues() {
    return values;
  }

  public void setValues(ArrayList<HashMap<String, Object>> values) {
    this.values = values;
  }

  public int getSign() {
    return sign;
  }

  public void setSign(int sign) {
    this.sign = sign;
  }
}
