/*
 * Describes a file attached to a consumer service request (request ID, file name, meta field, type
 * and path) and carries it across Android Parcels. The only constructor reads a Parcel, so new
 * objects come from CREATOR. The int is written first and then the four strings, and the reader
 * keeps that same order.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Document implements Parcelable {
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
    /**
     * The fields are public, so code may set them directly; the setters below do no checks either,
     * so both routes act the same.
     */
    public int ConsumerServiceRequestID;
    public String FileName;
    public String MetaField;
    public String Type;
    public String FilePath;

    /**
     * readString returns null wherever null was written, so any of the four string fields can be
     * null after unparcelling.
     */
    protected Document(Parcel in) {
        this.ConsumerServiceRequestID = in.readInt();
        this.FileName = in.readString();
        this.MetaField = in.readString();
        this.Type = in.readString();
        this.FilePath = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ConsumerServiceRequestID);
        dest.writeString(this.FileName);
        dest.writeString(this.MetaField);
        dest.writeString(this.Type);
        dest.writeString(this.FilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConsumerServiceRequestID() {
        return ConsumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int ConsumerServiceRequestID) {
        this.ConsumerServiceRequestID = ConsumerServiceRequestID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getMetaField() {
        return MetaField;
    }

    public void setMetaField(String MetaField) {
        this.MetaField = MetaField;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }
}
