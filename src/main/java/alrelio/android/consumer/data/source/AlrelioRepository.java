/*
 * Serves as the single shared gateway to the consumer back-end, implementing the same
 * ConsumerApiService contract as the two sources it wraps so callers can use it wherever that
 * interface is expected. Most methods pass their arguments unchanged to the remote source and
 * return its Observable without adding operators, so subscribing, threading and error handling
 * stay with the caller. The local source is used only by getTempConsumer, which stores a
 * successfully fetched temp consumer through local.saveTempConsumer. getInstance must be called
 * with both sources before any other method, and the repository keeps those two references for as
 * long as the instance lives.
 */
package alrelio.android.consumer.data.source;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;

import rx.functions.Action1;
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

public class AlrelioRepository implements ConsumerApiService {
    /**
     * Held statically so that the pair of sources given on the first getInstance call is shared by
     * every later caller; it stays null until that first call.
     */
    private static AlrelioRepository instance = null;
    /**
     * Both references are final and set once in the constructor. Every request goes through
     * remote, while local only receives the saveTempConsumer write made inside getTempConsumer.
     */
    private final ConsumerApiService remote, local;

    /**
     * Private, so getInstance is the only way to get an instance and every caller shares the same
     * one.
     */
    private AlrelioRepository(ConsumerApiService remoteSource, ConsumerApiService localSource) {
        remote = remoteSource;
        local = localSource;
    }


    /**
     * Creates the instance lazily on the first call only. Later calls return that same object and
     * ignore their arguments, so passing different sources afterwards changes nothing. If the
     * first call passes a null remote source, the field stays null and any delegating method
     * throws a NullPointerException when it is called.
     */
    public static AlrelioRepository getInstance(ConsumerApiService remoteSource, ConsumerApiService localSource) {
        if (instance == null) {
            instance = new AlrelioRepository(remoteSource, localSource);
        }
        return instance;
    }


