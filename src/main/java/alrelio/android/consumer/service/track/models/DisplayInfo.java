/*
 * Carries a status, its display strings, a header image address, a list of detail lines, a group
 * number and twenty-three boolean switches, and moves them between Android components through a
 * Parcel. Instances are either built empty and filled through setters, or rebuilt from a Parcel by
 * the protected constructor that CREATOR calls. writeToParcel and that constructor walk the same
 * thirty values in the same order. That order is five strings, then the string list, then bytes
 * for the flags, with the single int GroupId in the middle. Getters and setters only read and
 * assign fields; no method checks or combines values.
 */
package alrelio.android.consumer.service.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DisplayInfo implements Parcelable {
    private String Status;
    private String DisplayText;
    private String AlternateDisplayText;
    private String HeaderText;
    private String HeaderImageUrl;
    private boolean ShowMap;
    private boolean ShowServiceCentreDetail;
    private boolean ShowEngineerDetail;
    private boolean ShowInvoice;
    private boolean ShowEstimation;
    private boolean ShowPay;
    private boolean ShowRating;
    /**
     * The field and its getter are both named isCancelable, which Java allows because fields and
     * methods live in separate namespaces; the setter drops the prefix as setCancelable.
     */
    private boolean isCancelable;
    private boolean isReschedulable;
    /**
     * Null until it is set or read from a Parcel. A null list survives a Parcel round trip as
     * null, while an empty list comes back empty.
     */
    private ArrayList<String> DisplayTextDetails = null;
    private boolean Hidden;
    private boolean EmailInvoice;
    /**
     * The only int field, so in the Parcel order it is written with writeInt and read with
     * readInt, between EmailInvoice and ShowJobSheet.
     */
    private int GroupId;
    private boolean ShowJobSheet;
    private boolean ShowDocument;
    private boolean AllowEditDoc;
    private boolean ShowLogisiticsStatus;
    private boolean Instruction;
    private boolean ShowLogisticsInstruction;
    /**
     * The explicit false matches the default for a boolean field. The Parcel constructor
     * overwrites both of these fields in any case.
     */
    private boolean RaiseRequest = false;
    private boolean IsNormalRequest = false;
    private boolean ShowBER;
    private boolean ShowAccessoriesOption;
    private boolean ShowAmountBreakdown;
    private boolean ActiveOnCompletion;

    /**
     * Leaves all five strings and DisplayTextDetails null, GroupId 0 and every flag false.
     */
    public DisplayInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so swapping two adjacent reads, for instance ShowMap and ShowServiceCentreDetail, would
     * exchange those flags without any error.
     */
    protected DisplayInfo(Parcel in) {
        Status = in.readString();
        DisplayText = in.readString();
        AlternateDisplayText = in.readString();
        HeaderText = in.readString();
        HeaderImageUrl = in.readString();
        ShowMap = in.readByte() != 0;
        ShowServiceCentreDetail = in.readByte() != 0;
        ShowEngineerDetail = in.readByte() != 0;
        ShowInvoice = in.readByte() != 0;
        ShowEstimation = in.readByte() != 0;
        ShowPay = in.readByte() != 0;
        ShowRating = in.readByte() != 0;
        isCancelable = in.readByte() != 0;
        isReschedulable = in.readByte() != 0;
        // Pairs with writeStringList in writeToParcel. It yields a new ArrayList of the written
        // strings, or null if a null list was written.
        DisplayTextDetails = in.createStringArrayList();
        Hidden = in.readByte() != 0;
        EmailInvoice = in.readByte() != 0;
        GroupId = in.readInt();
        ShowJobSheet = in.readByte() != 0;
        ShowDocument = in.readByte() != 0;
        AllowEditDoc = in.readByte() != 0;
        ShowLogisiticsStatus = in.readByte() != 0;
        Instruction = in.readByte() != 0;
        ShowLogisticsInstruction = in.readByte() != 0;
        RaiseRequest = in.readByte() != 0;
        IsNormalRequest = in.readByte() != 0;
        ShowBER = in.readByte() != 0;
        ShowAccessoriesOption = in.readByte() != 0;
        ShowAmountBreakdown = in.readByte() != 0;
        ActiveOnCompletion = in.readByte() != 0;
    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<DisplayInfo> CREATOR = new Creator<DisplayInfo>() {
        @Override
        public DisplayInfo createFromParcel(Parcel in) {
            return new DisplayInfo(in);
        }

        @Override
        public DisplayInfo[] newArray(int size) {
            // Returns an array of the requested length holding only nulls.
            return new DisplayInfo[size];
        }
    };

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    public String getAlternateDisplayText() {
        return AlternateDisplayText;
    }

    public void setAlternateDisplayText(String alternateDisplayText) {
        AlternateDisplayText = alternateDisplayText;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public String getHeaderImageUrl() {
        return HeaderImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        HeaderImageUrl = headerImageUrl;
    }

    public boolean isShowMap() {
        return ShowMap;
    }

    public void setShowMap(boolean showMap) {
        ShowMap = showMap;
    }

    public boolean isShowServiceCentreDetail() {
        return ShowServiceCentreDetail;
    }

    public void setShowServiceCentreDetail(boolean showServiceCentreDetail) {
        ShowServiceCentreDetail = showServiceCentreDetail;
    }

    public boolean isShowEngineerDetail() {
        return ShowEngineerDetail;
    }

    public void setShowEngineerDetail(boolean showEngineerDetail) {
        ShowEngineerDetail = showEngineerDetail;
    }

    public boolean isShowInvoice() {
        return ShowInvoice;
    }

    public void setShowInvoice(boolean showInvoice) {
        ShowInvoice = showInvoice;
    }

    public boolean isShowEstimation() {
        return ShowEstimation;
    }

    public void setShowEstimation(boolean showEstimation) {
        ShowEstimation = showEstimation;
    }

    public boolean isShowPay() {
        return ShowPay;
    }

    public void setShowPay(boolean showPay) {
        ShowPay = showPay;
    }

    public boolean isShowRating() {
        return ShowRating;
    }

    public void setShowRating(boolean showRating) {
        ShowRating = showRating;
    }

    /**
     * Reads the same-named field; because of the shared name, renaming one does not rename the
     * other.
     */
    public boolean isCancelable() {
        return isCancelable;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public boolean isReschedulable() {
        return isReschedulable;
    }

    public void setReschedulable(boolean reschedulable) {
        isReschedulable = reschedulable;
    }

    /**
     * Returns the stored list itself rather than a copy. Changes a caller makes through it show up
     * in this object and in the next writeToParcel.
     */
    public ArrayList<String> getDisplayTextDetails() {
        return DisplayTextDetails;
    }

    /**
     * Stores the given reference as it is. Null is accepted and is later written as a null list.
     */
    public void setDisplayTextDetails(ArrayList<String> displayTextDetails) {
        DisplayTextDetails = displayTextDetails;
    }

    public boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        Hidden = hidden;
    }

    public boolean isEmailInvoice() {
        return EmailInvoice;
    }

    public void setEmailInvoice(boolean emailInvoice) {
        EmailInvoice = emailInvoice;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public boolean isShowJobSheet() {
        return ShowJobSheet;
    }

    public void setShowJobSheet(boolean showJobSheet) {
        ShowJobSheet = showJobSheet;
    }

    public boolean isShowDocument() {
        return ShowDocument;
    }

    public void setShowDocument(boolean showDocument) {
        ShowDocument = showDocument;
    }

    public boolean isAllowEditDoc() {
        return AllowEditDoc;
    }

    public void setAllowEditDoc(boolean allowEditDoc) {
        AllowEditDoc = allowEditDoc;
    }

    public boolean isShowLogisiticsStatus() {
        return ShowLogisiticsStatus;
    }

    public void setShowLogisiticsStatus(boolean showLogisiticsStatus) {
        ShowLogisiticsStatus = showLogisiticsStatus;
    }

    public boolean isInstruction() {
        return Instruction;
    }

    public void setInstruction(boolean instruction) {
        Instruction = instruction;
    }

    public boolean isShowLogisticsInstruction() {
        return ShowLogisticsInstruction;
    }

    public void setShowLogisticsInstruction(boolean showLogisticsInstruction) {
        ShowLogisticsInstruction = showLogisticsInstruction;
    }

    public boolean isRaiseRequest() {
        return RaiseRequest;
    }

    public void setRaiseRequest(boolean raiseRequest) {
        RaiseRequest = raiseRequest;
    }

    /**
     * The getter name isNormalRequest reads the field IsNormalRequest; the matching setter is
     * setNormalRequest.
     */
    public boolean isNormalRequest() {
        return IsNormalRequest;
    }

    public void setNormalRequest(boolean normalRequest) {
        IsNormalRequest = normalRequest;
    }

    public boolean isShowBER() {
        return ShowBER;
    }

    public void setShowBER(boolean showBER) {
        ShowBER = showBER;
    }

    public boolean isShowAccessoriesOption() {
        return ShowAccessoriesOption;
    }

    /**
     * Getter and setter for ShowAccessoriesOption are split around this pair; the Parcel order
     * still places ShowAccessoriesOption before ShowAmountBreakdown.
     */
    public boolean isShowAmountBreakdown() {
        return ShowAmountBreakdown;
    }

    public void setShowAmountBreakdown(boolean showAmountBreakdown) {
        ShowAmountBreakdown = showAmountBreakdown;
    }

    public void setShowAccessoriesOption(boolean showAccessoriesOption) {
        ShowAccessoriesOption = showAccessoriesOption;
    }

    public boolean isActiveOnCompletion() {
        return ActiveOnCompletion;
    }

    public void setActiveOnCompletion(boolean activeOnCompletion) {
        ActiveOnCompletion = activeOnCompletion;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Status);
        dest.writeString(DisplayText);
        dest.writeString(AlternateDisplayText);
        dest.writeString(HeaderText);
        dest.writeString(HeaderImageUrl);
        // Each flag is written as one byte, 1 for true and 0 for false, matching the != 0 checks
        // when reading.
        dest.writeByte((byte) (ShowMap ? 1 : 0));
        dest.writeByte((byte) (ShowServiceCentreDetail ? 1 : 0));
        dest.writeByte((byte) (ShowEngineerDetail ? 1 : 0));
        dest.writeByte((byte) (ShowInvoice ? 1 : 0));
        dest.writeByte((byte) (ShowEstimation ? 1 : 0));
        dest.writeByte((byte) (ShowPay ? 1 : 0));
        dest.writeByte((byte) (ShowRating ? 1 : 0));
        dest.writeByte((byte) (isCancelable ? 1 : 0));
        dest.writeByte((byte) (isReschedulable ? 1 : 0));
        // Writes the list's size and then each string. A null list gets a marker so the reader
        // returns null instead of an empty list.
        dest.writeStringList(DisplayTextDetails);
        dest.writeByte((byte) (Hidden ? 1 : 0));
        dest.writeByte((byte) (EmailInvoice ? 1 : 0));
        // GroupId is written as an int at this exact point, matching readInt in the Parcel
        // constructor.
        dest.writeInt(GroupId);
        dest.writeByte((byte) (ShowJobSheet ? 1 : 0));
        dest.writeByte((byte) (ShowDocument ? 1 : 0));
        dest.writeByte((byte) (AllowEditDoc ? 1 : 0));
        dest.writeByte((byte) (ShowLogisiticsStatus ? 1 : 0));
        dest.writeByte((byte) (Instruction ? 1 : 0));
        dest.writeByte((byte) (ShowLogisticsInstruction ? 1 : 0));
        dest.writeByte((byte) (RaiseRequest ? 1 : 0));
        dest.writeByte((byte) (IsNormalRequest ? 1 : 0));
        dest.writeByte((byte) (ShowBER ? 1 : 0));
        dest.writeByte((byte) (ShowAccessoriesOption ? 1 : 0));
        dest.writeByte((byte) (ShowAmountBreakdown ? 1 : 0));
        // The last value written. A new field appended here must also be read last in the Parcel
        // constructor.
        dest.writeByte((byte) (ActiveOnCompletion ? 1 : 0));
    }
}
