/*
 * Carries one help entry: a description, an image reference and a full-size flag. Gson parses it
 * from JSON, and as a Parcelable it can be passed between Android components.
 */
package alrelio.android.consumer.addDevice.gsx.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HelpContent implements Parcelable {

    @SerializedName("Description")
    private String description;
    @SerializedName("Image")
    private String image;
    @SerializedName("ShowFullSize")
    private boolean showFullSize;


    /**
     * Reads the fields in the same order writeToParcel writes them. The flag travels as a byte,
     * and any nonzero value means true.
     */
    protected HelpContent(Parcel in) {
        description = in.readString();
        image = in.readString();
        showFullSize = in.readByte() != 0;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(image);
        dest.writeByte((byte) (showFullSize ? 1 : 0));
    }

    /**
     * Parcelable needs this Creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<HelpContent> CREATOR = new Creator<HelpContent>() {
        @Override
        public HelpContent createFromParcel(Parcel in) {
            return new HelpContent(in);
        }

        @Override
        public HelpContent[] newArray(int size) {
            return new HelpContent[size];
        }
    };
}
