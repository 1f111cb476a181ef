/*
 * Carries descriptive metadata for one plan, such as display texts, images, links and the names of
 * the parties involved. Gson reads it from JSON, and it passes between Android components as a
 * Parcelable. @SerializedName ties each field to a capitalized JSON key, while the Java fields
 * keep lowercase-initial names. Parcelling writes and reads the two ints first and then seventeen
 * strings in one fixed order; the remaining methods are plain getters and setters.
 */
package alrelio.android.consumer.insurance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanMeta implements Parcelable{

    @SerializedName("PlanMetaID")
    @Expose
    private int planMetaID;

    /**
     * Records the plan this metadata belongs to; nothing in this class checks it against a
     * PlanDetail.
     */
    @SerializedName("PlanID")
    @Expose
    private int planID;

    @SerializedName("PlanDisplayName")
    @Expose
    private String planDisplayName;

    @SerializedName("Provider")
    @Expose
    private String provider;

    @SerializedName("PlanHeader")
    @Expose
    private String planHeader;

    @SerializedName("PlanImage")
    @Expose
    private String planImage;

    @SerializedName("PlanEmailImage")
    @Expose
    private String planEmailImage;

    @SerializedName("PlanDescription")
    @Expose
    private String planDescription;

    @SerializedName("PlanBenefits")
    @Expose
    private String planBenefits;

    @SerializedName("PlanValidity")
    @Expose
    private String planValidity;

    @SerializedName("DisplayBrand")
    @Expose
    private String displayBrand;

    @SerializedName("DisplayProduct")
    @Expose
    private String displayProduct;

    @SerializedName("TermsAndConditionsLink")
    @Expose
    private String termsAndConditionsLink;

    @SerializedName("InsurerName")
    @Expose
    private String insurerName;

    @SerializedName("BrokerName")
    @Expose
    private String brokerName;

    @SerializedName("DistributorName")
    @Expose
    private String distributorName;

    @SerializedName("ResellerName")
    @Expose
    private String resellerName;

    @SerializedName("AboutLink")
    @Expose
    private String aboutLink;

    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    /**
     * Rebuilds the object from a Parcel in exactly the order that writeToParcel uses. A field
     * added to one method must be added at the same position in the other, or every later string
     * is read into the wrong field.
     */
    protected PlanMeta(Parcel in) {
        planMetaID = in.readInt();
        planID = in.readInt();
        planDisplayName = in.readString();
        provider = in.readString();
        planHeader = in.readString();
        planImage = in.readString();
        planEmailImage = in.readString();
        planDescription = in.readString();
        planBenefits = in.readString();
        planValidity = in.readString();
        displayBrand = in.readString();
        displayProduct = in.readString();
        termsAndConditionsLink = in.readString();
        insurerName = in.readString();
        brokerName = in.readString();
        distributorName = in.readString();
        resellerName = in.readString();
        aboutLink = in.readString();
        createdDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(planMetaID);
        dest.writeInt(planID);
        dest.writeString(planDisplayName);
        dest.writeString(provider);
        dest.writeString(planHeader);
        dest.writeString(planImage);
        dest.writeString(planEmailImage);
        dest.writeString(planDescription);
        dest.writeString(planBenefits);
        dest.writeString(planValidity);
        dest.writeString(displayBrand);
        dest.writeString(displayProduct);
        dest.writeString(termsAndConditionsLink);
        dest.writeString(insurerName);
        dest.writeString(brokerName);
        dest.writeString(distributorName);
        dest.writeString(resellerName);
        dest.writeString(aboutLink);
        dest.writeString(createdDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static creator when unparcelling PlanMeta objects or arrays of them.
     */
    public static final Creator<PlanMeta> CREATOR = new Creator<PlanMeta>() {
        @Override
        public PlanMeta createFromParcel(Parcel in) {
            return new PlanMeta(in);
        }

        @Override
        public PlanMeta[] newArray(int size) {
            return new PlanMeta[size];
        }
    };

    public int getPlanMetaID() {
        return planMetaID;
    }

    /**
     * The setters store values as given, with no checks; null strings are allowed and survive
     * parcelling.
     */
    public void setPlanMetaID(int planMetaID) {
        this.planMetaID = planMetaID;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public String getPlanDisplayName() {
        return planDisplayName;
    }

    public void setPlanDisplayName(String planDisplayName) {
        this.planDisplayName = planDisplayName;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPlanHeader() {
        return planHeader;
    }

    public void setPlanHeader(String planHeader) {
        this.planHeader = planHeader;
    }

    public String getPlanImage() {
        return planImage;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public String getPlanEmailImage() {
        return planEmailImage;
    }

    public void setPlanEmailImage(String planEmailImage) {
        this.planEmailImage = planEmailImage;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public String getPlanBenefits() {
        return planBenefits;
    }

    public void setPlanBenefits(String planBenefits) {
        this.planBenefits = planBenefits;
    }

    public String getPlanValidity() {
        return planValidity;
    }

    public void setPlanValidity(String planValidity) {
        this.planValidity = planValidity;
    }

    public String getDisplayBrand() {
        return displayBrand;
    }

    public void setDisplayBrand(String displayBrand) {
        this.displayBrand = displayBrand;
    }

    public String getDisplayProduct() {
        return displayProduct;
    }

    public void setDisplayProduct(String displayProduct) {
        this.displayProduct = displayProduct;
    }

    public String getTermsAndConditionsLink() {
        return termsAndConditionsLink;
    }

    public void setTermsAndConditionsLink(String termsAndConditionsLink) {
        this.termsAndConditionsLink = termsAndConditionsLink;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public void setInsurerName(String insurerName) {
        this.insurerName = insurerName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getResellerName() {
        return resellerName;
    }

    public void setResellerName(String resellerName) {
        this.resellerName = resellerName;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public void setAboutLink(String aboutLink) {
        this.aboutLink = aboutLink;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
