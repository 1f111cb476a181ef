/*
 * Holds no fields; it only implements Parcelable so it can be written to and read from a Parcel.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rating part of a product review.
 */
public class ProductRating implements Parcelable {
    public ProductRating() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing, so a round trip yields a fresh
     * empty instance.
     */
    protected ProductRating(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductRating> CREATOR = new Creator<ProductRating>() {
        @Override
        public ProductRating createFromParcel(Parcel in) {
            return new ProductRating(in);
        }

        @Override
        public ProductRating[] newArray(int size) {
            return new ProductRating[size];
        }
    };
}
