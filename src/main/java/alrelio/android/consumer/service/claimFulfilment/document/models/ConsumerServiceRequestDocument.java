/*
 * Holds one file already attached to a service request and lets it travel between Android
 * components as a Parcelable. The Parcel constructor reads back exactly the fields writeToParcel
 * writes, in the same order: two request IDs, type, path, the active flag as a byte, tag, document
 * ID and creation date. The four Object-typed fields are never written, so a copy rebuilt from a
 * Parcel has them null.
 */
package alrelio.android.consumer.service.claimFulfilment.document.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumerServiceRequestDocument implements Parcelable {
    private int ConsumerServiceRequestDocumentID;
    private int ConsumerServiceRequestID;
    private String Type;
    private String FilePath;
    private Object FileName;
    private Object MetaField;
    private boolean IsActive;
    private String Tag;
    private Object DocDetails;
    private int DocumentID;
    /**
     * Typed as Object here, while DocumentResponse holds PendingDocID as an int. Callers must cast
     * before comparing the two.
     */
    private Object PendingDocID;
    private String CreatedDate;

    /**
     * Leaves every field at its default: zero IDs, IsActive false and null references.
     */
    public ConsumerServiceRequestDocument() {
    }

    public ConsumerServiceRequestDocument(int consumerServiceRequestDocumentID, int consumerServiceRequestID, String type, String filePath, Object fileName, Object metaField, boolean isActive, String tag, Object docDetails, int documentID, Object pendingDocID, String createdDate) {
        ConsumerServiceRequestDocumentID = consumerServiceRequestDocumentID;
        ConsumerServiceRequestID = consumerServiceRequestID;
        Type = type;
        FilePath = filePath;
        FileName = fileName;
        MetaField = metaField;
        IsActive = isActive;
        Tag = tag;
        DocDetails = docDetails;
        DocumentID = documentID;
        PendingDocID = pendingDocID;
        CreatedDate = createdDate;
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field has to go at the same position
     * in both methods, or every later read picks up the wrong value.
     */
    protected ConsumerServiceRequestDocument(Parcel in) {
        ConsumerServiceRequestDocumentID = in.readInt();
        ConsumerServiceRequestID = in.readInt();
        Type = in.readString();
        FilePath = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        IsActive = in.readByte() != 0;
        Tag = in.readString();
        DocumentID = in.readInt();
        CreatedDate = in.readString();
    }

    /**
     * Rebuilds instances for Parcel readers. DocumentResponse passes it to createTypedArrayList to
     * restore its nested list.
     */
    public static final Creator<ConsumerServiceRequestDocument> CREATOR = new Creator<ConsumerServiceRequestDocument>() {
        @Override
        public ConsumerServiceRequestDocument createFromParcel(Parcel in) {
            return new ConsumerServiceRequestDocument(in);
        }

        @Override
        public ConsumerServiceRequestDocument[] newArray(int size) {
            return new ConsumerServiceRequestDocument[size];
        }
    };

    public int getConsumerServiceRequestDocumentID() {
        return ConsumerServiceRequestDocumentID;
    }

    public void setConsumerServiceRequestDocumentID(int consumerServiceRequestDocumentID) {
        ConsumerServiceRequestDocumentID = consumerServiceRequestDocumentID;
    }

    public int getConsumerServiceRequestID() {
        return ConsumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        ConsumerServiceRequestID = consumerServiceRequestID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public Object getFileName() {
        return FileName;
    }

    public void setFileName(Object fileName) {
        FileName = fileName;
    }

    public Object getMetaField() {
        return MetaField;
    }

    public void setMetaField(Object metaField) {
        MetaField = metaField;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public Object getDocDetails() {
        return DocDetails;
    }

    public void setDocDetails(Object docDetails) {
        DocDetails = docDetails;
    }

    public int getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(int documentID) {
        DocumentID = documentID;
    }

    public Object getPendingDocID() {
        return PendingDocID;
    }

    public void setPendingDocID(Object pendingDocID) {
        PendingDocID = pendingDocID;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, since every written value is a primitive or a String.
        dest.writeInt(ConsumerServiceRequestDocumentID);
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeString(Type);
        dest.writeString(FilePath);
        dest.writeByte((byte) (IsActive ? 1 : 0));
        dest.writeString(Tag);
        dest.writeInt(DocumentID);
        dest.writeString(CreatedDate);
    }
}
