/*
 * Holds one damage record as a mutable bean that can be passed between Android components through
 * a Parcel. The record covers loss time, type, description, place, switch-on state, status flags
 * and timestamps. The no-arg constructor and the setters build an instance field by field, while
 * writeToParcel and the Parcel constructor flatten and rebuild it. Both of those walk one fixed
 * sequence of twelve values (seven strings, two ints and three boolean bytes), so any field that
 * is added or moved must change in both in the same way.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DamageDetails implements Parcelable {
    private String consumerServiceRequestDetailId;
    private String lossDateTime;
    private int damageId;
    private String damageType;
    private String descriptionOfLoss;
    private boolean deviceSwitchOn;
    private String placeOfDamage;
    private int consumerServiceRequestID;
    private boolean active;
    private boolean archived;
    private String createdAt;
    private String updatedAt;

    /**
     * Leaves every string null, both ints 0 and all three flags false until setters run.
     */
    public DamageDetails(){

    }
    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so reading out of order would assign values to the wrong
     * fields, for example damageId taking the slot meant for a string.
     */
    protected DamageDetails(Parcel in) {
        consumerServiceRequestDetailId = in.readString();
        lossDateTime = in.readString();
        damageId = in.readInt();
        damageType = in.readString();
        descriptionOfLoss = in.readString();
        // A byte of 1 becomes true and 0 becomes false; any other nonzero byte would also read as
        // true.
        deviceSwitchOn = in.readByte() != 0;
        placeOfDamage = in.readString();
        consumerServiceRequestID = in.readInt();
        active = in.readByte() != 0;
        archived = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<DamageDetails> CREATOR = new Creator<DamageDetails>() {
        @Override
        public DamageDetails createFromParcel(Parcel in) {
            return new DamageDetails(in);
        }

        @Override
        public DamageDetails[] newArray(int size) {
            // The array comes back filled with nulls; only its length is set.
            return new DamageDetails[size];
        }
    };

    public String getConsumerServiceRequestDetailId() {
        return consumerServiceRequestDetailId;
    }

    public void setConsumerServiceRequestDetailId(String consumerServiceRequestDetailId) {
        this.consumerServiceRequestDetailId = consumerServiceRequestDetailId;
    }

    public String getLossDateTime() {
        return lossDateTime;
    }

    public void setLossDateTime(String lossDateTime) {
        this.lossDateTime = lossDateTime;
    }

    public int getDamageId() {
        return damageId;
    }

    public void setDamageId(int damageId) {
        this.damageId = damageId;
    }

    public String getDamageType() {
        return damageType;
    }

    public void setDamageType(String damageType) {
        this.damageType = damageType;
    }

    public String getDescriptionOfLoss() {
        return descriptionOfLoss;
    }

    public void setDescriptionOfLoss(String descriptionOfLoss) {
        this.descriptionOfLoss = descriptionOfLoss;
    }

    public boolean isDeviceSwitchOn() {
        return deviceSwitchOn;
    }

    public void setDeviceSwitchOn(boolean deviceSwitchOn) {
        this.deviceSwitchOn = deviceSwitchOn;
    }

    public String getPlaceOfDamage() {
        return placeOfDamage;
    }

    public void setPlaceOfDamage(String placeOfDamage) {
        this.placeOfDamage = placeOfDamage;
    }

    public int getConsumerServiceRequestID() {
        return consumerServiceRequestID;
    }

    public void setConsumerServiceRequestID(int consumerServiceRequestID) {
        this.consumerServiceRequestID = consumerServiceRequestID;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is recorded as null, and readString returns null for it on the other side.
        dest.writeString(consumerServiceRequestDetailId);
        dest.writeString(lossDateTime);
        dest.writeInt(damageId);
        dest.writeString(damageType);
        dest.writeString(descriptionOfLoss);
        // Each boolean goes out as one byte, 1 for true and 0 for false, matching the != 0 checks
        // in the Parcel constructor.
        dest.writeByte((byte) (deviceSwitchOn ? 1 : 0));
        dest.writeString(placeOfDamage);
        dest.writeInt(consumerServiceRequestID);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
