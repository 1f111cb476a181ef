package alrelio.consumer.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * The session token the backend hands out at sign-in (JSON "id", "ttl", "created", "userId").
 * Only the id is sent back: it goes on every request as the Authorization header.
 */
public class AccessToken {
    @SerializedName("id")
    private String id;

    @SerializedName("ttl")
    private long ttl;

    @SerializedName("created")
    private String created;

    @SerializedName("userId")
    private int userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
