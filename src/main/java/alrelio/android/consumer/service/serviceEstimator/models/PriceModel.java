package alrelio.android.consumer.service.serviceEstimator.models;

import com.google.gson.annotations.SerializedName;

/**
 * The price estimate reply, holding the price card.
 */
public class PriceModel {
    @SerializedName("PriceCard")
    private PriceCard priceCard;

    public PriceModel() {
    }

    public PriceCard getPriceCard() {
        return priceCard;
    }
}
