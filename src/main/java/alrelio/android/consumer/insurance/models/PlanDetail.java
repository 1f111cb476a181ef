/*
 * Holds one insurance plan as a flat record of public fields, plus UI state for selection and
 * validation, and passes it between Android components as a Parcelable. The Parcel constructor
 * reads back exactly the sequence that writeToParcel writes, including the UI state, so a restored
 * plan keeps its selection and validation. The plan is also a row in two list adapters: both type
 * overloads hand the object to a factory that picks the layout. getID, getSelectionStatus and
 * setSelectionStatus fulfil PlanItem, and the other methods are plain accessors over the fields.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.insurance.planPurchase.ListItem;
import alrelio.android.consumer.insurance.planPurchase.ViewHolderFactory;
import alrelio.android.consumer.payment.models.Invoice;
import alrelio.android.consumer.service.models.claimFulfilment.ClaimIntroduction;
import alrelio.android.consumer.service.services.adapter.ServiceItem;
import alrelio.android.consumer.service.services.adapter.ServiceItemFactory;

public class PlanDetail implements Parcelable, PlanItem, ListItem,ServiceItem {

    /**
     * These are the states stored in validationStatus, numbered 0 to 3. Nothing in this class
     * moves a plan between them, so callers set them through setValidationStatus or the public
     * field.
     */
    public static final int UNVALIDATED = 0;
    public static final int VALIDATING = 1;
    public static final int VALIDATED_SUCCESS = 2;
    public static final int VALIDATED_FAILED = 3;
    /**
     * Holds one of the PlanItem constants (UNSELECTED 0, HIDDEN -1, SELECTED 1), and a new plan
     * starts unselected. The field is package-private, so code outside this package reaches it
     * only through the PlanItem accessors.
     */
    int selectionStatus = PlanItem.UNSELECTED;
    public int validationStatus = UNVALIDATED;

    /**
     * These three start at zero for a plan built with the no-argument constructor; the Parcel
     * constructor overwrites them with the written values.
     */
    public int PriceDifference = 0;
    public int ChangeStatus = 0;
    public int PlanReferenceID = 0;

    public int PlanID;
    public int SoldPlanID;
    public String PlanCode;
    public int PlanPriceID;
    public int Group;
    public String PlanActivationCode;
    public String PlanName;
    public String PlanType;
    public boolean Active;
    public boolean Archived;
    public String CreatedDate;
    public String PlanDisplayName;
    public String PlanHeader;
    public String PlanImage;
    public String GroupThumbNailImage;
    public String PlanDescription;
    public String PlanBenefits;
    public int PlanPrice;
    public String PlanValidity;
    public String ValidityDate;
    public String TermsAndConditionsLink;
    public int Status;
    public String AboutLink;
    /**
     * Both nested Parcelable fields may be null, because writeParcelable records a null and
     * readParcelable gives null back for it.
     */
    public Invoice InvoiceAmount;
    public int GroupIndex;
    /**
     * This field has the same simple name as its type, which is why the Parcel constructor and the
     * accessors spell the class out with its package.
     */
    public PlanConfig PlanConfig;
    public String DateOfPurchase;
    public boolean AllowPlanCreation;

    public String Title;
    public String DescriptionText;
    public String ButtonText;

    /**
     * Unlike the other fields, this list is private and reached only through getClaimIntro and
     * setClaimIntro. Both store and hand out the list itself rather than a copy.
     */
    private ArrayList<ClaimIntroduction> claimIntro;

    /**
     * Builds an empty plan to be filled field by field; every object field left unset stays null.
     */
    public PlanDetail() {
    }

    /**
     * Rebuilds a plan from a Parcel. The reads must run in the same order and with the same types
     * as the writes in writeToParcel. Moving, adding or dropping one line here without the
     * matching line there shifts every later field, so later fields receive wrong values or the
     * read runs past the data.
     */
    protected PlanDetail(Parcel in) {
        PlanID = in.readInt();
        SoldPlanID = in.readInt();
        PlanCode = in.readString();
        PlanPriceID = in.readInt();
        Group = in.readInt();
        PlanActivationCode = in.readString();
        PlanName = in.readString();
        PlanType = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte is
        // read as true.
        Active = in.readByte() != 0;
        Archived = in.readByte() != 0;
        CreatedDate = in.readString();
        PlanDisplayName = in.readString();
        PlanHeader = in.readString();
        PlanImage = in.readString();
        GroupThumbNailImage = in.readString();
        PlanDescription = in.readString();
        PlanBenefits = in.readString();
        PlanPrice = in.readInt();
        PlanValidity = in.readString();
        ValidityDate = in.readString();
        TermsAndConditionsLink = in.readString();
        Status = in.readInt();
        AboutLink = in.readString();
        // The nested type's class loader is passed so the Parcel can create it from the class name
        // that writeParcelable stored.
        InvoiceAmount = in.readParcelable(Invoice.class.getClassLoader());
        GroupIndex = in.readInt();
        // The class is named with its package so it is kept apart from the field PlanConfig, which
        // has the same name.
        PlanConfig = in.readParcelable(alrelio.android.consumer.insurance.models.PlanConfig.class.getClassLoader());
        DateOfPurchase = in.readString();
        AllowPlanCreation = in.readByte() != 0;
        // The UI state is parcelled as well, so a plan that was selected or being validated keeps
        // that state after it is restored.
        selectionStatus = in.readInt();
        validationStatus = in.readInt();
        PriceDifference = in.readInt();
        ChangeStatus = in.readInt();
        PlanReferenceID = in.readInt();
        Title = in.readString();
        DescriptionText = in.readString();
        ButtonText = in.readString();
        // This gives null when a null list was written, because writeTypedList marks a null list
        // and createTypedArrayList returns null for that mark.
        claimIntro = in.createTypedArrayList(ClaimIntroduction.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PlanID);
        dest.writeInt(SoldPlanID);
        dest.writeString(PlanCode);
        dest.writeInt(PlanPriceID);
        dest.writeInt(Group);
        dest.writeString(PlanActivationCode);
        dest.writeString(PlanName);
        dest.writeString(PlanType);
        // Active and Archived become one byte each, 1 for true and 0 for false, to match the
        // readByte checks in the constructor.
        dest.writeByte((byte) (Active ? 1 : 0));
        dest.writeByte((byte) (Archived ? 1 : 0));
        dest.writeString(CreatedDate);
        dest.writeString(PlanDisplayName);
        dest.writeString(PlanHeader);
        dest.writeString(PlanImage);
        dest.writeString(GroupThumbNailImage);
        dest.writeString(PlanDescription);
        dest.writeString(PlanBenefits);
        dest.writeInt(PlanPrice);
        dest.writeString(PlanValidity);
        dest.writeString(ValidityDate);
        dest.writeString(TermsAndConditionsLink);
        dest.writeInt(Status);
        dest.writeString(AboutLink);
        dest.writeParcelable(InvoiceAmount, flags);
        dest.writeInt(GroupIndex);
        dest.writeParcelable(PlanConfig, flags);
        dest.writeString(DateOfPurchase);
        dest.writeByte((byte) (AllowPlanCreation ? 1 : 0));
        dest.writeInt(selectionStatus);
        dest.writeInt(validationStatus);
        dest.writeInt(PriceDifference);
        dest.writeInt(ChangeStatus);
        dest.writeInt(PlanReferenceID);
        dest.writeString(Title);
        dest.writeString(DescriptionText);
        dest.writeString(ButtonText);
        dest.writeTypedList(claimIntro);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int type(ViewHolderFactory viewHolderFactory) {
        return viewHolderFactory.getPlanLayout(this);
    }

    @Override
    public int type(ServiceItemFactory viewHolderFactory) {
        return viewHolderFactory.getPlanLayout(this);
    }


    /**
     * Parcelable requires this static creator, which Android looks up to rebuild single plans and
     * arrays of plans when unparcelling.
     */
    public static final Creator<PlanDetail> CREATOR = new Creator<PlanDetail>() {
        @Override
        public PlanDetail createFromParcel(Parcel in) {
            return new PlanDetail(in);
        }

        @Override
        public PlanDetail[] newArray(int size) {
            return new PlanDetail[size];
        }
    };

    @Override
    public int getID() {
        return this.PlanID;
    }

    public int getPlanID() {
        return PlanID;
    }

    public void setPlanID(int planID) {
        PlanID = planID;
    }

    public int getSoldPlanID() {
        return SoldPlanID;
    }

    public void setSoldPlanID(int soldPlanID) {
        SoldPlanID = soldPlanID;
    }

    public String getPlanCode() {
        return PlanCode;
    }

    public void setPlanCode(String planCode) {
        PlanCode = planCode;
    }

    public int getPlanPriceID() {
        return PlanPriceID;
    }

    public void setPlanPriceID(int planPriceID) {
        PlanPriceID = planPriceID;
    }

    public int getGroup() {
        return Group;
    }

    public void setGroup(int group) {
        Group = group;
    }

    public String getPlanActivationCode() {
        return PlanActivationCode;
    }

    public void setPlanActivationCode(String planActivationCode) {
        PlanActivationCode = planActivationCode;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public boolean isArchived() {
        return Archived;
    }

    public void setArchived(boolean archived) {
        Archived = archived;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPlanDisplayName() {
        return PlanDisplayName;
    }

    public void setPlanDisplayName(String planDisplayName) {
        PlanDisplayName = planDisplayName;
    }

    public String getPlanHeader() {
        return PlanHeader;
    }

    public void setPlanHeader(String planHeader) {
        PlanHeader = planHeader;
    }

    public String getPlanImage() {
        return PlanImage;
    }

    public void setPlanImage(String planImage) {
        PlanImage = planImage;
    }

    public String getPlanDescription() {
        return PlanDescription;
    }

    public void setPlanDescription(String planDescription) {
        PlanDescription = planDescription;
    }

    public String getPlanBenefits() {
        return PlanBenefits;
    }

    public void setPlanBenefits(String planBenefits) {
        PlanBenefits = planBenefits;
    }

    public int getPlanPrice() {
        return PlanPrice;
    }

    public void setPlanPrice(int planPrice) {
        PlanPrice = planPrice;
    }

    public String getPlanValidity() {
        return PlanValidity;
    }

    public void setPlanValidity(String planValidity) {
        PlanValidity = planValidity;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public void setValidityDate(String validityDate) {
        ValidityDate = validityDate;
    }

    public String getTermsAndConditionsLink() {
        return TermsAndConditionsLink;
    }

    public void setTermsAndConditionsLink(String termsAndConditionsLink) {
        TermsAndConditionsLink = termsAndConditionsLink;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAboutLink() {
        return AboutLink;
    }

    public void setAboutLink(String aboutLink) {
        AboutLink = aboutLink;
    }

    public Invoice getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(Invoice invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public int getGroupIndex() {
        return GroupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        GroupIndex = groupIndex;
    }

    /**
     * The type is written with its package, as elsewhere in this class, because the field
     * PlanConfig shares its simple name.
     */
    public alrelio.android.consumer.insurance.models.PlanConfig getPlanConfig() {
        return PlanConfig;
    }

    public void setPlanConfig(alrelio.android.consumer.insurance.models.PlanConfig planConfig) {
        PlanConfig = planConfig;
    }

    @Override
    public int getSelectionStatus() {
        return selectionStatus;
    }

    @Override
    public void setSelectionStatus(int status) {
        this.selectionStatus = status;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        DateOfPurchase = dateOfPurchase;
    }

    public String getGroupThumbNailImage() {
        return GroupThumbNailImage;
    }

    public void setGroupThumbNailImage(String groupThumbNailImage) {
        GroupThumbNailImage = groupThumbNailImage;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this plan and in
     * what writeToParcel writes.
     */
    public ArrayList<ClaimIntroduction> getClaimIntro() {
        return claimIntro;
    }

    public void setClaimIntro(ArrayList<ClaimIntroduction> claimIntro) {
        this.claimIntro = claimIntro;
    }

    public int getValidationStatus() {
        return validationStatus;
    }

    /**
     * Takes any int; the expected values are UNVALIDATED through VALIDATED_FAILED, declared at the
     * top of the class.
     */
    public void setValidationStatus(int validationStatus) {
        this.validationStatus = validationStatus;
    }

    public int getPriceDifference() {
        return PriceDifference;
    }

    public void setPriceDifference(int priceDifference) {
        PriceDifference = priceDifference;
    }

    public int getChangeStatus() {
        return ChangeStatus;
    }

    public void setChangeStatus(int changeStatus) {
        ChangeStatus = changeStatus;
    }

    public int getPlanReferenceID() {
        return PlanReferenceID;
    }

    public void setPlanReferenceID(int planReferenceID) {
        PlanReferenceID = planReferenceID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescriptionText() {
        return DescriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        DescriptionText = descriptionText;
    }

    public String getButtonText() {
        return ButtonText;
    }

    public void setButtonText(String buttonText) {
        ButtonText = buttonText;
    }

    public boolean isAllowPlanCreation() {
        return AllowPlanCreation;
    }

    public void setAllowPlanCreation(boolean allowPlanCreation) {
        AllowPlanCreation = allowPlanCreation;
    }
}
