/*
 * Carries a feedback prompt, made of a text header, an options header and a list of option
 * strings, between Android components as a Parcelable rebuilt through CREATOR.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServiceFeedback implements Parcelable {
    String textHeader;
    String optionsHeader;
    ArrayList<String> options;

    /**
     * Reads the two headers and then the list, the same order writeToParcel uses;
     * createStringArrayList returns null when a null list was written.
     */
    protected ServiceFeedback(Parcel in) {
        textHeader = in.readString();
        optionsHeader = in.readString();
        options = in.createStringArrayList();
    }

    public static final Creator<ServiceFeedback> CREATOR = new Creator<ServiceFeedback>() {
        @Override
        public ServiceFeedback createFromParcel(Parcel in) {
            return new ServiceFeedback(in);
        }

        @Override
        public ServiceFeedback[] newArray(int size) {
            return new ServiceFeedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textHeader);
        dest.writeString(optionsHeader);
        // writeStringList writes the list's size followed by each string, or a null marker for a
        // null list, which the constructor reads back.
        dest.writeStringList(options);
    }

    public String getTextHeader() {
        return textHeader;
    }

    public void setTextHeader(String textHeader) {
        this.textHeader = textHeader;
    }

    public String getOptionsHeader() {
        return optionsHeader;
    }

    public void setOptionsHeader(String optionsHeader) {
        this.optionsHeader = optionsHeader;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }
}
