/*
 * Parcelable holder for a core count and minimum and maximum clock values, with the clocks kept as
 * strings exactly as given.
 */
package alrelio.android.consumer.diagnosis.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CPUInfo implements Parcelable {

    private int noOfCores;
    private String minClock;
    private String maxClock;

    /**
     * Leaves the count at 0 and both clocks null until the setters run.
     */
    public CPUInfo() {

    }


    public CPUInfo(int noOfCores, String minClock, String maxClock) {
        this.noOfCores = noOfCores;
        this.minClock = minClock;
        this.maxClock = maxClock;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: the int, then the min clock, then
     * the max clock. Changing one side without the other misreads the data.
     */
    protected CPUInfo(Parcel in) {
        noOfCores = in.readInt();
        minClock = in.readString();
        maxClock = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays when this object is passed through a
     * Parcel.
     */
    public static final Creator<CPUInfo> CREATOR = new Creator<CPUInfo>() {
        @Override
        public CPUInfo createFromParcel(Parcel in) {
            return new CPUInfo(in);
        }

        @Override
        public CPUInfo[] newArray(int size) {
            return new CPUInfo[size];
        }
    };

    public int getNoOfCores() {
        return noOfCores;
    }

    public void setNoOfCores(int noOfCores) {
        this.noOfCores = noOfCores;
    }

    public String getMinClock() {
        return minClock;
    }

    public void setMinClock(String minClock) {
        this.minClock = minClock;
    }

    public String getMaxClock() {
        return maxClock;
    }

    public void setMaxClock(String maxClock) {
        this.maxClock = maxClock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(noOfCores);
        parcel.writeString(minClock);
        parcel.writeString(maxClock);
    }
}
