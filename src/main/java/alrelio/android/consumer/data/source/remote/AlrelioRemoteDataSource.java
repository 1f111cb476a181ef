/*
 * Implements ConsumerApiService as a thin remote layer that turns each repository call into a
 * request on one of two ApiService clients and returns that client's Observable unchanged. Most
 * methods pass the caller's map or model straight through. A few build the request body
 * themselves, fill in fixed values, or add values read from AppPreferences, such as a stored temp
 * consumer ID or a boot-time offset. consumerApi, built by NodeApiFactory, serves most calls.
 * apiFrom360, built by Api360Factory, serves user validation, login, user details and several
 * catalog, slot, issue and walk-in calls. Both clients are created once in the constructor and
 * shared by every method of an instance, and getInstance hands out one lazily created shared
 * instance.
 */
package alrelio.android.consumer.data.source.remote;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.data.AppPreferences;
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
import alrelio.android.consumer.data.source.ConsumerApiService;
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
import alrelio.android.consumer.webservice.Api360Factory;
import alrelio.android.consumer.webservice.ApiService;
import alrelio.android.consumer.webservice.NodeApiFactory;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.consumer.models.user.AccessToken;

/**
 * Apart from the static INSTANCE, an object holds only the two clients and keeps no per-call
 * state, so a result depends on the arguments, the server and, for a few methods, values stored in
 * AppPreferences.
 */
public class AlrelioRemoteDataSource implements ConsumerApiService {
    /**
     * Assigned by getInstance on its first call and never cleared in this class, so it lasts as
     * long as the class stays loaded.
     */
    private static AlrelioRemoteDataSource INSTANCE;

    /**
     * The instance is built only on the first call, and later calls return the same object and its
     * two clients. The constructor is public, so code that calls new directly gets its own pair of
     * clients instead of this shared one.
     */
    public static AlrelioRemoteDataSource getInstance() {
        if (INSTANCE == null)
            INSTANCE = new AlrelioRemoteDataSource();

        return INSTANCE;
    }

    /**
     * Client from NodeApiFactory, used by most methods here, including uploads, products,
     * addresses, service requests, payments, plans, FAQs and guides.
     */
    final ApiService consumerApi;
    /**
     * Client from Api360Factory. Only the block of methods from validateUser through
     * getProductList uses it.
     */
    final ApiService apiFrom360;

    /**
     * Both factory calls run here, so building an instance builds both clients even if a caller
     * only ever uses methods of one of them.
     */
    public AlrelioRemoteDataSource() {
        consumerApi = NodeApiFactory.createService();
        apiFrom360 = Api360Factory.createService();
    }

