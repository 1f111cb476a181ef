/*
 * Holds an image and a text, filled by Gson from the Image and Text keys, and carries them across
 * a Parcel in that order.
 */
package alrelio.android.consumer.service.models.claimFulfilment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the claim introduction: a picture and its text.
 */
public class ClaimIntroduction implements Parcelable {
    @SerializedName("Image")
    private String image;

    @SerializedName("Text")
    private String text;

    public ClaimIntroduction() {
    }

    protected ClaimIntroduction(Parcel in) {
        // Reads image then text, the order writeToParcel writes them; swapping either side alone
        // swaps the two values.
        image = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClaimIntroduction> CREATOR = new Creator<ClaimIntroduction>() {
        @Override
        public ClaimIntroduction createFromParcel(Parcel in) {
            return new ClaimIntroduction(in);
        }

        @Override
        public ClaimIntroduction[] newArray(int size) {
            return new ClaimIntroduction[size];
        }
    };

    /**
     * Both getters return null when the reply lacked the key, since Gson leaves missing fields
     * unset.
     */
    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
