package alrelio.android.consumer.insurance.models;

import com.google.gson.annotations.SerializedName;

/**
 * A state of the country with the code the payment reports.
 */
public class State {
    @SerializedName("State")
    private String state;

    @SerializedName("StateCode")
    private int stateCode;

    public State() {
    }

    public State(String state, int stateCode) {
        this.state = state;
        this.stateCode = stateCode;
    }

    public String getState() {
        return state;
    }

    public int getStateCode() {
        return stateCode;
    }
}
