/*
 * Carries one option's display data, its flags, an optional list of description lines and the next
 * action, and lets it pass between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must change together.
 */
package alrelio.android.consumer.service.models.ber;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BEROption implements Parcelable {
    private String Title;
    private String SectionHeading;
    private String SectionDescription;
    private boolean IsButton;
    private boolean AllowAction;
    private String NextAction;
    private boolean ShowDescriptionList;
    private ArrayList<String> DescriptionListDetails;
    private boolean ShowDocument;

    /**
     * Reads must follow the order in writeToParcel exactly; a swapped pair would load one field's
     * data into the other.
     */
    protected BEROption(Parcel in) {
        Title = in.readString();
        SectionHeading = in.readString();
        SectionDescription = in.readString();
        // Each boolean is a single byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        IsButton = in.readByte() != 0;
        AllowAction = in.readByte() != 0;
        NextAction = in.readString();
        ShowDescriptionList = in.readByte() != 0;
        // Matches writeStringList; a null list written by writeStringList reads back as null here.
        DescriptionListDetails = in.createStringArrayList();
        ShowDocument = in.readByte() != 0;
    }


    /**
     * Android uses this to rebuild options from a Parcel, one at a time or as a typed array.
     */
    public static final Parcelable.Creator<BEROption> CREATOR = new Parcelable.Creator<BEROption>() {
        @Override
        public BEROption createFromParcel(Parcel in) {
            return new BEROption(in);
        }

        @Override
        public BEROption[] newArray(int size) {
            return new BEROption[size];
        }
    };

    /**
     * Nine values in a fixed order: strings and the list as written, and the four booleans as
     * single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(SectionHeading);
        dest.writeString(SectionDescription);
        dest.writeByte((byte) (IsButton ? 1 : 0));
        dest.writeByte((byte) (AllowAction ? 1 : 0));
        dest.writeString(NextAction);
        dest.writeByte((byte) (ShowDescriptionList ? 1 : 0));
        dest.writeStringList(DescriptionListDetails);
        dest.writeByte((byte) (ShowDocument ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSectionHeading() {
        return SectionHeading;
    }

    public void setSectionHeading(String sectionHeading) {
        SectionHeading = sectionHeading;
    }

    public String getSectionDescription() {
        return SectionDescription;
    }

    public void setSectionDescription(String sectionDescription) {
        SectionDescription = sectionDescription;
    }

    /**
     * These accessors return and set the IsButton flag; the names drop the Is prefix.
     */
    public boolean isButton() {
        return IsButton;
    }

    public void setButton(boolean button) {
        IsButton = button;
    }

    public boolean isAllowAction() {
        return AllowAction;
    }

    public void setAllowAction(boolean allowAction) {
        AllowAction = allowAction;
    }

    public String getNextAction() {
        return NextAction;
    }

    public void setNextAction(String nextAction) {
        NextAction = nextAction;
    }

    public boolean isShowDescriptionList() {
        return ShowDescriptionList;
    }

    public void setShowDescriptionList(boolean showDescriptionList) {
        ShowDescriptionList = showDescriptionList;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<String> getDescriptionListDetails() {
        return DescriptionListDetails;
    }

    public void setDescriptionListDetails(ArrayList<String> descriptionListDetails) {
        DescriptionListDetails = descriptionListDetails;
    }

    public boolean isShowDocument() {
        return ShowDocument;
    }

    public void setShowDocument(boolean showDocument) {
        ShowDocument = showDocument;
    }
}
