/*
 * Declares the app's whole network surface as one interface, so screens and repositories depend on
 * these signatures rather than on any transport. Every call except uploadFile and saveTempConsumer
 * returns an Observable of an AlrelioResponse envelope, and callers subscribe and then unwrap the
 * envelope to reach the payload. Requests come in three shapes: loose HashMap parameters, model
 * objects such as ConsumerServiceRequest or ConsumerAddress, or plain ids and strings. No state is
 * shared between calls here, so any order between them is set by callers and the implementation.
 */
package alrelio.android.consumer.data.source;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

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
 * Every call but saveTempConsumer returns an Observable that wraps its result. Most calls take a
 * HashMap<String, Object>, and this interface fixes neither the key names nor which keys are
 * required. The caller and the implementation must agree on them, and the compiler cannot catch a
 * misspelled or missing key.
 */
public interface ConsumerApiService {
    /**
     * Like every list-returning call here, the payload is typed as a concrete ArrayList rather
     * than List, so an implementation must produce that class or a subclass.
     */
    Observable<AlrelioResponse<ArrayList<PlanDetail>>> getPlanDetails(HashMap<String, Object> requestParams);

    /**
     * This and the other calls typed with a bare AlrelioResponse use the raw type. The payload
     * type is erased, so anything read from it comes back as Object, and callers must cast it
     * themselves with unchecked warnings.
     */
    Observable<AlrelioResponse> postDiagnosisResults(HashMap<String, Object> requestParams);

