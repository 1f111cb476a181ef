/*
 * Describes one document a service request still needs, together with the files already uploaded
 * for it and its category. It is Parcelable so these objects can be passed between Android
 * components. All ten fields go through the Parcel: scalars first, then the nested
 * ConsumerServiceRequestDocument list through its CREATOR, then the category as a Parcelable. The
 * nested files lose their Object-typed fields in transit because their own writeToParcel skips
 * them. The presenter reads the nested list's size to decide whether a document still lacks an
 * upload.
 */
package alrelio.android.consumer.service.claimFulfilment.document.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;

public class DocumentResponse implements Parcelable {
    private int PendingDocID;
    private int ConsumerServiceRequestID;
    private int DocumentID;
    private String SubmitBy;
    /**
     * Kept as an int rather than a boolean, and nothing in this class limits it to 0 or 1.
     */
    private int IsPendingDocument;
    private String Remark;
    private String UpdatedDate;
    private String CreatedDate;
    /**
     * Starts as an empty list, so the no-argument constructor never leaves it null. The full
     * constructor and the setter store whatever they are given, including null.
     */
    private ArrayList<ConsumerServiceRequestDocument> consumerServicerequestDocuments = new ArrayList<>();
    private DocumentCategory document;

    public DocumentResponse() {
    }

    public DocumentResponse(int pendingDocID, int consumerServiceRequestID, int documentID, String submitBy, int isPendingDocument, String remark, String updatedDate, String createdDate, ArrayList<ConsumerServiceRequestDocument> consumerServicerequestDocuments, DocumentCategory document) {
        PendingDocID = pendingDocID;
        ConsumerServiceRequestID = consumerServiceRequestID;
        DocumentID = documentID;
        SubmitBy = submitBy;
        IsPendingDocument = isPendingDocument;
        Remark = remark;
        UpdatedDate = updatedDate;
        CreatedDate = createdDate;
        this.consumerServicerequestDocuments = consumerServicerequestDocuments;
        this.document = document;
    }

    /**
     * Reads follow writeToParcel's order field for field. Changing one side without the other
     * shifts every later value.
     */
    protected DocumentResponse(Parcel in) {
        PendingDocID = in.readInt();
        ConsumerServiceRequestID = in.readInt();
        DocumentID = in.readInt();
        SubmitBy = in.readString();
        IsPendingDocument = in.readInt();
        Remark = in.readString();
        UpdatedDate = in.readString();
        CreatedDate = in.readString();
        // createTypedArrayList returns null when a null list was written, so a null list comes
        // back as null, not as an empty list.
        consumerServicerequestDocuments = in.createTypedArrayList(ConsumerServiceRequestDocument.CREATOR);
        // DocumentCategory's class loader is passed so its class can be resolved when the Parcel
        // is read. A null category comes back null.
        document = in.readParcelable(DocumentCategory.class.getClassLoader());
    }

    public static final Creator<DocumentResponse> CREATOR = new Creator<DocumentResponse>() {
        @Override
        public DocumentResponse createFromParcel(Parcel in) {
            return new DocumentResponse(in);
        }

        @Override
        public DocumentResponse[] newArray(int size) {
            return new DocumentResponse[size];
        }
    };

    public int getPendingDocID() {
        return PendingDocID;
    }

    public void setPendingDocID(int pendingDocID) {
        PendingDocID = pendingDocID;
    }

    public int getConsumerServiceRequestID() {
        return ConsumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        ConsumerServiceRequestID = consumerServiceRequestID;
    }

    public int getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(int documentID) {
        DocumentID = documentID;
    }

    public String getSubmitBy() {
        return SubmitBy;
    }

    public void setSubmitBy(String submitBy) {
        SubmitBy = submitBy;
    }

    public int getIsPendingDocument() {
        return IsPendingDocument;
    }

    public void setIsPendingDocument(int isPendingDocument) {
        IsPendingDocument = isPendingDocument;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds to it changes this object.
     */
    public ArrayList<ConsumerServiceRequestDocument> getConsumerServicerequestDocuments() {
        return consumerServicerequestDocuments;
    }

    public void setConsumerServicerequestDocuments(ArrayList<ConsumerServiceRequestDocument> consumerServicerequestDocuments) {
        this.consumerServicerequestDocuments = consumerServicerequestDocuments;
    }

    public DocumentCategory getDocument() {
        return document;
    }

    public void setDocument(DocumentCategory document) {
        this.document = document;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeInt(PendingDocID);
        dest.writeInt(ConsumerServiceRequestID);
        dest.writeInt(DocumentID);
        dest.writeString(SubmitBy);
        dest.writeInt(IsPendingDocument);
        dest.writeString(Remark);
        dest.writeString(UpdatedDate);
        dest.writeString(CreatedDate);
        // Elements are written through their own writeToParcel without class names, which is why
        // the read side has to name ConsumerServiceRequestDocument.CREATOR.
        dest.writeTypedList(consumerServicerequestDocuments);
        // flags is forwarded to the category's own writeToParcel.
        dest.writeParcelable(document, flags);
    }
}
