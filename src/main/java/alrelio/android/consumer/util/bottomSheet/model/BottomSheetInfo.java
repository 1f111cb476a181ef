package alrelio.android.consumer.util.bottomSheet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a BottomSheetActivity question shows (title, text, picture, the two button labels) and,
 * on the way back, the id of the button the user pressed. The message is the sheet's text, so
 * setMessage and setDescription set the same value; likewise each button label has two names.
 */
public class BottomSheetInfo implements Parcelable {
    private String title;
    private String description;
    private String imagePath;
    private String positiveText;
    private String negativeText;
    private int clickedViewId;

    public BottomSheetInfo() {
    }

    protected BottomSheetInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        imagePath = in.readString();
        positiveText = in.readString();
        negativeText = in.readString();
        clickedViewId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        dest.writeInt(clickedViewId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BottomSheetInfo> CREATOR = new Creator<BottomSheetInfo>() {
        @Override
        public BottomSheetInfo createFromParcel(Parcel in) {
            return new BottomSheetInfo(in);
        }

        @Override
        public BottomSheetInfo[] newArray(int size) {
            return new BottomSheetInfo[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The sheet shows one text: a question given only as the title (the touch-screen sheets) is
     * shown as that text.
     */
    public String getDescription() {
        return description != null ? description : title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        setDescription(message);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getYesText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        setPositiveText(positiveButtonText);
    }

    public String getNoText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        setNegativeText(negativeButtonText);
    }

    /**
     * The id of the button pressed (R.id.btnYes or R.id.btnNo), 0 before one is pressed.
     */
    public int getClickedViewId() {
        return clickedViewId;
    }

    public void setClickedViewId(int clickedViewId) {
        this.clickedViewId = clickedViewId;
    }

    public int getClickedButtonId() {
        return getClickedViewId();
    }

    public int getSelectedButtonId() {
        return getClickedViewId();
    }
}
