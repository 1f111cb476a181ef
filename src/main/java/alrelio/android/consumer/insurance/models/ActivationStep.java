/*
 * Holds a step's title and description from the StepTitle and StepDescription JSON keys, and
 * copies them through a Parcel, title before description.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One step of the plan activation introduction.
 */
public class ActivationStep implements Parcelable {
    @SerializedName("StepTitle")
    private String stepTitle;

    @SerializedName("StepDescription")
    private String stepDescription;

    /**
     * Gson fills the two fields. There are no setters, so a step built with this constructor keeps
     * null strings.
     */
    public ActivationStep() {
    }

    /**
     * The read order must match writeToParcel. Both fields are strings, so a swap would go
     * unnoticed and show each description as a title.
     */
    protected ActivationStep(Parcel in) {
        stepTitle = in.readString();
        stepDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stepTitle);
        dest.writeString(stepDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivationStep> CREATOR = new Creator<ActivationStep>() {
        @Override
        public ActivationStep createFromParcel(Parcel in) {
            return new ActivationStep(in);
        }

        @Override
        public ActivationStep[] newArray(int size) {
            return new ActivationStep[size];
        }
    };

    public String getStepTitle() {
        return stepTitle;
    }

    public String getStepDescription() {
        return stepDescription;
    }
}
