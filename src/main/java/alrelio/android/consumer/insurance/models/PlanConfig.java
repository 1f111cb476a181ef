/*
 * Holds the settings for one plan. These are four required-input switches (activation code, date
 * of purchase, invoice, personal ID), each paired with a message string, plus validity entries,
 * tab names, bottom-sheet texts, activation instructions and several plain flags. Instances are
 * filled from JSON through Gson, with @SerializedName giving the keys where present, and are
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor walk
 * the fields in one shared order, which differs from the declaration order. The four nullable
 * Boolean switches are carried with a three-value byte code.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlanConfig implements Parcelable {

    @SerializedName("PlanName")
    public String planName;
    @SerializedName("PlanType")
    public String planType;
    @SerializedName("PlanActionText")
    public String PlanActionText;

    /**
     * Boxed Boolean, so a key missing from the JSON leaves null, which stays distinct from an
     * explicit false; the same holds for the other three requires fields.
     */
    @SerializedName("RequiresActivationCode")
    public Boolean requiresActivationCode;
    @SerializedName("ActivationCodeMessage")
    public String activationCodeMessage;

    @SerializedName("RequiresDateOfPurchase")
    public Boolean requiresDateOfPurchase;
    @SerializedName("DateOfPurchaseOfDeviceMessage")
    public String dateOfPurchaseOfDeviceMessage;

    @SerializedName("RequiresInvoiceOfDevice")
    public Boolean requiresInvoiceOfDevice;
    @SerializedName("InvoiceOfDeviceMessage")
    public String invoiceOfDeviceMessage;

    @SerializedName("RequiresPersonalID")
    public Boolean requiresPersonalID;
    @SerializedName("PersonalIDMessage")
    public String personalIDMessage;
    @SerializedName("ValidPersonalID")
    public String validPersonalID;

    /**
     * Parceled last, after tabs, as a nested Parcelable that may be null.
     */
    @SerializedName("ActivationInfo")
    private ActivationInfo activationInfo;

    @SerializedName("validityConfig")
    public ArrayList<PlanValidityStatus> planValidityStatuses = new ArrayList<>();

    @SerializedName("Tabs")
    public List<String> tabs = new ArrayList<>();

    /**
     * NoOfRepairs and the four boolean flags below are declared last but parceled first, ahead of
     * planType and planName.
     */
    private int NoOfRepairs;
    private boolean HideDialog;
    private boolean IsPurchasedAllowed = true;
    private boolean IsComplimentary = false;
    private boolean RequiresAccountCreation = false;
    /**
     * The field shares its name with the BottomSheetText type; Java keeps the two apart because
     * one is used as a type and the other as a variable.
     */
    private ArrayList<BottomSheetText> BottomSheetText = new ArrayList<>();

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; a change to either method
     * must be mirrored in the other, or each later read picks up the wrong bytes.
     */
    protected PlanConfig(Parcel in) {
        NoOfRepairs = in.readInt();
        HideDialog = in.readByte() != 0;
        IsPurchasedAllowed = in.readByte() != 0;
        IsComplimentary = in.readByte() != 0;
        RequiresAccountCreation = in.readByte() != 0;
        planType = in.readString();
        planName = in.readString();

        // Decodes the three-value byte: 0 restores null, 1 gives true and any other value gives
        // false. For example, a stored false was written as 2, which is neither 0 nor 1, so it
        // reads back as false.
        byte tmpRequiresActivationCode = in.readByte();
        requiresActivationCode = tmpRequiresActivationCode == 0 ? null : tmpRequiresActivationCode == 1;

        activationCodeMessage = in.readString();

        byte tmpRequiresDateOfPurchase = in.readByte();
        requiresDateOfPurchase = tmpRequiresDateOfPurchase == 0 ? null : tmpRequiresDateOfPurchase == 1;

        dateOfPurchaseOfDeviceMessage = in.readString();

        byte tmpRequiresInvoiceOfDevice = in.readByte();
        requiresInvoiceOfDevice =
                tmpRequiresInvoiceOfDevice == 0 ? null : tmpRequiresInvoiceOfDevice == 1;

        invoiceOfDeviceMessage = in.readString();

        byte tmpRequiresPersonalID = in.readByte();
        requiresPersonalID = tmpRequiresPersonalID == 0 ? null : tmpRequiresPersonalID == 1;

        personalIDMessage = in.readString();
        validPersonalID = in.readString();
        PlanActionText = in.readString();
        // createTypedArrayList and createStringArrayList return null when null lists were written,
        // replacing the empty defaults.
        planValidityStatuses = in.createTypedArrayList(PlanValidityStatus.CREATOR);
        tabs = in.createStringArrayList();
        // ActivationInfo's class loader lets the nested Parcelable be rebuilt; a null written here
        // reads back as null.
        activationInfo = in.readParcelable(ActivationInfo.class.getClassLoader());
    }

    public static final Creator<PlanConfig> CREATOR = new Creator<PlanConfig>() {
        @Override
        public PlanConfig createFromParcel(Parcel in) {
            return new PlanConfig(in);
        }

        @Override
        public PlanConfig[] newArray(int size) {
            return new PlanConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the plain int and boolean fields first, with each boolean as a 1 or 0 byte.
        dest.writeInt(NoOfRepairs);
        dest.writeByte((byte) (HideDialog ? 1 : 0));
        dest.writeByte((byte) (IsPurchasedAllowed ? 1 : 0));
        dest.writeByte((byte) (IsComplimentary ? 1 : 0));
        dest.writeByte((byte) (RequiresAccountCreation ? 1 : 0));
        dest.writeString(planType);
        dest.writeString(planName);
        // Encodes the nullable Boolean as 0 for null, 1 for true and 2 for false, which keeps null
        // apart from false so the constructor can restore it; the three other requires fields use
        // the same code.
        dest.writeByte((byte) (requiresActivationCode == null ? 0 : requiresActivationCode ? 1 : 2));
        dest.writeString(activationCodeMessage);
        dest.writeByte(
                (byte) (requiresDateOfPurchase == null ? 0 : requiresDateOfPurchase ? 1 : 2));

        dest.writeString(dateOfPurchaseOfDeviceMessage);

        dest.writeByte(
                (byte) (requiresInvoiceOfDevice == null ? 0 : requiresInvoiceOfDevice ? 1 : 2));

        dest.writeString(invoiceOfDeviceMessage);

        dest.writeByte((byte) (requiresPersonalID == null ? 0 : requiresPersonalID ? 1 : 2));

        dest.writeString(personalIDMessage);
        dest.writeString(validPersonalID);
        dest.writeString(PlanActionText);
        dest.writeTypedList(planValidityStatuses);
        dest.writeStringList(tabs);
        // Written last, so the constructor reads it last; flags are passed on to the nested
        // object.
        dest.writeParcelable(activationInfo, flags);
    }


    public int getNoOfRepairs() {
        return NoOfRepairs;
    }

    public void setNoOfRepairs(int noOfRepairs) {
        NoOfRepairs = noOfRepairs;
    }

    public boolean isHideDialog() {
        return HideDialog;
    }

    public void setHideDialog(boolean hideDialog) {
        HideDialog = hideDialog;
    }

    public boolean isPurchasedAllowed() {
        return IsPurchasedAllowed;
    }

    public void setPurchasedAllowed(boolean purchasedAllowed) {
        IsPurchasedAllowed = purchasedAllowed;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * May return null when the requirement was never set; unboxing the result straight into a
     * boolean would then throw NullPointerException.
     */
    public Boolean getRequiresActivationCode() {
        return requiresActivationCode;
    }

    public void setRequiresActivationCode(Boolean requiresActivationCode) {
        this.requiresActivationCode = requiresActivationCode;
    }

    public String getActivationCodeMessage() {
        return activationCodeMessage;
    }

    public void setActivationCodeMessage(String activationCodeMessage) {
        this.activationCodeMessage = activationCodeMessage;
    }

    public Boolean getRequiresDateOfPurchase() {
        return requiresDateOfPurchase;
    }

    public void setRequiresDateOfPurchase(Boolean requiresDateOfPurchase) {
        this.requiresDateOfPurchase = requiresDateOfPurchase;
    }

    public String getDateOfPurchaseOfDeviceMessage() {
        return dateOfPurchaseOfDeviceMessage;
    }

    public void setDateOfPurchaseOfDeviceMessage(String dateOfPurchaseOfDeviceMessage) {
        this.dateOfPurchaseOfDeviceMessage = dateOfPurchaseOfDeviceMessage;
    }

    public Boolean getRequiresInvoiceOfDevice() {
        return requiresInvoiceOfDevice;
    }

    public void setRequiresInvoiceOfDevice(Boolean requiresInvoiceOfDevice) {
        this.requiresInvoiceOfDevice = requiresInvoiceOfDevice;
    }

    public String getInvoiceOfDeviceMessage() {
        return invoiceOfDeviceMessage;
    }

    public void setInvoiceOfDeviceMessage(String invoiceOfDeviceMessage) {
        this.invoiceOfDeviceMessage = invoiceOfDeviceMessage;
    }

    public Boolean getRequiresPersonalID() {
        return requiresPersonalID;
    }

    public void setRequiresPersonalID(Boolean requiresPersonalID) {
        this.requiresPersonalID = requiresPersonalID;
    }

    public String getPersonalIDMessage() {
        return personalIDMessage;
    }

    public void setPersonalIDMessage(String personalIDMessage) {
        this.personalIDMessage = personalIDMessage;
    }

    public String getValidPersonalID() {
        return validPersonalID;
    }

    public void setValidPersonalID(String validPersonalID) {
        this.validPersonalID = validPersonalID;
    }

    public List<String> getTabs() {
        return tabs;
    }

    /**
     * Stores the given list as is; if it is null, writeStringList writes a null list and the
     * Parcel constructor restores null.
     */
    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Returns the held list itself, so additions made through it change this config and what a
     * later writeToParcel writes.
     */
    public ArrayList<PlanValidityStatus> getPlanValidityStatuses() {
        return planValidityStatuses;
    }

    public void setPlanValidityStatuses(
            ArrayList<PlanValidityStatus> planValidityStatuses) {
        this.planValidityStatuses = planValidityStatuses;
    }

    public String getPlanActionText() {
        return PlanActionText;
    }

    public void setPlanActionText(String planActionText) {
        PlanActionText = planActionText;
    }

    public boolean isComplimentary() {
        return IsComplimentary;
    }

    public void setComplimentary(boolean complimentary) {
        IsComplimentary = complimentary;
    }

    public boolean isRequiresAccountCreation() {
        return RequiresAccountCreation;
    }

    public void setRequiresAccountCreation(boolean requiresAccountCreation) {
        RequiresAccountCreation = requiresAccountCreation;
    }

    public ArrayList<BottomSheetText> getBottomSheetText() {
        return BottomSheetText;
    }

    public void setBottomSheetText(ArrayList<BottomSheetText> bottomSheetText) {
        BottomSheetText = bottomSheetText;
    }

    /**
     * May be null, both when never set and after a Parcel round trip of a null value.
     */
    public ActivationInfo getActivationInfo() {
        return activationInfo;
    }

    public void setActivationInfo(ActivationInfo activationInfo) {
        this.activationInfo = activationInfo;
    }
}
