package alrelio.android.consumer.data.source;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.d_2;

import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.data.models.Assets;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.models.TempConsumer;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.data.models.ValidateUserResponse;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.home.models.Notification;
import alrelio.android.consumer.insurance.models.CreatePlan;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.models.PurchaseEligibility;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.insurance.models.State;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.payment.models.Invoice;
import alrelio.android.consumer.service.claimFulfilment.document.models.DocumentResponse;
import alrelio.android.consumer.service.models.ber.BEROption;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.claimFulfilment.DamageResponse;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.serviceLocations.LogisticsPartnerResponse;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceMode.ServiceModesResponse;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.models.serviceRequests.PickupDropLogisticsDetails;
import alrelio.android.consumer.service.models.serviceRequests.RescheduleRequest;
import alrelio.android.consumer.service.rateService.RateUsRequest;
import alrelio.android.consumer.service.serviceEstimator.models.PriceModel;
import alrelio.android.consumer.service.track.models.RequestDetails;
import alrelio.android.consumer.service.track.models.TrackRequestResponse;
import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;
import alrelio.android.consumer.user.profile.documents.a.DocumentItem;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.consumer.models.user.AccessToken;

/**
 * Every call but saveTempConsumer returns a d_2 that wraps its result. Most calls take a
 * HashMap<String, Object>, and this interface fixes neither the key names nor which keys are
 * required. The caller and the implementation must agree on them, and the compiler cannot catch a
 * misspelled or missing key.
 */
public interface ConsumerApiService {
    d_2<AlrelioResponse<ArrayList<PlanDetail>>> getPlanDetails(HashMap<String, Object> requestParams);