    @Override
    public Observable<AlrelioResponse<Config>> getConfig() {
        return consumerApi.getAppConfig();
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addConsumerProduct(HashMap<String, Object> params) {
        // Goes to the addDefaultDevice endpoint, so the method name and the endpoint name differ.
        // getConsumerProduct further down reads through getDefaultDeviceDetails.
        return consumerApi.addDefaultDevice(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Notification>>> getNotifications(HashMap<String, Object> params) {
        return consumerApi.getNotifications(params);
    }

    @Override
    public Observable<AlrelioResponse> editNotification(HashMap<String, Object> params) {
        return consumerApi.editNotification(params);
    }

    @Override
    public Observable<AlrelioResponse<TempConsumer>> getTempConsumer() {
        // Builds a fresh map with two fixed values on every call, so the caller passes nothing and
        // the request body is always the same.
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceType", "android");
        params.put("FirstRegisteredFrom", "Alrelio");
        return consumerApi.getTempConsumer(params);
    }

    @Override
    public void saveTempConsumer(TempConsumer tempConsumer) {

    }

    @Override
    public Observable<AlrelioResponse> getOTP(String mobileNo, boolean doVoiceOTP) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNo", mobileNo);
        // A stored value of 0 counts as no temp consumer, so the key is left out rather than sent
        // as 0. For example, a stored 57 adds TempConsumerID 57 next to MobileNo.
        int tempConsumerId = AppPreferences.getInstance().getInt("TempConsumerID");
        if (tempConsumerId != 0)
            params.put("TempConsumerID", tempConsumerId);
        //send voice OTP flag
        if (doVoiceOTP)
            params.put("voiceOtp", true);
        // The body therefore holds MobileNo alone, or MobileNo with TempConsumerID, voiceOtp or
        // both. voiceOtp is never sent as false; it is only left out.
        return consumerApi.getOTP(params);
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> createNewUser(HashMap<String, Object> params) {
        // Unlike getOTP, this writes into the caller's own map. After the call that map also holds
        // TempConsumerID when a nonzero one is stored, and any TempConsumerID the caller had put
        // there is replaced by the stored one.
        int tempConsumerId = AppPreferences.getInstance().getInt("TempConsumerID");
        if (tempConsumerId != 0)
            params.put("TempConsumerID", tempConsumerId);
        return consumerApi.createNewUser(params);
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> getConsumerById(int id) {
        HashMap<String, Object> params = new HashMap<>();
        // The int id is boxed and sent under ConsumerID to getConsumerProfile, so the map holds
        // only this one key.
        params.put("ConsumerID", id);
        return consumerApi.getConsumerProfile(params);
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> updateConsumerProfile(HashMap<String, Object> params) {
        return consumerApi.updateConsumerProfile(params);
    }

    @Override
    public Observable<AlrelioResponse> deleteUserDoc(HashMap<String, Object> params) {
        return consumerApi.deleteUserDoc(params);
    }

    @Override
    public Observable<AlrelioResponse<String>> getUploadedUrl(String key, String type, int ownerID) {
        // The body carries Key, a fixed Type of multipart/form-data, and the owner under the
        // lowercase key id. The result is typed as a plain String.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Key", key);
        params.put("Type", "multipart/form-data");
        params.put("id", ownerID);
        return consumerApi.getFilePath(params);
    }

    @Override
    public Observable<Void> uploadFile(String url, File file, String contentType) {
        // The whole file becomes the body with media type multipart/form-data and is sent to the
        // given url through uploadFileOnAmazon. OkHttp reads the file when the body is written,
        // not at this line.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return consumerApi.uploadFileOnAmazon(url, body);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getProductsList(HashMap<String, Object> params) {
        return consumerApi.getConsumerProducts(params);
    }

    @Override
    public Observable<AlrelioResponse<ProductDetails2>> getGsxDevice(HashMap<String, Object> params) {
        return consumerApi.fetchProductDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getProductById(int id) {
        // Wraps the single id under ConsumerProductID for getConsumerProductDetails.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ConsumerProductID", id);
        return consumerApi.getConsumerProductDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addDevice(HashMap<String, Object> params) {
        return consumerApi.addDevice(params);
    }

    /**
     * Wraps params under updateObj next to ConsumerProductID. The call is addOrUpdateDevice,
     * shared with updateConsumerProductDetails.
     */
    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addOrUpdateDevice(int productId, HashMap<String, Object> params) {
        // For productId 12 and params holding Name set to x, the body becomes ConsumerProductID 12
        // plus updateObj holding Name x. The caller's map is nested as it is, one level down.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ConsumerProductID", productId);
        param.put("updateObj", params);
        return consumerApi.addOrUpdateDevice(param);
    }

    /**
     * Makes the same call as addOrUpdateDevice, but keys it by ConsumerUnregisteredProductID,
     * so the ID key chosen decides which kind of product record is addressed.
     */
    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> updateConsumerProductDetails(int unRegisteredId, HashMap<String, Object> options) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ConsumerUnregisteredProductID", unRegisteredId);
        param.put("updateObj", options);
        return consumerApi.addOrUpdateDevice(param);
    }

    @Override
    public Observable<AlrelioResponse<Object>> uploadProductDocs(ArrayList<ConsumerProductDoc> docs) {
        return consumerApi.addProductDocs(docs);
    }

    @Override
    public Observable<AlrelioResponse> removeDocument(HashMap<String, Object> params) {
        return consumerApi.deleteProductDoc(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> saveAddress(ConsumerAddress address) {
        // The ConsumerAddress model itself is the body. updateAddress below sends the same model
        // type through updateLocation.
        return consumerApi.addLocation(address);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerAddress>>> getAddresses(String consumerId) {
        // Uses a String-to-String map, unlike most methods here, because the consumer ID arrives
        // as a String. It is sent under ConsumerID to getUserLocations.
        HashMap<String, String> params = new HashMap<>();
        params.put("ConsumerID", consumerId);
        return consumerApi.getUserLocations(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> updateAddress(ConsumerAddress address) {
        return consumerApi.updateLocation(address);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductsByPage(int brandId, int page) {
        // Calls consumerApi.getProductList, while this class's own getProductList method near the
        // end calls apiFrom360.getProductFrom360, so the two product-list paths reach different
        // clients.
        HashMap<String, Object> params = new HashMap<>();
        params.put("BrandID", brandId);
        params.put("ProductSubCategoryID", page);
        return consumerApi.getProductList(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getProductDocs(HashMap<String, Object> params) {
        return consumerApi.getProductDocuments(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getDevicesUnderRepair(HashMap<String, Object> params) {
        return consumerApi.getDevicesUnderRepair(params);
    }

    @Override
    public Observable<AlrelioResponse<ServiceModesResponse>> getServiceModes(HashMap<String, Object> params) {
        // Sent to getServiceModesWithLocation with the caller's map unchanged.
        return consumerApi.getServiceModesWithLocation(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getNearbyServiceCenters(HashMap<String, Object> params) {
        // Nearby centers come from the consumerApi carry-in endpoint. getServiceCenters further
        // down fetches centers from apiFrom360 instead.
        return consumerApi.getServiceLocationsForCarryIn(params);
    }

    @Override
    public Observable<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartner(HashMap<String, Object> params) {
        return consumerApi.getLogisticsPartners(params);
    }


    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getScheduleSlots(HashMap<String, Object> params) {
        // Slot lookup through consumerApi.getTimeSlots. getRescheduledTimeSlots and
        // getAvailableSlots are separate calls, and the latter goes to apiFrom360.
        return consumerApi.getTimeSlots(params);
    }


    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raisePickupDropRequest(ConsumerServiceRequest request) {
        // The pickup/drop, carry-in and on-site methods each send the ConsumerServiceRequest model
        // as the body to a matching consumerApi call, and each result is typed as a
        // ConsumerServiceRequest.
        return consumerApi.raisePickupDropRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseCarryInRequest(ConsumerServiceRequest request) {
        return consumerApi.raiseCarryInRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseOnSiteRequest(ConsumerServiceRequest request) {
        return consumerApi.raiseOnSiteRequest(request);
    }


    @Override
    public Observable<AlrelioResponse<TrackRequestResponse>> getTrackRequest(HashMap<String, Object> params) {
        return consumerApi.getTrackRequestDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<RequestDetails>> getRequestDetails(@Body HashMap<String, Object> params) {
        // Retrofit reads annotations only from the service interface it builds, and this class is
        // constructed directly, so a @Body annotation here has no effect on the request. The map
        // goes straight to consumerApi.
        return consumerApi.getRequestDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssuesForRequest(HashMap<String, Object> params) {
        // Issues for an existing request come from consumerApi.getIssues. This class's getIssues
        // method uses apiFrom360.getIssuesFrom360, so the two similar names lead to different
        // clients.
        return consumerApi.getIssues(params);
    }

    @Override
    public Observable<AlrelioResponse> addMoreIssues(HashMap<String, Object> params) {
        return consumerApi.addMoreIssues(params);
    }

    @Override
    public Observable<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropDetails(HashMap<String, Object> params) {
        return consumerApi.getPickupDropLogisticsDetails(params);
    }

    @Override
    public Observable<AlrelioResponse> sendLogisticsDoc(HashMap<String, Object> params) {
        return consumerApi.sendLogisticsDoc(params);
    }

    @Override
    public Observable<AlrelioResponse<PriceModel>> getPriceEstimate(HashMap<String, Object> params) {
        // Maps to getPriceCardEstimate, and the result is typed as a PriceModel.
        return consumerApi.getPriceCardEstimate(params);
    }


    @Override
    public Observable<AlrelioResponse> uploadAttachments(ArrayList<AttachFile> attachmentsUrl) {
        // The list of AttachFile models is the body, sent through submitRequestDocs.
        // addAttachments further down sends the same type through addProductDocuments instead.
        return consumerApi.submitRequestDocs(attachmentsUrl);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerClaimRequest>> raiseClaimRequest(HashMap<String, Object> params) {
        return consumerApi.raiseClaimRequest(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<PlanGroup>>> getPlanGroups(HashMap<String, Object> params) {
        // Plan groups are read through fetchEligblePlans, with the caller's map unchanged.
        return consumerApi.fetchEligblePlans(params);
    }

    @Override
    public Observable<AlrelioResponse<Invoice>> getInvoice(HashMap<String, Object> params) {
        return consumerApi.getInvoice(params);
    }

    @Override
    public Observable<AlrelioResponse<Invoice>> getAmountPayableToConsumer(HashMap<String, Object> params) {
        // The result is typed as an Invoice, the same type getInvoice returns, although it goes
        // through getAmountPayableToConsumer.
        return consumerApi.getAmountPayableToConsumer(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(@Body ConsumerPayableAmount payableAmount) {
        // Sends the ConsumerPayableAmount model as the body and gets the same type back.
        return consumerApi.getConsumerServiceRequestPaymentStatus(payableAmount);
    }

    @Override
    public Observable<AlrelioResponse> emailPlanInvoice(HashMap<String, Object> params) {
        return consumerApi.emailPlanInvoice(params);
    }

    @Override
    public Observable<AlrelioResponse> emailInvoice(@Body HashMap<String, Object> params) {
        return consumerApi.emailInvoice(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(ConsumerPayableAmount amount) {
        // getPayableAmount sends a model, while getPayableAmountForPlan below sends a map. Both
        // results are typed as ConsumerPayableAmount.
        return consumerApi.getPayableAmount(amount);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmountForPlan(HashMap<String, Object> params) {
        return consumerApi.getPayableAmountForPlan(params);
    }

    @Override
    public Observable<AlrelioResponse> updatePushToken(@Body HashMap<String, Object> params) {
        return consumerApi.updatePushToken(params);
    }

    @Override
    public Observable<AlrelioResponse> updateEstimation(HashMap<String, Object> params) {
        return consumerApi.updateEstimation(params);
    }

    @Override
    public Observable<AlrelioResponse> cancelRepairRequest(@Body HashMap<String, Object> params) {
        return consumerApi.cancelRepairRequest(params);
    }

    @Override
    public Observable<AlrelioResponse> submitRating(RateUsRequest request) {
        // The rating model is sent through rateServiceEngineer.
        return consumerApi.rateServiceEngineer(request);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getRescheduledTimeSlots(HashMap<String, Object> params) {
        return consumerApi.getRescheduleSlots(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> rescheduleServiceRequest(RescheduleRequest request) {
        // The RescheduleRequest model is the body, and the updated request comes back typed as a
        // ConsumerServiceRequest.
        return consumerApi.rescheduleRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentResponse>>> getPendingDocs(HashMap<String, Object> params) {
        return consumerApi.getPendingDocs(params);
    }

    @Override
    public Observable<AlrelioResponse> submitPendingRequestDocuments(HashMap<String, Object> params) {
        return consumerApi.submitPendingRequestDocuments(params);
    }

    @Override
    public Observable<AlrelioResponse> deleteServiceDoc(HashMap<String, Integer> taskIdMap) {
        // Typed as a map from String to Integer, so only integer values can go into this body.
        // confirmDocumentUpload further down has the same restriction.
        return consumerApi.deleteServiceDoc(taskIdMap);
    }

    @Override
    public Observable<AlrelioResponse> postDiagnosisResults(HashMap<String, Object> params) {
        return consumerApi.postDiagnosisResults(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(HashMap<String, Object> params) {
        return consumerApi.getDiagnosisData(params);
    }

    @Override
    public Observable<AlrelioResponse> sendUserEvents(@Body HashMap<String, Object> map) {
        return consumerApi.sendUserEvents(map);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getModelName(HashMap<String, Object> param) {
        // The result is a list of raw maps rather than a model, so callers read its fields by key.
        return consumerApi.getModelName(param);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<AttachFile>>> getAttachments(HashMap<String, Object> param) {
        // Attachments are read through getBillDocuments, with the caller's map unchanged.
        return consumerApi.getBillDocuments(param);
    }

    @Override
    public Observable<AlrelioResponse> addAttachments(ArrayList<AttachFile> attachments) {
        return consumerApi.addProductDocuments(attachments);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DamageResponse>>> getDamageReports(HashMap<String, Object> params) {
        // Damage reports are read through getDamageTypes.
        return consumerApi.getDamageTypes(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getServiceHistory(HashMap<String, Object> params) {
        return consumerApi.getServiceHistory(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<PlanDetail>>> getPlanDetails(HashMap<String, Object> params) {
        // Plan details are read through getSoldPlanDetails.
        return consumerApi.getSoldPlanDetails(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseUnderClaimRequest(ConsumerServiceRequest request) {
        // raiseUnderClaimRequest and raiseNormalRequest both send the whole ConsumerServiceRequest
        // model, each to its own consumerApi call.
        return consumerApi.raiseUnderClaimRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseNormalRequest(ConsumerServiceRequest request) {
        return consumerApi.raiseNormalRequest(request);
    }

    @Override
    public Observable<AlrelioResponse> getPaymentStatus(HashMap<String, Object> params) {
        // The result is an untyped AlrelioResponse, so any payload has to be read without a model
        // type.
        return consumerApi.getPaymentStatus(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<BEROption>>> getBerOptions(HashMap<String, Object> params) {
        // Options are listed through getBEROptions, and the chosen action is posted separately
        // through takeBERAction.
        return consumerApi.getBEROptions(params);
    }

    @Override
    public Observable<AlrelioResponse> takeBERAction(HashMap<String, Object> params) {
        return consumerApi.takeBERAction(params);
    }

    @Override
    public Observable<AlrelioResponse> validateSerialNumber(HashMap<String, Object> params) {
        return consumerApi.validateSerialNumber(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(@Body HashMap<String, Object> params) {
        return consumerApi.getConsumerProductFromCSRID(params);
    }

    @Override
    public Observable<AlrelioResponse> takeAccessoriesAction(HashMap<String, Object> params) {
        return consumerApi.takeAccessoriesAction(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentCategory>>> getUserFiles(HashMap<String, Object> params) {
        return consumerApi.getUserDocuments(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentItem>>> addUserDocument(ArrayList<HashMap<String, Object>> item) {
        // The body is a list of maps, one per document, and a list of DocumentItem comes back.
        return consumerApi.addUserDocument(item);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(@Body HashMap<String, Object> params) {
        return consumerApi.deleteConsumerProduct(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProduct(HashMap<String, Object> params) {
        // Reads the product through getDefaultDeviceDetails, the read side of the addDefaultDevice
        // call used by addConsumerProduct.
        return consumerApi.getDefaultDeviceDetails(params);
    }

    /**
     * Each list element is itself a AlrelioResponse, so callers unwrap the outer response and then
     * each element separately.
     */
    @Override
    public Observable<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> verifyAndActivatePlan(HashMap<String, Object> params) {
        return consumerApi.verifyAndActivatePlan(params);
    }

    @Override
    public Observable<AlrelioResponse<CreatePlan>> createPlan(HashMap<String, Object> params) {
        // Plan creation goes through createSoldPlan, and the result is typed as CreatePlan.
        return consumerApi.createSoldPlan(params);
    }

    @Override
    public Observable<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(HashMap<String, Object> params) {
        return consumerApi.checkPurchaseEligibility(params);
    }

    @Override
    public Observable<AlrelioResponse> submitActivationData(HashMap<String, Object> params) {
        // The stored TotalBootTime value defaults to 0 when nothing was saved under that key.
        long TotalTimeSinceBoot = AppPreferences.getInstance().getLong("TotalBootTime", 0L);
        // SystemClock.elapsedRealtime gives milliseconds since boot, including deep sleep. The
        // stored value is added directly, so it is summed as milliseconds.
        long TotalTime = SystemClock.elapsedRealtime() + TotalTimeSinceBoot;


        // Integer division turns the total into whole seconds and drops the remainder. For
        // example, 3,600,500 ms elapsed plus a stored 0 gives 3600. The caller's map gains this
        // key.
        params.put("TimeSinceBoot", TotalTime / 1000);
        return consumerApi.submitActivationData(params);

    }

    @Override
    public Observable<AlrelioResponse> confirmDocumentUpload(HashMap<String, Integer> params) {
        return consumerApi.confirmDocumentUpload(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<State>>> getStates() {
        // Takes no parameters, and the state list comes from getStateCodes.
        return consumerApi.getStateCodes();
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addUnsupportedConsumerProduct(HashMap<String, Object> params) {
        return consumerApi.addUnsupportedConsumerProduct(params);
    }

    @Override
    public Observable<AlrelioResponse> deleteAddress(HashMap<String, Object> params) {
        return consumerApi.deleteAddress(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<FAQTopic>>> getFaqTopics(HashMap<String, Object> params) {
        return consumerApi.getFAQs(params);
    }

    @Override
    public Observable<AlrelioResponse<Assets>> getAssets(HashMap<String, Object> params) {
        return consumerApi.getAssets(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Banners>>> getBanners(HashMap<String, Object> params) {
        return consumerApi.getBanners(params);
    }

    @Override
    public Observable<AlrelioResponse<ValidateUserResponse>> validateUser(HashMap<String, Object> params) {
        // From here through getProductList every call goes to apiFrom360, starting with user
        // validation.
        return apiFrom360.validateUser(params);
    }

    @Override
    public Observable<AlrelioResponse<AccessToken>> loginUser(HashMap<String, Object> params) {
        // loginUser maps to validatePassword, and the result is typed as an AccessToken.
        return apiFrom360.validatePassword(params);
    }

    @Override
    public Observable<AlrelioResponse<UserDetails>> getUserDetails(HashMap<String, Object> params) {
        // Details of the logged-in user come from findLoggedInUser.
        return apiFrom360.findLoggedInUser(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceCenters(HashMap<String, Object> params) {
        return apiFrom360.getServiceLocationsFrom360(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsResponse(HashMap<String, Object> params) {
        return apiFrom360.getConsumerProductsByBrand(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableSlots(HashMap<String, Object> params) {
        // Slots come from slotCheckingWithLogistics on apiFrom360, not from the consumerApi slot
        // calls above.
        return apiFrom360.slotCheckingWithLogistics(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssues(HashMap<String, Object> params) {
        return apiFrom360.getIssuesFrom360(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseWalkinRequest(ConsumerServiceRequest request) {
        // Walk-in requests are the only request-raising call in this class sent to apiFrom360.
        return apiFrom360.raiseWalkinRequest(request);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ProductSubCategory>>> getProductSubCategories(HashMap<String, Object> params) {
        return apiFrom360.getSubcategoryFrom360(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Brand>>> getBrands(HashMap<String, Object> params) {
        return apiFrom360.getBrandFrom360(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductList(HashMap<String, Object> HashMap) {
        // The parameter is named HashMap, the same as its type. Java keeps variable and type names
        // apart, so this compiles, and the map is passed on unchanged.
        return apiFrom360.getProductFrom360(HashMap);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopics(HashMap<String, Object> params) {
        // The guide calls go back to consumerApi.
        return consumerApi.getGuideTopic(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategories(HashMap<String, Object> params) {
        return consumerApi.getGuideCategory(params);
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuidePost>>> getGuidePosts(HashMap<String, Object> params) {
        return consumerApi.getGuidePost(params);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> generateToken(HashMap<String, Object> params) {
        // The result of generateToken is typed as a ConsumerServiceRequest, as
        // consumerApi.generateToken declares.
        return consumerApi.generateToken(params);
    }
}
