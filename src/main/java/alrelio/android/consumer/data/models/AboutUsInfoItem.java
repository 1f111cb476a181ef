/*
 * Holds one about-screen entry as Gson reads it from keys such as "Title" and "Phone", and passes
 * it between components as a Parcelable. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR is how the platform rebuilds an instance or an
 * array from a Parcel.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An entry of the about screen: a phone, email or link item in a group ("connect", "follow").
 */
public class AboutUsInfoItem implements Parcelable {
    @SerializedName("GroupType")
    private String groupType;

    @SerializedName("Type")
    private String type;

    @SerializedName("Title")
    private String title;

    @SerializedName("TitleImage")
    private String titleImage;

    @SerializedName("Link")
    private String link;

    @SerializedName("Phone")
    private ArrayList<Long> phone;

    @SerializedName("Email")
    private ArrayList<String> email;

    public AboutUsInfoItem() {
    }

    /**
     * Must read in the same order and with the same kinds of calls as writeToParcel; swapping two
     * reads would put one field's text into another.
     */
    protected AboutUsInfoItem(Parcel in) {
        groupType = in.readString();
        type = in.readString();
        title = in.readString();
        titleImage = in.readString();
        link = in.readString();
        // The list is created here and readList only fills it, so phone is never null after
        // unparcelling, even if it was null when written.
        phone = new ArrayList<>();
        in.readList(phone, Long.class.getClassLoader());
        email = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupType);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(titleImage);
        dest.writeString(link);
        dest.writeList(phone);
        dest.writeStringList(email);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The platform looks up this static field to rebuild instances from a Parcel; newArray only
     * sizes an empty array for the platform to fill.
     */
    public static final Creator<AboutUsInfoItem> CREATOR = new Creator<AboutUsInfoItem>() {
        @Override
        public AboutUsInfoItem createFromParcel(Parcel in) {
            return new AboutUsInfoItem(in);
        }

        @Override
        public AboutUsInfoItem[] newArray(int size) {
            return new AboutUsInfoItem[size];
        }
    };

    public String getGroupType() {
        return groupType;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<Long> getPhone() {
        return phone;
    }

    public ArrayList<String> getEmail() {
        return email;
    }
}
