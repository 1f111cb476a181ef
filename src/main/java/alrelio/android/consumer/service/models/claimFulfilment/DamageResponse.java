package alrelio.android.consumer.service.models.claimFulfilment;

import com.google.gson.annotations.SerializedName;

/**
 * A type of damage a claim can name; its id goes into the claim as damageId.
 */
public class DamageResponse {
    @SerializedName("Id")
    private int id;

    @SerializedName("DisplayText")
    private String displayText;

    public DamageResponse() {
    }

    public int getId() {
        return id;
    }

    public String getDisplayText() {
        return displayText;
    }
}
