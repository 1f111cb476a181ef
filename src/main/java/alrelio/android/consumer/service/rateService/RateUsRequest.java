/*
 * Request body for the rating call; Gson writes the fields under the SerializedName keys shown,
 * not under the Java names.
 */
package alrelio.android.consumer.service.rateService;

import com.google.gson.annotations.SerializedName;

/**
 * A rating of a finished service request: stars, the problems picked (comma-separated) and the
 * consumer's words.
 */
public class RateUsRequest {
    /**
     * 1 to 5, as NewRateUsActivity sends it.
     */
    @SerializedName("Rating")
    private int rating;

    /**
     * For example, "Late,Rude"; an empty string when no option was picked.
     */
    @SerializedName("UserProblems")
    private String userProblems;

    /**
     * Null when the consumer typed nothing.
     */
    @SerializedName("Feedback")
    private String feedback;

    /**
     * 0 when the screen was started without the request ID.
     */
    @SerializedName("ConsumerServiceRequestId")
    private int consumerServiceRequestId;

    public RateUsRequest() {
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserProblems(String userProblems) {
        this.userProblems = userProblems;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setConsumerServiceRequestId(int consumerServiceRequestId) {
        this.consumerServiceRequestId = consumerServiceRequestId;
    }
}