    /**
     * BER options arrive typed as BEROption, while takeBERAction returns the raw envelope, so
     * anything that action sends back has to be cast by hand.
     */
    Observable<AlrelioResponse<ArrayList<BEROption>>> getBerOptions(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> addMoreIssues(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> submitActivationData(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> takeAccessoriesAction(HashMap<String, Object> requestParams);

    /**
     * User files come grouped as DocumentCategory entries, while addUserDocument answers with
     * DocumentItem objects and deleteUserDoc with a raw envelope. Code that refreshes this list
     * after an add or delete works with three different result shapes.
     */
    Observable<AlrelioResponse<ArrayList<DocumentCategory>>> getUserFiles(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<PlanGroup>>> getPlanGroups(HashMap<String, Object> requestParams);

    /**
     * getInvoice and getAmountPayableToConsumer share the Invoice payload type, so one parsing and
     * display path can serve both results.
     */
    Observable<AlrelioResponse<Invoice>> getInvoice(HashMap<String, Object> requestParams);

    /**
     * The payload here is Invoice, while getPayableAmount, getPayableAmountForPlan and
     * getConsumerServiceRequestPaymentStatus return ConsumerPayableAmount. Code handling payable
     * amounts cannot assume one payload type for all of these calls.
     */
    Observable<AlrelioResponse<Invoice>> getAmountPayableToConsumer(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> takeBERAction(HashMap<String, Object> requestParams);

    /**
     * Takes loose map parameters, whereas getPayableAmount takes a ConsumerPayableAmount object.
     * Both return the same payload type.
     */
    Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmountForPlan(HashMap<String, Object> requestParams);

    /**
     * Looks a product up from map parameters; getProductById takes a bare int id, and
     * getConsumerProductFromCSRID uses a map too. All three yield a single ConsumerProduct.
     */
    Observable<AlrelioResponse<ConsumerProduct>> getConsumerProduct(HashMap<String, Object> requestParams);

    /**
     * The result nests envelopes: each sold plan in the list carries its own AlrelioResponse.
     * Callers have to unwrap every element as well as the outer response.
     */
    Observable<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> verifyAndActivatePlan(HashMap<String, Object> requestParams);

    /**
     * The created plan comes back as a CreatePlan payload, not as SoldPlan or PlanDetail. Code
     * moving on to verifyAndActivatePlan reads whatever it needs from this type.
     */
    Observable<AlrelioResponse<CreatePlan>> createPlan(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> deleteAddress(HashMap<String, Object> requestParams);

    /**
     * getAvailableSlots, getScheduleSlots and getRescheduledTimeSlots all return
     * ArrayList<ScheduleDate>, so one slot picker can render any of them. Only the request map
     * differs.
     */
    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableSlots(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<DocumentResponse>>> getPendingDocs(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> updateEstimation(HashMap<String, Object> requestParams);

    /**
     * Java generics are invariant, so a HashMap<String, Object> cannot be passed here. Callers
     * must build a map declared with Integer values, and the compiler rejects a String or Long
     * value put into it.
     */
    Observable<AlrelioResponse> deleteServiceDoc(HashMap<String, Integer> requestParams);

    Observable<AlrelioResponse> deleteUserDoc(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> removeDocument(HashMap<String, Object> requestParams);

    /**
     * The payload is a list of untyped maps, not a model class. Callers read each entry by key
     * name and cast the value, and a missing key shows up only at run time.
     */
    Observable<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getModelName(HashMap<String, Object> requestParams);

    /**
     * As with deleteServiceDoc, only Integer values are accepted here.
     */
    Observable<AlrelioResponse> confirmDocumentUpload(HashMap<String, Integer> requestParams);

    Observable<AlrelioResponse<Config>> getConfig();

    /**
     * Takes the consumer id as an int, while getUploadedUrl takes its ids as Strings, so callers
     * convert between the two forms.
     */
    Observable<AlrelioResponse<Consumer>> getConsumerById(int consumerId);

    /**
     * Paging is by explicit page and item count. Whether the first page is numbered 0 or 1 is left
     * to the implementation, so callers must match its convention.
     */
    Observable<AlrelioResponse<ArrayList<Product>>> getProductsByPage(int page, int items);

    Observable<AlrelioResponse<ConsumerProduct>> addConsumerProduct(HashMap<String, Object> requestParams);

    /**
     * Addresses are looked up by mobile number, not by consumer id, so the caller needs the number
     * at hand before it can list them.
     */
    Observable<AlrelioResponse<ArrayList<ConsumerAddress>>> getAddresses(String mobileNo);

    /**
     * Unlike the other network calls, this one yields Void and no AlrelioResponse envelope. No
     * status or payload can be read from its value, so a caller can only observe whether it
     * completes or fails. The target url is supplied by the caller rather than built from the
     * other arguments.
     */
    Observable<Void> uploadFile(String url, File file, String type);

    /**
     * The three ids go as separate arguments instead of a map. consumerId and productId are
     * Strings here although other calls take numeric ids, so an int id must be turned into text
     * first.
     */
    Observable<AlrelioResponse<String>> getUploadedUrl(String consumerId, String productId, int docTypeId);

    /**
     * Asks for an OTP for the mobile number (TempConsumer/getOTP); with voiceOtp it comes by a
     * voice call.
     */
    Observable<AlrelioResponse> getOTP(String mobileNo, boolean voiceOtp);

    /**
     * Typed with Object rather than left raw, so there are no raw-type warnings, but the payload
     * still needs a cast before use.
     */
    Observable<AlrelioResponse<Object>> uploadProductDocs(ArrayList<ConsumerProductDoc> consumerProductDocs);

    Observable<AlrelioResponse<ConsumerProduct>> addUnsupportedConsumerProduct(HashMap<String, Object> requestParams);

    /**
     * saveAddress and updateAddress take and return the same ConsumerAddress type. The caller
     * picks the call, and this interface does not say which fields separate a new address from an
     * existing one.
     */
    Observable<AlrelioResponse<ConsumerAddress>> saveAddress(ConsumerAddress consumerAddress);

    Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(ConsumerPayableAmount consumerPayableAmount);

    /**
     * Each raise…Request variant except raiseClaimRequest takes and returns
     * ConsumerServiceRequest. raiseClaimRequest instead takes a map and returns
     * ConsumerClaimRequest.
     */
    Observable<AlrelioResponse<ConsumerServiceRequest>> raisePickupDropRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse<ConsumerServiceRequest>> rescheduleServiceRequest(RescheduleRequest rescheduleRequest);

    Observable<AlrelioResponse> submitRating(RateUsRequest rateRequest);

    /**
     * Returns void, so no completion or error comes back through an Observable. The caller learns
     * of a failure only if the implementation throws, and it cannot chain further work on this
     * call's completion.
     */
    void saveTempConsumer(TempConsumer tempConsumer);

    /**
     * The product id travels as its own argument, apart from the map, so callers should not rely
     * on a product id placed in the map. addOrUpdateDevice follows the same pattern.
     */
    Observable<AlrelioResponse<ConsumerProduct>> updateConsumerProductDetails(int productId, HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> editNotification(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<FAQTopic>>> getFaqTopics(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<Assets>> getAssets(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<Banners>>> getBanners(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ValidateUserResponse>> validateUser(HashMap<String, Object> requestParams);

    /**
     * The token type comes from the alrelio.consumer.models.user package, outside the
     * alrelio.android.consumer tree that every other type here is imported from.
     */
    Observable<AlrelioResponse<AccessToken>> loginUser(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<UserDetails>> getUserDetails(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getNearbyServiceCenters(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsResponse(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getScheduleSlots(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<Issue>>> getIssues(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ProductSubCategory>>> getProductSubCategories(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<Brand>>> getBrands(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<Product>>> getProductList(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopics(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategories(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<GuidePost>>> getGuidePosts(HashMap<String, Object> requestParams);

    /**
     * Takes no arguments, so which temp consumer is returned is decided entirely by the
     * implementation.
     */
    Observable<AlrelioResponse<TempConsumer>> getTempConsumer();

    Observable<AlrelioResponse<ConsumerProduct>> getProductById(int productId);

    Observable<AlrelioResponse<ConsumerProduct>> addOrUpdateDevice(int productId, HashMap<String, Object> requestParams);

    /**
     * uploadAttachments and addAttachments have identical signatures, a list of AttachFile in and
     * a raw envelope out. The compiler cannot tell a call to one from the other, so choosing the
     * right one rests on the caller.
     */
    Observable<AlrelioResponse> uploadAttachments(ArrayList<AttachFile> attachments);

    Observable<AlrelioResponse<ArrayList<Notification>>> getNotifications(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerAddress>> updateAddress(ConsumerAddress consumerAddress);

    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseOnSiteRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse<ArrayList<State>>> getStates();

    Observable<AlrelioResponse> addAttachments(ArrayList<AttachFile> attachments);

    Observable<AlrelioResponse> validateSerialNumber(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseUnderClaimRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse> cancelRepairRequest(HashMap<String, Object> requestParams);

    /**
     * The only call that takes a list of maps, so several user documents go in one request. Each
     * map's keys are unchecked, like every other map parameter here.
     */
    Observable<AlrelioResponse<ArrayList<DocumentItem>>> addUserDocument(ArrayList<HashMap<String, Object>> requestParams);

    Observable<AlrelioResponse<Consumer>> createNewUser(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseNormalRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<Consumer>> updateConsumerProfile(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseCarryInRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse> emailInvoice(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> sendLogisticsDoc(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseWalkinRequest(ConsumerServiceRequest consumerServiceRequest);

    Observable<AlrelioResponse<ConsumerProductsResponse>> getProductsList(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(HashMap<String, Object> requestParams);

    /**
     * Payment status comes in two shapes: this call takes a ConsumerPayableAmount and returns one
     * typed, while getPaymentStatus takes a map and returns the raw envelope.
     */
    Observable<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(ConsumerPayableAmount consumerPayableAmount);

    Observable<AlrelioResponse<RequestDetails>> getRequestDetails(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ProductDetails2>> getGsxDevice(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ConsumerProduct>> addDevice(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getProductDocs(HashMap<String, Object> requestParams);

    /**
     * Raw return type, so any status value inside has to be cast by the caller.
     */
    Observable<AlrelioResponse> getPaymentStatus(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getDevicesUnderRepair(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ServiceModesResponse>> getServiceModes(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceCenters(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartner(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getRescheduledTimeSlots(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<TrackRequestResponse>> getTrackRequest(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<Issue>>> getIssuesForRequest(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> emailPlanInvoice(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> sendUserEvents(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropDetails(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> submitPendingRequestDocuments(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse> updatePushToken(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<PriceModel>> getPriceEstimate(HashMap<String, Object> requestParams);

    /**
     * Unlike the raise…Request calls above, this one builds its request from a map and yields
     * ConsumerClaimRequest. The result cannot be handled by code written for
     * ConsumerServiceRequest.
     */
    Observable<AlrelioResponse<ConsumerClaimRequest>> raiseClaimRequest(HashMap<String, Object> requestParams);

    /**
     * The AttachFile type sent to uploadAttachments and addAttachments also comes back here, so
     * the same model covers attachments going up and coming down.
     */
    Observable<AlrelioResponse<ArrayList<AttachFile>>> getAttachments(HashMap<String, Object> requestParams);

    Observable<AlrelioResponse<ArrayList<DamageResponse>>> getDamageReports(HashMap<String, Object> requestParams);

    /**
     * getServiceHistory and getDevicesUnderRepair share the ArrayList<ConsumerProduct> payload, so
     * one product-list view can show either result.
     */
    Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getServiceHistory(HashMap<String, Object> requestParams);

    /**
     * Issues a walk-in token (a carry-in request with its Token) at a store.
     */
    Observable<AlrelioResponse<ConsumerServiceRequest>> generateToken(HashMap<String, Object> requestParams);
}
