package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a store login name: the user it belongs to.
 */
public class ValidateUserResponse {
    @SerializedName("UserDetails")
    private UserDetails userDetails;

    public ValidateUserResponse() {
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }
}
