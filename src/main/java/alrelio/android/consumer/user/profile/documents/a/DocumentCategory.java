/*
 * Holds one document category as Gson maps it from the retrieveDocs answer, and carries it through
 * a Parcel. The Parcel constructor reads the fields in the same order writeToParcel writes them:
 * type, help text, download URL, then the typed list of DocumentItem. The two must change
 * together, or the fields come back shifted.
 */
package alrelio.android.consumer.user.profile.documents.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A kind of document (e.g. an identity proof) with its help text, a sample to download and the
 * consumer's documents of that kind.
 */
public class DocumentCategory implements Parcelable {
    @SerializedName("DocumentType")
    private String documentType;

    @SerializedName("HelpText")
    private String helpText;

    @SerializedName("DownloadUrl")
    private String downloadUrl;

    /**
     * Unlike the other keys, this JSON key is lower case. If the answer leaves it out, the field
     * is null; writeTypedList writes that as a null list, and createTypedArrayList reads it back
     * as null.
     */
    @SerializedName("documents")
    private ArrayList<DocumentItem> documents;

    public DocumentCategory() {
    }

    protected DocumentCategory(Parcel in) {
        documentType = in.readString();
        helpText = in.readString();
        downloadUrl = in.readString();
        documents = in.createTypedArrayList(DocumentItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentType);
        dest.writeString(helpText);
        dest.writeString(downloadUrl);
        dest.writeTypedList(documents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentCategory> CREATOR = new Creator<DocumentCategory>() {
        @Override
        public DocumentCategory createFromParcel(Parcel in) {
            return new DocumentCategory(in);
        }

        @Override
        public DocumentCategory[] newArray(int size) {
            return new DocumentCategory[size];
        }
    };

    public String getDocumentType() {
        return documentType;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public ArrayList<DocumentItem> getDocuments() {
        return documents;
    }
}
