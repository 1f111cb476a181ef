/*
 * Carries one text entry with its date string and an active flag, and passes it between Android
 * components as a Parcel. writeToParcel writes logText, then date, then the flag as one byte, and
 * the Parcel constructor must read them in that same order for CREATOR to rebuild an equal copy.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackBox implements Parcelable {
    private String logText;
    private String date;
    private boolean isActiveState;

    /**
     * Leaves both strings null and the flag false until the setters run.
     */
    public TrackBox() {
    }

    public TrackBox(String logText, String date, boolean isActiveState) {
        this.logText = logText;
        this.date = date;
        this.isActiveState = isActiveState;
    }


    protected TrackBox(Parcel in) {
        logText = in.readString();
        date = in.readString();
        isActiveState = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logText);
        dest.writeString(date);
        dest.writeByte((byte) (isActiveState ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackBox> CREATOR = new Creator<TrackBox>() {
        @Override
        public TrackBox createFromParcel(Parcel in) {
            return new TrackBox(in);
        }

        @Override
        public TrackBox[] newArray(int size) {
            return new TrackBox[size];
        }
    };

    public String getLogText() {
        return logText;
    }

    public void setLogText(String logText) {
        this.logText = logText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isActiveState() {
        return isActiveState;
    }

    public void setActiveState(boolean activeState) {
        isActiveState = activeState;
    }
}
