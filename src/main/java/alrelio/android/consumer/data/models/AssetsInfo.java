package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * A bucket and prefix whose assets the app fetches ahead of use.
 */
public class AssetsInfo {
    @SerializedName("BucketName")
    private String bucketName;

    @SerializedName("Prefix")
    private String prefix;

    public AssetsInfo() {
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPrefix() {
        return prefix;
    }
}
