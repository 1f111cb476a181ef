/*
 * Holds the app-wide configuration read from JSON: the product catalogue, storage bucket names and
 * base URLs, app version numbers, legal and help texts, support numbers and feature flags. Each
 * JSON key is bound to a field by its @SerializedName value. Each field has a plain getter and
 * setter that read or replace the stored reference directly. The static getBrandIdsArray works
 * apart from any instance: it loads the Config saved in Hawk under "appConfig" and flattens the
 * brand IDs of its products into one list without duplicates.
 */
package alrelio.android.consumer.data.models;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.addDevice.gsx.catalog.HelpContentGroup;
import alrelio.android.consumer.diagnosis.models.events.ConfigEvent;
import alrelio.android.consumer.service.track.models.ServiceFeedback;

public class Config {
    /**
     * Source data for getBrandIdsArray, which reads it from the Config stored in Hawk rather than
     * from this instance. A sub-category whose brand list is null is skipped there.
     */
    @SerializedName("Products")
    public ArrayList<ProductSubCategory> Products;
    @SerializedName("S3baseUrl")
    public String S3baseUrl;
    @SerializedName("ProductSubCategorybucket")
    public String ProductSubCategorybucket;
    @SerializedName("BrandBucket")
    public String BrandBucket;
    @SerializedName("BrandIconExt")
    public String BrandIconExt;
    /**
     * Version, androidVersion and androidMinVersion are primitive ints, so a key missing from the
     * JSON leaves 0 rather than null, and callers cannot tell an absent value from zero.
     */
    @SerializedName("Version")
    public int Version;
    @SerializedName("androidVersion")
    public int androidVersion;
    @SerializedName("androidMinVersion")
    public int androidMinVersion;
    @SerializedName("AboutAlrelio")
    public String AboutAlrelio;
    @SerializedName("Terms")
    public String Terms;
    public String XpertImageBaseUrl;
    @SerializedName("Privacy")
    public String Privacy;
    @SerializedName("Info")
    public ArrayList<AboutUsInfoItem> Info;
    /**
     * Each option is kept as a raw string array from a nested JSON array, with no typed wrapper.
     */
    @SerializedName("feedbackOptions")
    private ArrayList<String[]> feedbackOptions;
    @SerializedName("uploadBucket")
    public String uploadBucket;
    /**
     * Brand IDs as sent in the config. getBrandIdsArray does not use this list; it derives its own
     * from the products.
     */
    @SerializedName("brands")
    private ArrayList<Integer> brands;
    @SerializedName("ReferralMessage")
    public String ReferralMessage;
    /**
     * Both call-centre numbers are held as longs, so formatting such as a leading zero or a plus
     * sign cannot survive the round trip, and absent keys give 0.
     */
    @SerializedName("CallCenterNumber")
    public long CallCenterNumber;
    @SerializedName("GodrejCallCenterNumber")
    public long GodrejCallCenterNumber;
    @SerializedName("ADPPDetails")
    public String ADPPDetails;
    @SerializedName("TenorWarranty")
    public String TenorWarranty;
    @SerializedName("ClaimDocument")
    public ArrayList<ADPPDocumentResponse> ClaimDocument;
    @SerializedName("AppIconURL")
    private String appIconURL;
    @SerializedName("BrandConnect")
    private BrandConnect brandConnect;
    /**
     * Initialised to 1, so when Gson creates the object through the implicit no-argument
     * constructor, a config without this key keeps 1 instead of 0. An explicit value in the JSON
     * overwrites it.
     */
    @SerializedName("ENABLE_MONITORING")
    private int ENABLE_MONITORING = 1;
    @SerializedName("SerialImeiHelpContent")
    private ArrayList<HelpContentGroup> serialImeiHelpContent;
    /**
     * JSON object keys are text, so Gson parses each key into an Integer when filling this map. A
     * key that is not a whole number makes parsing fail.
     */
    @SerializedName("Feedbacks")
    private HashMap<Integer, ArrayList<ServiceFeedback>> serviceFeedbackList;
    @SerializedName("ShowFAQs")
    private boolean showFAQs;
    @SerializedName("ShowAlrelioGuide")
    private boolean showAlrelioGuide;
    @SerializedName("AssetsInfo")
    private ArrayList<AssetsInfo> assetsInfoInfo;
    @SerializedName("BERDocuments")
    private ArrayList<Integer> berDocuments;
    @SerializedName("WarrantyDisclaimerHeader")
    private String warrantyDisclaimerHeader;
    @SerializedName("WarrantyDisclaimerDescription")
    private String warrantyDisclaimerDescription;
    @SerializedName("DiagnosisConfig")
    private HashMap<String, ConfigEvent> diagnosisConfig;
    @SerializedName("TermsForWarrantyRegistration")
    private String termsForWarrantyRegistration;
    @SerializedName("PrivacyPolicyForWarrantyRegistration")
    private String privacyPolicyForWarrantyRegistration;
    @SerializedName("ApplicationIDs")
    private String[] applicationIDs;
    @SerializedName("KotakPlanModels")
    private String[] kotakPlanModels;

