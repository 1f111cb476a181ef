package alrelio.android.consumer.diagnosis.models;

import android.os.Parcel;

/**
 * A tested item's name and status (1 working, 2 faulty, -1 skipped, 0 not run). DiagnosisFeature
 * extends it; a subclass's Parcel constructor reads these fields first through super(in), in the
 * order writeToParcel writes them.
 */
public class DiagnoseResultTesting {
    private String name;
    private int status;

    public DiagnoseResultTesting() {
    }

    protected DiagnoseResultTesting(Parcel in) {
        name = in.readString();
        status = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(status);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
