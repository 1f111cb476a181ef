/*
 * Holds one issue entry, an integer ID and its text, so Android can pass it between components as
 * a Parcel. The Parcel constructor and writeToParcel must handle the int first and the string
 * second, and CREATOR is what the platform calls to rebuild single objects and arrays.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomIssue implements Parcelable {
    public static final Parcelable.Creator<CustomIssue> CREATOR = new Parcelable.Creator<CustomIssue>() {
        @Override
        public CustomIssue createFromParcel(Parcel in) {
            return new CustomIssue(in);
        }

        @Override
        public CustomIssue[] newArray(int size) {
            return new CustomIssue[size];
        }
    };
    public int ProductSubCategoryIssueID;
    public String IssueText;

    /**
     * Leaves the ID at 0 and the text null, so callers fill the object through the public fields
     * or the setters.
     */
    public CustomIssue() {
    }

    /**
     * Reads in the order writeToParcel wrote; reading the string before the int would misalign the
     * whole parcel.
     */
    protected CustomIssue(Parcel in) {
        this.ProductSubCategoryIssueID = in.readInt();
        this.IssueText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ProductSubCategoryIssueID);
        dest.writeString(this.IssueText);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getProductSubCategoryIssueID() {
        return ProductSubCategoryIssueID;
    }

    public void setProductSubCategoryIssueID(int ProductSubCategoryIssueID) {
        this.ProductSubCategoryIssueID = ProductSubCategoryIssueID;
    }

    public String getIssueText() {
        return IssueText;
    }

    public void setIssueText(String IssueText) {
        this.IssueText = IssueText;
    }
}