    @Override
    public Observable<AlrelioResponse<Config>> getConfig() {
        // Takes no arguments and caches nothing here, so each call goes back to remote.getConfig()
        // and returns whatever it emits.
        return remote.getConfig();
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addConsumerProduct(HashMap<String, Object> data) {
        // The map is handed over as the same object. This class neither checks its keys nor copies
        // it, so any change the caller makes before the remote source reads it can reach the
        // request.
        return remote.addConsumerProduct(data);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<Notification>>> getNotifications(HashMap<String, Object> params) {
        return remote.getNotifications(params);
    }


    @Override
    public Observable<AlrelioResponse> editNotification(HashMap<String, Object> params) {
        // Declared with the raw AlrelioResponse type, so subscribers get no typed payload and
        // usually read only the wrapper, such as isSuccess.
        return remote.editNotification(params);
    }


    @Override
    public Observable<AlrelioResponse<TempConsumer>> getTempConsumer() {
        // On success the fetched temp consumer is handed to the local source
        return remote.getTempConsumer().doOnNext(new Action1<AlrelioResponse<TempConsumer>>() {
            @Override
            public void call(AlrelioResponse<TempConsumer> response) {
                handleResponse(response);
            }

            // Lives inside the anonymous Action1, so only call above can reach it. It keeps the
            // success check apart from the callback signature.
            public void handleResponse(AlrelioResponse<TempConsumer> response) {
                // On failure local is not called, so a failed fetch writes nothing new through the
                // local source.
                if (response.isSuccess()) {
                    local.saveTempConsumer(response.getData());
                }
            }
        });
    }

    @Override
    public void saveTempConsumer(TempConsumer tempConsumer) {

    }

    @Override
    public Observable<AlrelioResponse> getOTP(String mobileNo, boolean doVoiceOTP) {
        return remote.getOTP(mobileNo, doVoiceOTP);
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> createNewUser(HashMap<String, Object> data) {
        // The doOnNext hook leaves the emitted response as it is, so subscribers receive exactly
        // what remote.createNewUser emits, whether it succeeded or not.
        return remote.createNewUser(data).doOnNext(new Action1<AlrelioResponse<Consumer>>() {
            @Override
            public void call(AlrelioResponse<Consumer> response) {
                handleResponse(response);
            }

            public void handleResponse(AlrelioResponse<Consumer> response) {
                if (response.isSuccess()) {
                }
            }
        });

    }


    @Override
    public Observable<AlrelioResponse<Consumer>> getConsumerById(int consumerId) {
        // Uses the same pass-through hook as createNewUser. consumerId is a primitive int, so it
        // cannot be null, and zero or negative ids go to remote as given.
        return remote.getConsumerById(consumerId).doOnNext(new Action1<AlrelioResponse<Consumer>>() {
            @Override
            public void call(AlrelioResponse<Consumer> response) {
                handleResponse(response);
            }

            public void handleResponse(AlrelioResponse<Consumer> response) {
                if (response.isSuccess()) {
                }
            }
        });
    }


    @Override
    public Observable<AlrelioResponse<Consumer>> updateConsumerProfile(HashMap<String, Object> data) {
        // No doOnNext hook is attached, unlike createNewUser and getConsumerById. The remote
        // Observable is returned directly.
        return remote.updateConsumerProfile(data);
    }


    @Override
    public Observable<AlrelioResponse> deleteUserDoc(HashMap<String, Object> params) {
        return remote.deleteUserDoc(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> saveAddress(ConsumerAddress consumerAddress) {
        // Takes the same ConsumerAddress model as updateAddress. Both forward to remote, so the
        // caller decides whether to call save or update.
        return remote.saveAddress(consumerAddress);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerAddress>>> getAddresses(String params) {
        // Takes a single String instead of the parameter map that most other fetch methods here
        // use, and forwards it as given.
        return remote.getAddresses(params);
    }


    @Override
    public Observable<AlrelioResponse<String>> getUploadedUrl(String fileId, String extension, int subdirectory) {
        // All three values, including the int subdirectory, go to remote without any range or
        // format check.
        return remote.getUploadedUrl(fileId, extension, subdirectory);
    }


    /**
     * Returns Observable<Void> rather than a AlrelioResponse, so this call has no isSuccess result to
     * check.
     */
    @Override
    public Observable<Void> uploadFile(String url, File file, String mediaType) {
        return remote.uploadFile(url, file, mediaType);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> updateAddress(ConsumerAddress consumerAddress) {
        return remote.updateAddress(consumerAddress);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getProductsList(HashMap<String, Object> params) {
        // Returns the same ConsumerProductsResponse type as getConsumerProductsResponse further
        // down, but each one calls its own remote method.
        return remote.getProductsList(params);
    }

    @Override
    public Observable<AlrelioResponse<ProductDetails2>> getGsxDevice(HashMap<String, Object> params) {
        return remote.getGsxDevice(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getProductById(int consumerProductId) {
        // A primitive int id, so a missing product cannot be passed as null; the remote source
        // decides what an unknown id yields.
        return remote.getProductById(consumerProductId);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addDevice(HashMap<String, Object> params) {
        return remote.addDevice(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addOrUpdateDevice(int id, HashMap<String, Object> params) {
        // Passes both the id and the map. How they are combined into a request is left entirely to
        // remote.addOrUpdateDevice.
        return remote.addOrUpdateDevice(id, params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> updateConsumerProductDetails(int id, HashMap<String, Object> params) {
        return remote.updateConsumerProductDetails(id, params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductsByPage(int limit, int pageNumber) {
        // limit and pageNumber are passed as they are. Whether pages count from zero or one
        // depends on the remote source, because nothing here adjusts them.
        return remote.getProductsByPage(limit, pageNumber);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getProductDocs(HashMap<String, Object> params) {
        return remote.getProductDocs(params);
    }


    @Override
    public Observable<AlrelioResponse<Object>> uploadProductDocs(ArrayList<ConsumerProductDoc> docs) {
        // Emits AlrelioResponse<Object>, so callers get an untyped payload and must cast it if
        // they read it.
        return remote.uploadProductDocs(docs);
    }


    @Override
    public Observable<AlrelioResponse> removeDocument(HashMap<String, Object> params) {
        return remote.removeDocument(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getDevicesUnderRepair(HashMap<String, Object> params) {
        // Emits a list of ConsumerProduct, the same element type that getServiceHistory emits,
        // with each list coming from its own remote call.
        return remote.getDevicesUnderRepair(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<BEROption>>> getBerOptions(HashMap<String, Object> params) {
        // Reads the options only; carrying one out is a separate call to takeBERAction with its
        // own parameter map.
        return remote.getBerOptions(params);
    }


    @Override
    public Observable<AlrelioResponse> takeBERAction(HashMap<String, Object> params) {
        return remote.takeBERAction(params);
    }


    @Override
    public Observable<AlrelioResponse> validateSerialNumber(HashMap<String, Object> params) {
        return remote.validateSerialNumber(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(@Body HashMap<String, Object> params) {
        // The @Body annotation here is part of the signature only. Retrofit reads annotations from
        // the interface it turns into a proxy, so this annotation does not change how this class
        // forwards the map.
        return remote.getConsumerProductFromCSRID(params);
    }


    @Override
    public Observable<AlrelioResponse> takeAccessoriesAction(HashMap<String, Object> params) {
        return remote.takeAccessoriesAction(params);
    }


    @Override
    public Observable<AlrelioResponse<ServiceModesResponse>> getServiceModes(HashMap<String, Object> params) {
        // Emits one ServiceModesResponse object rather than a list, unlike the service-center and
        // slot lookups that follow.
        return remote.getServiceModes(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getNearbyServiceCenters(HashMap<String, Object> params) {
        return remote.getNearbyServiceCenters(params);
    }


    @Override
    public Observable<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartner(HashMap<String, Object> params) {
        return remote.getLogisticsPartner(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getScheduleSlots(HashMap<String, Object> params) {
        return remote.getScheduleSlots(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raisePickupDropRequest(ConsumerServiceRequest request) {
        // raisePickupDropRequest, raiseCarryInRequest, raiseOnSiteRequest, raiseUnderClaimRequest,
        // raiseNormalRequest and raiseWalkinRequest all take and emit ConsumerServiceRequest. The
        // only difference is which remote method each one calls, so the caller's choice of method
        // picks the request kind.
        return remote.raisePickupDropRequest(request);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseCarryInRequest(ConsumerServiceRequest request) {
        return remote.raiseCarryInRequest(request);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseOnSiteRequest(ConsumerServiceRequest request) {
        return remote.raiseOnSiteRequest(request);
    }


    @Override
    public Observable<AlrelioResponse<TrackRequestResponse>> getTrackRequest(HashMap<String, Object> params) {
        return remote.getTrackRequest(params);
    }


    @Override
    public Observable<AlrelioResponse<RequestDetails>> getRequestDetails(@Body HashMap<String, Object> params) {
        // As with getConsumerProductFromCSRID, @Body on this override has no effect on forwarding;
        // the map reaches remote unchanged.
        return remote.getRequestDetails(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssuesForRequest(HashMap<String, Object> params) {
        return remote.getIssuesForRequest(params);
    }


    @Override
    public Observable<AlrelioResponse> addMoreIssues(HashMap<String, Object> params) {
        // Emits a raw response. Any refreshed issue list has to be fetched again with
        // getIssuesForRequest.
        return remote.addMoreIssues(params);
    }


    @Override
    public Observable<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropDetails(HashMap<String, Object> params) {
        return remote.getPickupDropDetails(params);
    }


    @Override
    public Observable<AlrelioResponse> sendLogisticsDoc(HashMap<String, Object> params) {
        return remote.sendLogisticsDoc(params);
    }


    @Override
    public Observable<AlrelioResponse<PriceModel>> getPriceEstimate(HashMap<String, Object> params) {
        return remote.getPriceEstimate(params);
    }


    @Override
    public Observable<AlrelioResponse> uploadAttachments(ArrayList<AttachFile> attachFiles) {
        // uploadAttachments and addAttachments take the same list type but call different remote
        // methods. Swapping one for the other changes the endpoint, not the payload.
        return remote.uploadAttachments(attachFiles);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerClaimRequest>> raiseClaimRequest(HashMap<String, Object> params) {
        // Takes a map here, while the request-raising calls take a ConsumerServiceRequest, and
        // emits a ConsumerClaimRequest.
        return remote.raiseClaimRequest(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<AttachFile>>> getAttachments(HashMap<String, Object> params) {
        return remote.getAttachments(params);
    }


    @Override
    public Observable<AlrelioResponse> addAttachments(ArrayList<AttachFile> attachFiles) {
        return remote.addAttachments(attachFiles);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<DamageResponse>>> getDamageReports(HashMap<String, Object> params) {
        return remote.getDamageReports(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getServiceHistory(HashMap<String, Object> params) {
        return remote.getServiceHistory(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<PlanDetail>>> getPlanDetails(HashMap<String, Object> params) {
        // Emits a list even for a single lookup, so callers must handle an empty list as well as
        // several entries.
        return remote.getPlanDetails(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseUnderClaimRequest(ConsumerServiceRequest request) {
        return remote.raiseUnderClaimRequest(request);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseNormalRequest(ConsumerServiceRequest request) {
        return remote.raiseNormalRequest(request);
    }


    @Override
    public Observable<AlrelioResponse> getPaymentStatus(HashMap<String, Object> params) {
        // Raw response type, so any status has to be read from the untyped wrapper.
        return remote.getPaymentStatus(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentCategory>>> getUserFiles(HashMap<String, Object> params) {
        return remote.getUserFiles(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentItem>>> addUserDocument(ArrayList<HashMap<String,Object>> params) {
        // The only call here whose input is a list of maps, one map per document. It emits a list
        // of DocumentItem.
        return remote.addUserDocument(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<PlanGroup>>> getPlanGroups(HashMap<String, Object> params) {
        return remote.getPlanGroups(params);
    }


    @Override
    public Observable<AlrelioResponse<Invoice>> getInvoice(HashMap<String, Object> params) {
        // getInvoice and getAmountPayableToConsumer both emit an Invoice, and each is served by
        // its own remote method.
        return remote.getInvoice(params);
    }


    @Override
    public Observable<AlrelioResponse<Invoice>> getAmountPayableToConsumer(HashMap<String, Object> params) {
        return remote.getAmountPayableToConsumer(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(@Body ConsumerPayableAmount consumerPayableAmount) {
        // Takes and emits a ConsumerPayableAmount, the same in and out types as getPayableAmount
        // below, but it calls a different remote method.
        return remote.getConsumerServiceRequestPaymentStatus(consumerPayableAmount);
    }


    @Override
    public Observable<AlrelioResponse> emailPlanInvoice(HashMap<String, Object> params) {
        return remote.emailPlanInvoice(params);
    }


    @Override
    public Observable<AlrelioResponse> emailInvoice(@Body HashMap<String, Object> params) {
        return remote.emailInvoice(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(ConsumerPayableAmount consumerPayableAmount) {
        return remote.getPayableAmount(consumerPayableAmount);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmountForPlan(HashMap<String, Object> params) {
        // Takes a plain map instead of the ConsumerPayableAmount model used by getPayableAmount,
        // yet emits the same ConsumerPayableAmount type.
        return remote.getPayableAmountForPlan(params);
    }


    @Override
    public Observable<AlrelioResponse> updatePushToken(@Body HashMap<String, Object> params) {
        // The push token travels only inside the map and nothing is stored locally, so a retry
        // means calling this again with the same map.
        return remote.updatePushToken(params);
    }

    @Override
    public Observable<AlrelioResponse> updateEstimation(HashMap<String, Object> params) {
        return remote.updateEstimation(params);
    }

    @Override
    public Observable<AlrelioResponse> cancelRepairRequest(HashMap<String, Object> params) {
        return remote.cancelRepairRequest(params);
    }


    @Override
    public Observable<AlrelioResponse> submitRating(RateUsRequest params) {
        return remote.submitRating(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getRescheduledTimeSlots(HashMap<String, Object> params) {
        // Emits the same ScheduleDate list type as getScheduleSlots and getAvailableSlots. The
        // slots it lists are then passed back through rescheduleServiceRequest.
        return remote.getRescheduledTimeSlots(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> rescheduleServiceRequest(RescheduleRequest params) {
        return remote.rescheduleServiceRequest(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentResponse>>> getPendingDocs(HashMap<String, Object> params) {
        return remote.getPendingDocs(params);
    }


    @Override
    public Observable<AlrelioResponse> submitPendingRequestDocuments(HashMap<String, Object> params) {
        return remote.submitPendingRequestDocuments(params);
    }


    /**
     * The map's value type is Integer, so the compiler rejects strings or nested objects that
     * other delete calls here accept.
     */
    @Override
    public Observable<AlrelioResponse> deleteServiceDoc(HashMap<String, Integer> params) {
        return remote.deleteServiceDoc(params);
    }


    @Override
    public Observable<AlrelioResponse> postDiagnosisResults(HashMap<String, Object> params) {
        return remote.postDiagnosisResults(params);
    }


    @Override
    public Observable<AlrelioResponse> sendUserEvents(@Body HashMap<String, Object> params) {
        return remote.sendUserEvents(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getModelName(HashMap<String, Object> params) {
        // Each element is an untyped map, so callers must know the keys the remote source sends
        // and cast the values themselves.
        return remote.getModelName(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(@Body HashMap<String, Object> params) {
        // Emits the deleted product's type, ConsumerProduct, instead of a raw response, so the
        // caller can read the returned record.
        return remote.deleteConsumerProduct(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProduct(HashMap<String, Object> params) {
        return remote.getConsumerProduct(params);
    }


    /**
     * Each element of the list carries its own AlrelioResponse wrapper, so success can be read for
     * each plan as well as for the whole list.
     */
    @Override
    public Observable<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> verifyAndActivatePlan(HashMap<String, Object> params) {
        return remote.verifyAndActivatePlan(params);
    }


    @Override
    public Observable<AlrelioResponse<CreatePlan>> createPlan(HashMap<String, Object> params) {
        return remote.createPlan(params);
    }


    @Override
    public Observable<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(HashMap<String, Object> params) {
        // Emits a PurchaseEligibility model, so callers can read its fields before going on to
        // createPlan.
        return remote.checkPurchaseEligibility(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(HashMap<String, Object> params) {
        return remote.getDiagnosisData(params);
    }


    @Override
    public Observable<AlrelioResponse> submitActivationData(HashMap<String, Object> params) {
        return remote.submitActivationData(params);
    }


    /**
     * Like deleteServiceDoc, this accepts only Integer values in its map.
     */
    @Override
    public Observable<AlrelioResponse> confirmDocumentUpload(HashMap<String, Integer> params) {
        return remote.confirmDocumentUpload(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<State>>> getStates() {
        // Like getConfig, takes no arguments and goes to remote on every call with nothing cached.
        return remote.getStates();
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addUnsupportedConsumerProduct(HashMap<String, Object> params) {
        return remote.addUnsupportedConsumerProduct(params);
    }

    @Override
    public Observable<AlrelioResponse> deleteAddress(HashMap<String, Object> params) {
        return remote.deleteAddress(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<FAQTopic>>> getFaqTopics(HashMap<String, Object> params) {
        return remote.getFaqTopics(params);
    }

    @Override
    public Observable<AlrelioResponse<Assets>> getAssets(HashMap<String, Object> params) {
        return remote.getAssets(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Banners>>> getBanners(HashMap<String, Object> params) {
        return remote.getBanners(params);
    }

    @Override
    public Observable<AlrelioResponse<ValidateUserResponse>> validateUser(HashMap<String, Object> params) {
        // validateUser, loginUser and getUserDetails store nothing here. The AccessToken from
        // loginUser reaches only the subscriber, so keeping it is the caller's job.
        return remote.validateUser(params);
    }

    @Override
    public Observable<AlrelioResponse<AccessToken>> loginUser(HashMap<String, Object> params) {
        return remote.loginUser(params);
    }

    @Override
    public Observable<AlrelioResponse<UserDetails>> getUserDetails(HashMap<String, Object> params) {
        return remote.getUserDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceCenters(HashMap<String, Object> params) {
        // Unlike getNearbyServiceCenters, calls remote.getServiceCenters, though both emit the
        // same ServiceCenter list type.
        return remote.getServiceCenters(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsResponse(HashMap<String, Object> params) {
        return remote.getConsumerProductsResponse(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableSlots(HashMap<String, Object> params) {
        return remote.getAvailableSlots(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssues(HashMap<String, Object> params) {
        return remote.getIssues(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseWalkinRequest(ConsumerServiceRequest request) {
        return remote.raiseWalkinRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ProductSubCategory>>> getProductSubCategories(HashMap<String, Object> params) {
        return remote.getProductSubCategories(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Brand>>> getBrands(HashMap<String, Object> params) {
        // getProductSubCategories, getBrands and getProductList each take an independent map. Any
        // narrowing from category to brand to product has to be built by the caller in those maps.
        return remote.getBrands(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductList(HashMap<String, Object> params) {
        return remote.getProductList(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopics(HashMap<String, Object> params) {
        // The three guide lookups, for topics, categories and posts, take independent maps and
        // call separate remote methods, and nothing links their results here.
        return remote.getGuideTopics(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategories(HashMap<String, Object> params) {
        return remote.getGuideCategories(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuidePost>>> getGuidePosts(HashMap<String, Object> params) {
        return remote.getGuidePosts(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> generateToken(HashMap<String, Object> params) {
        // Despite taking only a map, this emits a full ConsumerServiceRequest, the same type that
        // the request-raising methods return.
        return remote.generateToken(params);
    }
}
