package alrelio.android.consumer.payment.models;

import com.google.gson.annotations.SerializedName;

/**
 * A payment to make: its process id, amount and the payment gateway key; sent back with the request
 * id to ask for the payment status ("true" once paid).
 */
public class ConsumerPayableAmount {
    @SerializedName("id")
    private String id;

    @SerializedName("amount")
    private String amount;

    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("Status")
    private String status;

    @SerializedName("ConsumerServiceRequestID")
    private int consumerServiceRequestID;

    @SerializedName("ConsumerId")
    private int consumerId;

    @SerializedName("Action")
    private String action;

    public ConsumerPayableAmount() {
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getStatus() {
        return status;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        this.consumerServiceRequestID = consumerServiceRequestID;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
