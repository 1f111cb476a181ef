package alrelio.android.consumer.insurance.models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a plan may be bought for a device bought on a given date, with the reason.
 */
public class PurchaseEligibility {
    @SerializedName("PurchasedAllowed")
    private boolean purchasedAllowed;

    @SerializedName("Message")
    private String message;

    public PurchaseEligibility() {
    }

    public boolean isPurchasedAllowed() {
        return purchasedAllowed;
    }

    public String getMessage() {
        return message;
    }
}
