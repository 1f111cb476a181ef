/*
 * Describes one document attached to a consumer product: its two IDs, type, file path, name and
 * URL, display name, active flag, creation date, an identification flag and a nudge ID. Each field
 * is bound to a JSON key through @SerializedName. The same eleven fields pass through a Parcel in
 * one fixed order, so the object can be handed between Android components. The parcel constructor
 * and writeToParcel must list the fields identically, so a new field has to go at the same
 * position in both.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConsumerProductDoc implements Parcelable {

    @SerializedName("ConsumerProductDocumentID")
    private int consumerProductDocumentID;
    @SerializedName("ConsumerProductID")
    private int consumerProductID;
    @SerializedName("Type")
    private String type;
    @SerializedName("FilePath")
    private String filePath;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("FileUrl")
    private String fileUrl;
    @SerializedName("DisplayName")
    private String displayName;
    /**
     * Parceled as a single byte, 1 for true and 0 for false, and read back as true for any nonzero
     * byte.
     */
    @SerializedName("IsActive")
    private boolean isActive;
    @SerializedName("CreatedDate")
    private String createdDate;
    /**
     * Kept as an int rather than a boolean, so it is parceled with writeInt and callers compare
     * the number themselves.
     */
    @SerializedName("IsIdentificationDocument")
    private int isIdentificationDocument;
    @SerializedName("NudgeID")
    private int nudgeId;

    /**
     * Leaves the ints at 0, the strings null and isActive false until setters or a JSON mapper
     * fill them.
     */
    public ConsumerProductDoc() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch makes later reads
     * pick up the wrong values or types.
     */
    protected ConsumerProductDoc(Parcel in) {
        consumerProductDocumentID = in.readInt();
        consumerProductID = in.readInt();
        type = in.readString();
        filePath = in.readString();
        fileName = in.readString();
        fileUrl = in.readString();
        displayName = in.readString();
        isActive = in.readByte() != 0;
        createdDate = in.readString();
        isIdentificationDocument = in.readInt();
        nudgeId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(consumerProductDocumentID);
        dest.writeInt(consumerProductID);
        dest.writeString(type);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(fileUrl);
        dest.writeString(displayName);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(createdDate);
        dest.writeInt(isIdentificationDocument);
        dest.writeInt(nudgeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ConsumerProductDoc> CREATOR = new Creator<ConsumerProductDoc>() {
        @Override
        public ConsumerProductDoc createFromParcel(Parcel in) {
            return new ConsumerProductDoc(in);
        }

        @Override
        public ConsumerProductDoc[] newArray(int size) {
            return new ConsumerProductDoc[size];
        }
    };

    public void setConsumerProductDocumentID(int consumerProductDocumentID) {
        this.consumerProductDocumentID = consumerProductDocumentID;
    }

    public int getConsumerProductID() {
        return consumerProductID;
    }

    public void setConsumerProductID(int consumerProductID) {
        this.consumerProductID = consumerProductID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsIdentificationDocument(int isIdentificationDocument) {
        this.isIdentificationDocument = isIdentificationDocument;
    }

    public int getConsumerProductDocumentID() {
        return consumerProductDocumentID;
    }

    public String getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getIsIdentificationDocument() {
        return isIdentificationDocument;
    }

    public int getNudgeId() {
        return nudgeId;
    }

    public void setNudgeId(int nudgeId) {
        this.nudgeId = nudgeId;
    }
}
