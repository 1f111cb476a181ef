/*
 * Holds a list of pickup instructions and a disclaimer string, and carries both across Android
 * Parcels. The constructor reads the fields in the same order writeToParcel writes them, so the
 * two must change together.
 */
package alrelio.android.consumer.service.models.serviceRequests;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PickupInstructions implements Parcelable {
    /**
     * May be null. writeTypedList then writes a marker that makes createTypedArrayList return null
     * on the receiving side, so readers should check before iterating.
     */
    private ArrayList<PickupInstruction> Instructions;
    private String PickupInstructionsDisclaimer;

    protected PickupInstructions(Parcel in) {
        // Each element is rebuilt through PickupInstruction.CREATOR, so that type must stay
        // Parcelable.
        Instructions = in.createTypedArrayList(PickupInstruction.CREATOR);
        PickupInstructionsDisclaimer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Instructions);
        dest.writeString(PickupInstructionsDisclaimer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickupInstructions> CREATOR = new Creator<PickupInstructions>() {
        @Override
        public PickupInstructions createFromParcel(Parcel in) {
            return new PickupInstructions(in);
        }

        @Override
        public PickupInstructions[] newArray(int size) {
            return new PickupInstructions[size];
        }
    };

    public ArrayList<PickupInstruction> getInstructions() {
        return Instructions;
    }

    public void setInstructions(ArrayList<PickupInstruction> instructions) {
        Instructions = instructions;
    }

    public String getPickupInstructionsDisclaimer() {
        return PickupInstructionsDisclaimer;
    }

    public void setPickupInstructionsDisclaimer(String pickupInstructionsDisclaimer) {
        PickupInstructionsDisclaimer = pickupInstructionsDisclaimer;
    }
}