    private int ComplementaryPlanID;
    private boolean showRepairOptions = true;
    private boolean showFindServiceCenter = false;


    /**
     * Getters here hand back the stored reference itself, so adding to a returned list or map
     * changes this Config. Setters keep the caller's object without copying it.
     */
    public ArrayList<ProductSubCategory> getProducts() {
        return Products;
    }

    public void setProducts(ArrayList<ProductSubCategory> Products) {
        this.Products = Products;
    }

    public String getS3baseUrl() {
        return S3baseUrl;
    }

    public void setS3baseUrl(String S3baseUrl) {
        this.S3baseUrl = S3baseUrl;
    }

    public String getProductSubCategorybucket() {
        return ProductSubCategorybucket;
    }

    public void setProductSubCategorybucket(String ProductSubCategorybucket) {
        this.ProductSubCategorybucket = ProductSubCategorybucket;
    }

    public String getBrandBucket() {
        return BrandBucket;
    }

    public void setBrandBucket(String BrandBucket) {
        this.BrandBucket = BrandBucket;
    }

    public String getBrandIconExt() {
        return BrandIconExt;
    }

    public void setBrandIconExt(String BrandIconExt) {
        this.BrandIconExt = BrandIconExt;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

    public int getAndroidVersion() {
        return this.androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getAndroidMinVersion() {
        return this.androidMinVersion;
    }

    public void setAndroidMinVersion(int androidMinVersion) {
        this.androidMinVersion = androidMinVersion;
    }


    public String getAboutAlrelio() {
        return AboutAlrelio;
    }

    public void setAboutAlrelio(String AboutAlrelio) {
        this.AboutAlrelio = AboutAlrelio;
    }

    public String getTerms() {
        return Terms;
    }

    public void setTerms(String Terms) {
        this.Terms = Terms;
    }

    public String getXpertImageBaseUrl() {
        return XpertImageBaseUrl;
    }

    public void setXpertImageBaseUrl(String XpertImageBaseUrl) {
        this.XpertImageBaseUrl = XpertImageBaseUrl;
    }

    public String getPrivacy() {
        return Privacy;
    }

    public void setPrivacy(String Privacy) {
        this.Privacy = Privacy;
    }

    public ArrayList<AboutUsInfoItem> getInfo() {
        return Info;
    }

    public void setInfo(ArrayList<AboutUsInfoItem> Info) {
        this.Info = Info;
    }

    public ArrayList<String[]> getFeedbackOptions() {
        return feedbackOptions;
    }

    public void setFeedbackOptions(ArrayList<String[]> feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }

    public ArrayList<Integer> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<Integer> brands) {
        this.brands = brands;
    }

    public String getUploadBucket() {
        return uploadBucket;
    }

    public void setUploadBucket(String uploadBucket) {
        this.uploadBucket = uploadBucket;
    }

    public String getReferralMessage() {
        return ReferralMessage;
    }

    public void setReferralMessage(String referralMessage) {
        ReferralMessage = referralMessage;
    }

    public long getCallCenterNumber() {
        return CallCenterNumber;
    }

    public void setCallCenterNumber(long callCenterNumber) {
        CallCenterNumber = callCenterNumber;
    }

    public long getGodrejCallCenterNumber() {
        return GodrejCallCenterNumber;
    }

    public void setGodrejCallCenterNumber(long godrejCallCenterNumber) {
        GodrejCallCenterNumber = godrejCallCenterNumber;
    }


    public String getADPPDetails() {
        return ADPPDetails;
    }

    public void setADPPDetails(String ADPPDetails) {
        this.ADPPDetails = ADPPDetails;
    }

    public String getTenorWarranty() {
        return TenorWarranty;
    }

    public void setTenorWarranty(String tenorWarranty) {
        TenorWarranty = tenorWarranty;
    }

    public ArrayList<ADPPDocumentResponse> getClaimDocument() {
        return ClaimDocument;
    }

    public void setClaimDocument(ArrayList<ADPPDocumentResponse> claimDocument) {
        ClaimDocument = claimDocument;
    }

    /**
     * Turns both null and an empty string into "", so callers can test isEmpty() without a null
     * check. For example, null gives "", and a stored URL is returned unchanged.
     */
    public String getAppIconURL() {
        return appIconURL != null && !appIconURL.isEmpty() ? appIconURL : "";
    }

    public void setAppIconURL(String appIconURL) {
        this.appIconURL = appIconURL;
    }


    public BrandConnect getBrandConnect() {
        return brandConnect;
    }

    public void setBrandConnect(BrandConnect brandConnect) {
        this.brandConnect = brandConnect;
    }

    public int getENABLE_MONITORING() {
        return ENABLE_MONITORING;
    }

    public void setENABLE_MONITORING(int ENABLE_MONITORING) {
        this.ENABLE_MONITORING = ENABLE_MONITORING;
    }

    public ArrayList<HelpContentGroup> getSerialImeiHelpContent() {
        return serialImeiHelpContent;
    }

    public void setSerialImeiHelpContent(ArrayList<HelpContentGroup> serialImeiHelpContent) {
        this.serialImeiHelpContent = serialImeiHelpContent;
    }

    public HashMap<Integer, ArrayList<ServiceFeedback>> getServiceFeedbackList() {
        return serviceFeedbackList;
    }

    public void setServiceFeedbackList(HashMap<Integer, ArrayList<ServiceFeedback>> serviceFeedbackList) {
        this.serviceFeedbackList = serviceFeedbackList;
    }

    public boolean isShowFAQs() {
        return showFAQs;
    }

    public void setShowFAQs(boolean showFAQs) {
        this.showFAQs = showFAQs;
    }

    public boolean isShowAlrelioGuide() {
        return showAlrelioGuide;
    }

    public void setShowAlrelioGuide(boolean showAlrelioGuide) {
        this.showAlrelioGuide = showAlrelioGuide;
    }

    public ArrayList<AssetsInfo> getAssetsInfoInfo() {
        return assetsInfoInfo;
    }

    public void setAssetsInfoInfo(ArrayList<AssetsInfo> assetsInfoInfo) {
        this.assetsInfoInfo = assetsInfoInfo;
    }

    public int getComplementaryPlanID() {
        return ComplementaryPlanID;
    }

    public void setComplementaryPlanID(int complementaryPlanID) {
        ComplementaryPlanID = complementaryPlanID;
    }

    public ArrayList<Integer> getBerDocuments() {
        return berDocuments;
    }

    public void setBerDocuments(ArrayList<Integer> berDocuments) {
        this.berDocuments = berDocuments;
    }

    public String getWarrantyDisclaimerHeader() {
        return warrantyDisclaimerHeader;
    }

    public void setWarrantyDisclaimerHeader(String warrantyDisclaimerHeader) {
        this.warrantyDisclaimerHeader = warrantyDisclaimerHeader;
    }

    public String getWarrantyDisclaimerDescription() {
        return warrantyDisclaimerDescription;
    }

    public void setWarrantyDisclaimerDescription(String warrantyDisclaimerDescription) {
        this.warrantyDisclaimerDescription = warrantyDisclaimerDescription;
    }


    public HashMap<String, ConfigEvent> getDiagnosisConfig() {
        return diagnosisConfig;
    }

    public void setDiagnosisConfig(HashMap<String, ConfigEvent> diagnosisConfig) {
        this.diagnosisConfig = diagnosisConfig;
    }


    public String getTermsForWarrantyRegistration() {
        return termsForWarrantyRegistration;
    }

    public void setTermsForWarrantyRegistration(String termsForWarrantyRegistration) {
        this.termsForWarrantyRegistration = termsForWarrantyRegistration;
    }

    public String getPrivacyPolicyForWarrantyRegistration() {
        return privacyPolicyForWarrantyRegistration;
    }

    public void setPrivacyPolicyForWarrantyRegistration(String privacyPolicyForWarrantyRegistration) {
        this.privacyPolicyForWarrantyRegistration = privacyPolicyForWarrantyRegistration;
    }

    public String[] getApplicationIDs() {
        return applicationIDs;
    }

    public void setApplicationIDs(String[] applicationIDs) {
        this.applicationIDs = applicationIDs;
    }

    public String[] getKotakPlanModels() {
        return kotakPlanModels;
    }

    public void setKotakPlanModels(String[] kotakPlanModels) {
        this.kotakPlanModels = kotakPlanModels;
    }

    public boolean isShowRepairOptions() {
        return showRepairOptions;
    }

    public void setShowRepairOptions(boolean showRepairOptions) {
        this.showRepairOptions = showRepairOptions;
    }

    public boolean isShowFindServiceCenter() {
        return showFindServiceCenter;
    }

    public void setShowFindServiceCenter(boolean showFindServiceCenter) {
        this.showFindServiceCenter = showFindServiceCenter;
    }

    /**
     * Collects the distinct brand IDs of all products in the stored app config.
     */
    public static ArrayList<Integer> getBrandIdsArray() {
        // A fresh list is built on every call, so callers may modify the result without affecting
        // stored data.
        ArrayList<Integer> brandIds = new ArrayList<>();
        // Reads the persisted Config from Hawk rather than from any instance, which is why the
        // method is static. Hawk returns null when nothing is saved under the key, and the result
        // is then an empty list.
        Config config = Hawk.get("appConfig");
        if (config != null && config.getProducts() != null) {
            for (ProductSubCategory psc : config.getProducts()) {
                // Sub-categories without a brand list are skipped instead of failing.
                if (psc.getBrand() != null) {
                    for (Brand brand : psc.getBrand()) {
                        // contains() is a linear scan that keeps the IDs unique in first-seen
                        // order. For example, products with brands 3, 5 and then 5, 7 give [3, 5,
                        // 7]. The cost grows with the square of the brand count.
                        if (!brandIds.contains(brand.getBrandID())) {
                            brandIds.add(brand.getBrandID());
                        }
                    }
                }
            }
        }
        // Never null: the list is empty when no config is stored, when the config has no products,
        // or when no product lists a brand.
        return brandIds;
    }

}
