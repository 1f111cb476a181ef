/*
 * Holds per-product settings: an IMEI prefix, the accepted IMEI lengths, and flags for hiding the
 * model number, requiring an invoice, showing a find-service-center option and serviceability.
 * Product parcels it as a nested object and reads HideModelNumber in isShowModelNumber.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductConfig implements Parcelable {
    private String IMEIShouldStartWith;
    private boolean HideModelNumber;
    private boolean IsInvoiceRequired;
    /**
     * An array of allowed lengths rather than a single value. It may be null, which writeIntArray
     * and createIntArray carry through as null.
     */
    private int[] ValidIMEILength;
    /**
     * These defaults apply to instances made with the no-arg constructor; the parcel constructor
     * replaces both with the parceled bytes.
     */
    private boolean ShowFindServiceCenter=false;
    private boolean IsServiceable=true;

    public ProductConfig() {
    }

    /**
     * Reads the string, two flag bytes, the int array and two more flag bytes, matching
     * writeToParcel. Each flag is true for any nonzero byte.
     */
    protected ProductConfig(Parcel in) {
        IMEIShouldStartWith = in.readString();
        HideModelNumber = in.readByte() != 0;
        IsInvoiceRequired = in.readByte() != 0;
        ValidIMEILength = in.createIntArray();
        ShowFindServiceCenter = in.readByte() != 0;
        IsServiceable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IMEIShouldStartWith);
        dest.writeByte((byte) (HideModelNumber ? 1 : 0));
        dest.writeByte((byte) (IsInvoiceRequired ? 1 : 0));
        dest.writeIntArray(ValidIMEILength);
        dest.writeByte((byte) (ShowFindServiceCenter ? 1 : 0));
        dest.writeByte((byte) (IsServiceable ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductConfig> CREATOR = new Creator<ProductConfig>() {
        @Override
        public ProductConfig createFromParcel(Parcel in) {
            return new ProductConfig(in);
        }

        @Override
        public ProductConfig[] newArray(int size) {
            return new ProductConfig[size];
        }
    };

    public String getIMEIShouldStartWith() {
        return IMEIShouldStartWith;
    }

    public void setIMEIShouldStartWith(String IMEIShouldStartWith) {
        this.IMEIShouldStartWith = IMEIShouldStartWith;
    }

    public boolean isHideModelNumber() {
        return HideModelNumber;
    }

    public void setHideModelNumber(boolean hideModelNumber) {
        HideModelNumber = hideModelNumber;
    }

    public boolean isInvoiceRequired() {
        return IsInvoiceRequired;
    }

    public void setInvoiceRequired(boolean invoiceRequired) {
        IsInvoiceRequired = invoiceRequired;
    }

    /**
     * Returns the stored array itself, so changes to it alter this config.
     */
    public int[] getValidIMEILength() {
        return ValidIMEILength;
    }

    public void setValidIMEILength(int[] validIMEILength) {
        ValidIMEILength = validIMEILength;
    }

    public boolean isShowFindServiceCenter() {
        return ShowFindServiceCenter;
    }

    public void setShowFindServiceCenter(boolean showFindServiceCenter) {
        ShowFindServiceCenter = showFindServiceCenter;
    }

    public boolean isServiceable() {
        return IsServiceable;
    }

    public void setServiceable(boolean serviceable) {
        IsServiceable = serviceable;
    }
}
