/*
 * Maps one banner from JSON through Gson, matching each field to the key in its @SerializedName
 * rather than to the field's own name. postImage has a getter but no setter here, so it gets its
 * value from the PostImage key, while postId has a setter but no getter.
 */
package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * A home banner: its image (remote, or a bundled one) and the action a tap starts.
 */
public class Banners {
    @SerializedName("PostId")
    private int postId;

    @SerializedName("Action")
    private String action;

    @SerializedName("PostImage")
    private String postImage;

    @SerializedName("LocalImage")
    private String localImage;

    /**
     * Gson calls this no-argument constructor to create the object before it fills the fields.
     */
    public Banners() {
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }
}
