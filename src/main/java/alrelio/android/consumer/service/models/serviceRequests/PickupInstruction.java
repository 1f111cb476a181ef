/*
 * Holds an instruction's title, description, link and checked state, filled by Gson from the
 * Title, Description, Link and Checked keys, and carried across a Parcel. The checked state is the
 * only value that can change after creation, through setChecked.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One instruction shown before a pickup, which the consumer ticks off.
 */
public class PickupInstruction implements Parcelable {
    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("Link")
    private String link;

    @SerializedName("Checked")
    private boolean checked;

    public PickupInstruction() {
    }

    protected PickupInstruction(Parcel in) {
        // Must read in the order values are written: title, description, link, then the flag.
        title = in.readString();
        description = in.readString();
        link = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(link);
        // The flag is one byte, 1 or 0; any non-zero byte reads back as checked.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickupInstruction> CREATOR = new Creator<PickupInstruction>() {
        @Override
        public PickupInstruction createFromParcel(Parcel in) {
            return new PickupInstruction(in);
        }

        @Override
        public PickupInstruction[] newArray(int size) {
            return new PickupInstruction[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this object; a copy made earlier through a Parcel keeps its old value.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
