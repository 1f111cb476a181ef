/*
 * Holds activation instructions as a title, an ordered list of ActivationStep entries and a
 * footer, and passes them between Android components as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the fields in the same order:
 * title, steps, footer.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActivationInfo implements Parcelable {
    private String title;
    private ArrayList<ActivationStep> activationSteps;
    private String footer;

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel; a steps list written as null
     * comes back as null.
     */
    protected ActivationInfo(Parcel in) {
        title = in.readString();
        activationSteps = in.createTypedArrayList(ActivationStep.CREATOR);
        footer = in.readString();
    }

    public static final Creator<ActivationInfo> CREATOR = new Creator<ActivationInfo>() {
        @Override
        public ActivationInfo createFromParcel(Parcel in) {
            return new ActivationInfo(in);
        }

        @Override
        public ActivationInfo[] newArray(int size) {
            return new ActivationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(activationSteps);
        dest.writeString(footer);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the held list itself, so the caller's changes show up in this object and in later
     * parcels.
     */
    public ArrayList<ActivationStep> getActivationSteps() {
        return activationSteps;
    }

    public void setActivationSteps(ArrayList<ActivationStep> activationSteps) {
        this.activationSteps = activationSteps;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
