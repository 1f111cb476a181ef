/*
 * Holds a product's plan record and moves it through Android Parcels. The record has IDs, purchase
 * and validity dates, repairs allowed and used, plan text and links, party names, an amount, a
 * dialog flag, a list of ClaimIntroduction entries, the plan type, invoice instructions and
 * whether a claim needs an invoice. writeToParcel and the Parcel constructor walk the fields in
 * one fixed order that differs from the declaration order; RequiresInvoiceForClaim is declared
 * first but written and read last. The claim list is parcelled with ClaimIntroduction.CREATOR, so
 * that class must stay Parcelable for this one to work.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.service.models.claimFulfilment.ClaimIntroduction;

public class ProductDetails implements Parcelable {

    public static final Parcelable.Creator<ProductDetails> CREATOR = new Parcelable.Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel source) {
            return new ProductDetails(source);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };


    /**
     * Defaults to true, so an object made with the empty constructor asks for an invoice until a
     * setter changes it; unparcelling replaces the default with the stored byte.
     */
    private boolean RequiresInvoiceForClaim = true;
    private int ConsumerProductID;
    private int SoldPlanID;
    private int PlanID;
    private String DateOfPurchase;
    private String ValidityDate;
    /**
     * Held as a plain int; this class gives its values no meaning.
     */
    private int Status;
    /**
     * Both repair counts are stored as given, and this class never compares them. Any figure such
     * as repairs left (allowed 3, used 1 gives 2) is worked out by callers.
     */
    private int NoOfRepairsAllowed;
    private int NoOfRepairsUsed;
    private String PlanName;
    private String Provider;
    private String PlanHeader;
    private String PlanImage;
    private String PlanDescription;
    private String PlanBenefits;
    private String PlanValidity;
    private String TermsAndConditionsLink;
    private String InsurerName;
    private String BrokerName;
    private String DistributorName;
    private String ResellerName;
    private String AboutLink;
    /**
     * An int, so it holds whole numbers only; no currency or scale is kept with it.
     */
    private int planAmount;
    private boolean HideDialog;
    /**
     * May be null. writeTypedList writes a -1 length for null and createTypedArrayList turns that
     * back into null, so a null list stays null through a round trip.
     */
    private ArrayList<ClaimIntroduction> claimIntro;
    private String PlanType;
    private String invoiceInstructions;

    /**
     * Ints stay 0, strings and claimIntro stay null, HideDialog is false and
     * RequiresInvoiceForClaim is true.
     */
    public ProductDetails() {
    }

    /**
     * Reads in writeToParcel's order. The two booleans come back from single bytes, and any
     * non-zero byte counts as true.
     */
    protected ProductDetails(Parcel in) {
        this.ConsumerProductID = in.readInt();
        this.SoldPlanID = in.readInt();
        this.PlanID = in.readInt();
        this.DateOfPurchase = in.readString();
        this.ValidityDate = in.readString();
        this.Status = in.readInt();
        this.NoOfRepairsAllowed = in.readInt();
        this.NoOfRepairsUsed = in.readInt();
        this.PlanName = in.readString();
        this.Provider = in.readString();
        this.PlanHeader = in.readString();
        this.PlanImage = in.readString();
        this.PlanDescription = in.readString();
        this.PlanBenefits = in.readString();
        this.PlanValidity = in.readString();
        this.TermsAndConditionsLink = in.readString();
        this.InsurerName = in.readString();
        this.BrokerName = in.readString();
        this.DistributorName = in.readString();
        this.ResellerName = in.readString();
        this.AboutLink = in.readString();
        this.planAmount = in.readInt();
        // The flag travels as one byte, 1 or 0, written by writeToParcel below.
        this.HideDialog = in.readByte() != 0;
        // Builds a new ArrayList and rebuilds each element through ClaimIntroduction.CREATOR.
        this.claimIntro = in.createTypedArrayList(ClaimIntroduction.CREATOR);
        this.PlanType = in.readString();
        this.invoiceInstructions = in.readString();
        this.RequiresInvoiceForClaim = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ConsumerProductID);
        dest.writeInt(this.SoldPlanID);
        dest.writeInt(this.PlanID);
        dest.writeString(this.DateOfPurchase);
        dest.writeString(this.ValidityDate);
        dest.writeInt(this.Status);
        dest.writeInt(this.NoOfRepairsAllowed);
        dest.writeInt(this.NoOfRepairsUsed);
        dest.writeString(this.PlanName);
        dest.writeString(this.Provider);
        dest.writeString(this.PlanHeader);
        dest.writeString(this.PlanImage);
        dest.writeString(this.PlanDescription);
        dest.writeString(this.PlanBenefits);
        dest.writeString(this.PlanValidity);
        dest.writeString(this.TermsAndConditionsLink);
        dest.writeString(this.InsurerName);
        dest.writeString(this.BrokerName);
        dest.writeString(this.DistributorName);
        dest.writeString(this.ResellerName);
        dest.writeString(this.AboutLink);
        dest.writeInt(this.planAmount);
        // true is written as 1 and false as 0, matching the non-zero test in the constructor.
        dest.writeByte(this.HideDialog ? (byte) 1 : (byte) 0);
        // Writes the element count and then each element's own writeToParcel output, or -1 when
        // the list is null.
        dest.writeTypedList(this.claimIntro);
        dest.writeString(this.PlanType);
        dest.writeString(this.invoiceInstructions);
        // Must stay the final write because the constructor reads this byte last.
        dest.writeByte(this.RequiresInvoiceForClaim ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConsumerProductID() {
        return ConsumerProductID;
    }

    public void setConsumerProductID(int ConsumerProductID) {
        this.ConsumerProductID = ConsumerProductID;
    }

    public int getSoldPlanID() {
        return SoldPlanID;
    }

    public void setSoldPlanID(int SoldPlanID) {
        this.SoldPlanID = SoldPlanID;
    }

    public int getPlanID() {
        return PlanID;
    }

    public void setPlanID(int PlanID) {
        this.PlanID = PlanID;
    }

    public String getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(String DateOfPurchase) {
        this.DateOfPurchase = DateOfPurchase;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public void setValidityDate(String ValidityDate) {
        this.ValidityDate = ValidityDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getNoOfRepairsAllowed() {
        return NoOfRepairsAllowed;
    }

    public void setNoOfRepairsAllowed(int NoOfRepairsAllowed) {
        this.NoOfRepairsAllowed = NoOfRepairsAllowed;
    }

    public int getNoOfRepairsUsed() {
        return NoOfRepairsUsed;
    }

    public void setNoOfRepairsUsed(int NoOfRepairsUsed) {
        this.NoOfRepairsUsed = NoOfRepairsUsed;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String PlanName) {
        this.PlanName = PlanName;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String Provider) {
        this.Provider = Provider;
    }

    public String getPlanHeader() {
        return PlanHeader;
    }

    public void setPlanHeader(String PlanHeader) {
        this.PlanHeader = PlanHeader;
    }

    public String getPlanImage() {
        return PlanImage;
    }

    public void setPlanImage(String PlanImage) {
        this.PlanImage = PlanImage;
    }

    public String getPlanDescription() {
        return PlanDescription;
    }

    public void setPlanDescription(String PlanDescription) {
        this.PlanDescription = PlanDescription;
    }

    public String getPlanBenefits() {
        return PlanBenefits;
    }

    public void setPlanBenefits(String PlanBenefits) {
        this.PlanBenefits = PlanBenefits;
    }

    public String getPlanValidity() {
        return PlanValidity;
    }

    public void setPlanValidity(String PlanValidity) {
        this.PlanValidity = PlanValidity;
    }

    public String getTermsAndConditionsLink() {
        return TermsAndConditionsLink;
    }

    public void setTermsAndConditionsLink(String TermsAndConditionsLink) {
        this.TermsAndConditionsLink = TermsAndConditionsLink;
    }

    public String getInsurerName() {
        return InsurerName;
    }

    public void setInsurerName(String InsurerName) {
        this.InsurerName = InsurerName;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String BrokerName) {
        this.BrokerName = BrokerName;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String DistributorName) {
        this.DistributorName = DistributorName;
    }

    public String getResellerName() {
        return ResellerName;
    }

    public void setResellerName(String ResellerName) {
        this.ResellerName = ResellerName;
    }

    public String getAboutLink() {
        return AboutLink;
    }

    public void setAboutLink(String AboutLink) {
        this.AboutLink = AboutLink;
    }

    public int getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(int planAmount) {
        this.planAmount = planAmount;
    }

    public boolean isHideDialog() {
        return HideDialog;
    }

    public void setHideDialog(boolean hideDialog) {
        HideDialog = hideDialog;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this object's list.
     */
    public ArrayList<ClaimIntroduction> getClaimIntro() {
        return claimIntro;
    }

    public void setClaimIntro(ArrayList<ClaimIntroduction> claimIntro) {
        this.claimIntro = claimIntro;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getInvoiceInstructions() {
        return invoiceInstructions;
    }

    public void setInvoiceInstructions(String invoiceInstructions) {
        this.invoiceInstructions = invoiceInstructions;
    }

    public boolean isRequiresInvoiceForClaim() {
        return RequiresInvoiceForClaim;
    }

    public void setRequiresInvoiceForClaim(boolean requiresInvoiceForClaim) {
        RequiresInvoiceForClaim = requiresInvoiceForClaim;
    }
}