    /**
     * This and the other calls typed with a bare AlrelioResponse use the raw type. The payload
     * type is erased, so anything read from it comes back as Object, and callers must cast it
     * themselves with unchecked warnings.
     */
    d_2<AlrelioResponse> sendFeedback(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<BEROption>>> getBerOptions(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> verifyPhone(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> markRead(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> applyChange(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<DocumentCategory>>> getUserFiles(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<PlanGroup>>> getPlanGroups(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<Invoice>> getInvoice(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<Invoice>> getReceipt(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> submitAction(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerProduct>> getConsumerProduct(HashMap<String, Object> requestParams);

    /**
     * The result nests envelopes: each sold plan in the list carries its own AlrelioResponse.
     * Callers have to unwrap every element as well as the outer response.
     */
    d_2<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> getSoldPlans(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<CreatePlan>> createPlan(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> logEvent(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableSlots(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<DocumentResponse>>> getClaimDocuments(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> saveSettings(HashMap<String, Object> requestParams);

    /**
     * The map's values are Integer, not Object, so strings, booleans or nested maps cannot be put
     * in this request.
     */
    d_2<AlrelioResponse> updateOrderStatus(HashMap<String, Integer> requestParams);

    d_2<AlrelioResponse> removeAddress(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> removeDocument(HashMap<String, Object> requestParams);

    /**
     * The records come back as plain maps with Object values. No model class checks them, so a
     * missing key or a changed value type shows up only at the caller's cast.
     */
    d_2<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getRawRecords(HashMap<String, Object> requestParams);

    /**
     * As with updateOrderStatus, only Integer values are accepted here.
     */
    d_2<AlrelioResponse> updateRatingStatus(HashMap<String, Integer> requestParams);

    /**
     * This takes no arguments, so any request context has to come from the implementation rather
     * than the caller. The same holds for getTempConsumer and getStates.
     */
    d_2<AlrelioResponse<Config>> getConfig();

    /**
     * consumerId is an int here, but a String in getUploadedUrl. Callers holding one form must
     * convert it for the other.
     */
    d_2<AlrelioResponse<Consumer>> getConsumerById(int consumerId);

    /**
     * Both values are passed through as given. Nothing in this signature sets whether the first
     * page is 0 or 1, or bounds the page size.
     */
    d_2<AlrelioResponse<ArrayList<Product>>> getProductsByPage(int page, int items);

    d_2<AlrelioResponse<ConsumerProduct>> addConsumerProduct(int productId, HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ConsumerAddress>>> getAddresses(String mobileNo);

    /**
     * Unlike the other network calls, this one yields Void and no AlrelioResponse envelope. No
     * status or payload can be read from its value, so a caller can only observe whether it
     * completes or fails. The target url is supplied by the caller rather than built from the
     * other arguments.
     */
    d_2<Void> uploadFile(String url, File file, String type);

    /**
     * docTypeId is a plain int, so the compiler does not check its value against any known
     * document type.
     */
    d_2<AlrelioResponse<String>> getUploadedUrl(String consumerId, String productId, int docTypeId);

    /**
     * This sends a single key/value pair, and the value can only be a boolean. Use saveSettings to
     * send a map.
     */
    d_2<AlrelioResponse> updateSetting(String key, boolean value);

    /**
     * The payload is typed Object, so the result carries no model and callers must not expect a
     * typed body.
     */
    d_2<AlrelioResponse<Object>> saveConsumerProductDocs(ArrayList<ConsumerProductDoc> consumerProductDocs);

    d_2<AlrelioResponse<ConsumerProduct>> createConsumerProduct(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerAddress>> addAddress(ConsumerAddress consumerAddress);

    d_2<AlrelioResponse<ConsumerPayableAmount>> payAmount(ConsumerPayableAmount consumerPayableAmount);

    d_2<AlrelioResponse<ConsumerServiceRequest>> createServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse<ConsumerServiceRequest>> rescheduleServiceRequest(RescheduleRequest rescheduleRequest);

    d_2<AlrelioResponse> submitRating(RateUsRequest rateRequest);

    /**
     * This is the only method that returns nothing. The caller gets no result, no completion
     * signal and no error through the return value, so nothing can be chained after it.
     */
    void saveTempConsumer(TempConsumer tempConsumer);

    d_2<AlrelioResponse<ConsumerProduct>> getProductWithOptions(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> updateConsumerProductDocs(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<FAQTopic>>> getFaqTopics(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<Assets>> getAssets(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<Banners>>> getBanners(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ValidateUserResponse>> validateUser(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<AccessToken>> getAccessToken(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<UserDetails>> getUserDetails(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceLocations(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsResponse(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ScheduleDate>>> getScheduleDates(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<Issue>>> getIssues(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ProductSubCategory>>> getProductSubCategories(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<Brand>>> getBrands(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<Product>>> getProductList(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopics(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategories(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<GuidePost>>> getGuidePosts(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<TempConsumer>> getTempConsumer();

    d_2<AlrelioResponse<ConsumerProduct>> getProductById(int productId);

    d_2<AlrelioResponse<ConsumerProduct>> updateConsumerProduct(int productId, HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> uploadAttachments(ArrayList<AttachFile> attachments);

    d_2<AlrelioResponse<ArrayList<Notification>>> getNotifications(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerAddress>> updateAddress(ConsumerAddress consumerAddress);

    d_2<AlrelioResponse<ConsumerServiceRequest>> confirmServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse<ArrayList<State>>> getStates();

    d_2<AlrelioResponse> addAttachments(ArrayList<AttachFile> attachments);

    d_2<AlrelioResponse> requestOtp(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerServiceRequest>> reopenServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse> cancelRepairRequest(HashMap<String, Object> requestParams);

    /**
     * This takes a list of maps rather than a single map, so several items go in one request. An
     * empty list is passed through as it is.
     */
    d_2<AlrelioResponse<ArrayList<DocumentItem>>> getProductStatuses(ArrayList<HashMap<String, Object>> requestParams);

    d_2<AlrelioResponse<Consumer>> createSession(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerServiceRequest>> closeServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<Consumer>> loadConsumer(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerServiceRequest>> updateServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse> emailInvoice(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> updateProfile(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerServiceRequest>> submitServiceRequest(ConsumerServiceRequest consumerServiceRequest);

    d_2<AlrelioResponse<ConsumerProductsResponse>> getConsumerProducts(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(ConsumerPayableAmount consumerPayableAmount);

    d_2<AlrelioResponse<RequestDetails>> getRequestDetails(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ProductDetails2>> getGsxDevice(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerProduct>> findConsumerProduct(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getConsumerProductDocs(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> updateConsumer(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ConsumerProduct>>> getConsumerProductList(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ServiceModesResponse>> getServiceModes(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceCenters(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartners(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableDates(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<TrackRequestResponse>> trackRequest(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<Issue>>> getProductIssues(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> cancelServiceRequest(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> sendUserEvents(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropDetails(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> markAllRead(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse> updatePushToken(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<PriceModel>> getServicePrice(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ConsumerClaimRequest>> getClaimRequest(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<AttachFile>>> getAttachments(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<DamageResponse>>> getDamageReport(HashMap<String, Object> requestParams);

    d_2<AlrelioResponse<ArrayList<ConsumerProduct>>> searchConsumerProducts(HashMap<String, Object> requestParams);
}
