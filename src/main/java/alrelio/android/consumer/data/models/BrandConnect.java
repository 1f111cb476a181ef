package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * How to reach the brand: a title, phone numbers and email addresses.
 */
public class BrandConnect {
    @SerializedName("Title")
    private String title;

    @SerializedName("Phone")
    private long[] phone;

    @SerializedName("Email")
    private String[] email;

    public BrandConnect() {
    }

    public String getTitle() {
        return title;
    }

    public long[] getPhone() {
        return phone;
    }

    public String[] getEmail() {
        return email;
    }
}
