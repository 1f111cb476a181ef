/*
 * Maps one entry of a category's documents list from JSON and carries it through a Parcel.
 * writeToParcel writes the two ids, then the file path, then the button text, and the Parcel
 * constructor must read them in that same order.
 */
package alrelio.android.consumer.user.profile.documents.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A document the consumer keeps (or may add) under a category; UserDocumentId is 0 until one is
 * uploaded.
 */
public class DocumentItem implements Parcelable {
    @SerializedName("DocumentId")
    private int documentId;

    /**
     * If the JSON has no value for this key, Gson leaves the field at the int default of 0 rather
     * than null.
     */
    @SerializedName("UserDocumentId")
    private int userDocumentId;

    @SerializedName("FilePath")
    private String filePath;

    @SerializedName("ButtonText")
    private String buttonText;

    public DocumentItem() {
    }

    protected DocumentItem(Parcel in) {
        documentId = in.readInt();
        userDocumentId = in.readInt();
        filePath = in.readString();
        buttonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(documentId);
        dest.writeInt(userDocumentId);
        dest.writeString(filePath);
        dest.writeString(buttonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
        @Override
        public DocumentItem createFromParcel(Parcel in) {
            return new DocumentItem(in);
        }

        @Override
        public DocumentItem[] newArray(int size) {
            return new DocumentItem[size];
        }
    };

    public int getDocumentId() {
        return documentId;
    }

    public int getUserDocumentId() {
        return userDocumentId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getButtonText() {
        return buttonText;
    }
}
