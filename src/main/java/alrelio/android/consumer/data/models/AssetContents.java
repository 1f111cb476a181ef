package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * One stored asset of a bucket listing.
 */
public class AssetContents {
    @SerializedName("Key")
    private String key;

    public AssetContents() {
    }

    public String getKey() {
        return key;
    }
}
