/*
 * Holds one feature's id, name and selected flag, and carries them across a Parcel.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feature of a product a review can tick.
 */
public class ProductFeature implements Parcelable {
    private int id;

    private String name;

    private boolean selected;

    public ProductFeature(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    protected ProductFeature(Parcel in) {
        // Reads in the order writeToParcel writes: id, name, then the flag; reordering either side
        // alone mixes up the fields.
        id = in.readInt();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductFeature> CREATOR = new Creator<ProductFeature>() {
        @Override
        public ProductFeature createFromParcel(Parcel in) {
            return new ProductFeature(in);
        }

        @Override
        public ProductFeature[] newArray(int size) {
            return new ProductFeature[size];
        }
    };
}
