/*
 * Holds a pair of strings, ImageText and ImageUrl, that are parcelled in that order. Its only
 * constructor reads from a Parcel, so in the code shown, instances come from CREATOR, including
 * when PickupDropLogisticsDetails rebuilds its document list.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

public class PickupDocuments implements Parcelable {
    private String ImageText;
    private String ImageUrl;

    /**
     * Reads ImageText and then ImageUrl, the same order writeToParcel writes them.
     */
    protected PickupDocuments(Parcel in) {
        ImageText = in.readString();
        ImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ImageText);
        dest.writeString(ImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickupDocuments> CREATOR = new Creator<PickupDocuments>() {
        @Override
        public PickupDocuments createFromParcel(Parcel in) {
            return new PickupDocuments(in);
        }

        @Override
        public PickupDocuments[] newArray(int size) {
            return new PickupDocuments[size];
        }
    };

    public String getImageText() {
        return ImageText;
    }

    public void setImageText(String imageText) {
        ImageText = imageText;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
