package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A bucket listing: the assets under a prefix and the path delimiter.
 */
public class Assets {
    @SerializedName("Contents")
    private ArrayList<AssetContents> contents;

    @SerializedName("Delimiter")
    private String delimiter;

    public Assets() {
    }

    public ArrayList<AssetContents> getContents() {
        return contents;
    }

    public String getDelimiter() {
        return delimiter;
    }
}
