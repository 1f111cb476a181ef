package alrelio.android.consumer.data.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import alrelio.android.consumer.addDevice.RowFactory;
import alrelio.android.consumer.addDevice.RowItem;

import java.util.ArrayList;

/**
 * A brand with what the app shows about it: its image, whether it is active, and the phone
 * numbers and email addresses its customers may use. BrandID and BrandName, and their parcel
 * slots, come from ownership.models.Brand; the fields added here are parcelled after them.
 */
public class Brand extends alrelio.android.consumer.ownership.models.Brand implements RowItem {
    @SerializedName("Image")
    private String image;

    @SerializedName("Active")
    private boolean active;

    @SerializedName("ContactNumber")
    private ArrayList<String> contactNumber;

    @SerializedName("Email")
    private ArrayList<String> email;

    public Brand() {
    }

    public Brand(int brandID, String brandName, String image) {
        setBrandID(brandID);
        setBrandName(brandName);
        this.image = image;
    }

    protected Brand(Parcel in) {
        super(in);
        image = in.readString();
        active = in.readByte() != 0;
        contactNumber = in.createStringArrayList();
        email = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(image);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeStringList(contactNumber);
        dest.writeStringList(email);
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    public boolean isActive() {
        return active;
    }

    public ArrayList<String> getContactNumber() {
        return contactNumber;
    }

    public ArrayList<String> getEmail() {
        return email;
    }

    @Override
    public int type(RowFactory factory) {
        return factory.getRowType(this);
    }
}
