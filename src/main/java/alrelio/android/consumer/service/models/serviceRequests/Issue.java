/*
 * Carries one reported issue as a Parcelable. The Parcel constructor reads seven values in the
 * order writeToParcel writes them, with ints and strings interleaved, and CREATOR links the two
 * for Android; the other methods are plain accessors.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

public class Issue implements Parcelable {

    public int ProductSubCategoryIssueID;
    public String Issue;
    public String IssueText;
    public int IssueLevel;
    public String Category;
    public int FrequentIssue;
    public int span;

    /**
     * Leaves the ints at 0 and the strings at null.
     */
    public Issue() {
    }

    /**
     * Sets only the Issue text; ProductSubCategoryIssueID, IssueLevel, FrequentIssue and span stay
     * 0, and IssueText and Category stay null.
     */
    public Issue(String issue) {
        Issue = issue;
    }

    /**
     * The order must mirror writeToParcel: for example, IssueLevel's readInt comes only after the
     * two readString calls for Issue and IssueText.
     */
    protected Issue(Parcel in) {
        ProductSubCategoryIssueID = in.readInt();
        Issue = in.readString();
        IssueText = in.readString();
        IssueLevel = in.readInt();
        Category = in.readString();
        FrequentIssue = in.readInt();
        span = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProductSubCategoryIssueID);
        dest.writeString(Issue);
        dest.writeString(IssueText);
        dest.writeInt(IssueLevel);
        dest.writeString(Category);
        dest.writeInt(FrequentIssue);
        dest.writeInt(span);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild an Issue from a Parcel or to allocate an array
     * of them.
     */
    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel in) {
            return new Issue(in);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };

    public int getProductSubCategoryIssueID() {
        return ProductSubCategoryIssueID;
    }

    public void setProductSubCategoryIssueID(int productSubCategoryIssueID) {
        ProductSubCategoryIssueID = productSubCategoryIssueID;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getIssueText() {
        return IssueText;
    }

    public void setIssueText(String issueText) {
        IssueText = issueText;
    }

    public int getIssueLevel() {
        return IssueLevel;
    }

    public void setIssueLevel(int issueLevel) {
        IssueLevel = issueLevel;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public int getFrequentIssue() {
        return FrequentIssue;
    }

    public void setFrequentIssue(int frequentIssue) {
        FrequentIssue = frequentIssue;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
