/*
 * Declares the consumer app's client-side contract with its backend: sign-in and OTP, profile,
 * devices, guides, service requests, documents, protection plans and payments. Each method pairs
 * an HTTP verb and a relative path with a request type, serialized as the body, and a reply type
 * the converter fills. Most bodies are string-keyed maps whose keys are chosen by the calling
 * code, so the field names the server expects are not checked at compile time. Several paths are
 * declared more than once with different types, and some method names differ from their paths. The
 * interface holds no state and enforces no call order, so each call stands on its own.
 */
package alrelio.android.consumer.webservice;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import rx.Observable;

import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.data.models.Assets;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerDocument;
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
import alrelio.android.consumer.payment.models.CouponCode;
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
import alrelio.android.consumer.service.models.services.ServiceHistory;
import alrelio.android.consumer.service.rateService.RateUsRequest;
import alrelio.android.consumer.service.serviceEstimator.models.PriceModel;
import alrelio.android.consumer.service.track.models.RequestDetails;
import alrelio.android.consumer.service.track.models.TrackRequestResponse;
import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;
import alrelio.android.consumer.user.profile.documents.a.DocumentItem;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.consumer.models.user.AccessToken;

/**
 * Retrofit declaration of the backend endpoints; calls are made through an implementation Retrofit
 * generates from it. Paths have no leading slash, so they are appended to the base URL's path,
 * which must end in '/'. Each method returns an rx Observable, and nothing is sent until it is
 * subscribed to. Every reply except the file upload is parsed into a AlrelioResponse wrapper.
 */
public interface ApiService
{
    /**
     * A HashMap body becomes a JSON object whose field names are the map keys. A misspelled or
     * missing key is only detected by the server, never by the compiler.
     */
    @POST("users/validateUser")
    Observable<AlrelioResponse<ValidateUserResponse>> validateUser(@Body HashMap<String, Object> input);

    @POST("TempConsumer/getOTP")
    Observable<AlrelioResponse> getOTP(@Body HashMap<String, Object> input);

    @POST("TempConsumer/initialize")
    Observable<AlrelioResponse<TempConsumer>> getTempConsumer(@Body HashMap<String, Object> input);

    /**
     * The method is named validatePassword but posts to users/verifyOtpOrPassword. Its data is
     * parsed as an AccessToken, not as user details.
     */
    @POST("users/verifyOtpOrPassword")
    Observable<AlrelioResponse<AccessToken>> validatePassword(@Body HashMap<String, Object> input);

    @POST("users/findLoggedInUser")
    Observable<AlrelioResponse<UserDetails>> findLoggedInUser(@Body HashMap<String, Object> input);

    @POST("TempConsumer/signup")
    Observable<AlrelioResponse<Consumer>> createNewUser(@Body HashMap<String, Object> input);

    /**
     * This is a GET with no parameters, so the request carries only the path and no body.
     */
    @GET("Consumer/appConfig")
    Observable<AlrelioResponse<Config>> getAppConfig();

    @POST("Consumer/slotCheckingWithLogistics")
    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> slotCheckingWithLogistics(@Body HashMap<String, Object> input);

    @POST("Consumer/updateProfile")
    Observable<AlrelioResponse<Consumer>> updateConsumerProfile(@Body HashMap<String, Object> input);

    @POST("Consumer/getPostBanners")
    Observable<AlrelioResponse<ArrayList<Banners>>> getBanners(@Body HashMap<String, Object> input);

    @POST("Consumer/getProfile")
    Observable<AlrelioResponse<Consumer>> getConsumerProfile(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/getDevices")
    Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProducts(@Body HashMap<String, Object> input);

    /**
     * The method name mentions a CSRID, but the call posts to ConsumerProduct/getDeviceDetails.
     * Search by the path string when tracing server behaviour.
     */
    @POST("ConsumerProduct/getDeviceDetails")
    Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/getConsumerProductDetails")
    Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductDetails(@Body HashMap<String, Object> input);

    /**
     * The data is a list of untyped maps, so callers read each entry by key and must cast the
     * values themselves.
     */
    @POST("ConsumerProduct/getModelName")
    Observable<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getModelName(@Body HashMap<String, Object> input);

    @POST("Consumer/getNotifications")
    Observable<AlrelioResponse<ArrayList<Notification>>> getNotifications(@Body HashMap<String, Object> input);

    /**
     * Raw AlrelioResponse, as on the other untyped endpoints: no payload type is declared, so
     * callers can rely only on the wrapper itself, not on a typed data field.
     */
    @POST("Notification/editNotification")
    Observable<AlrelioResponse> editNotification(@Body HashMap<String, Object> input);

    /**
     * Both this call and getIssues parse into Issue lists, but they hit different controllers. Any
     * change to Issue has to fit both replies.
     */
    @POST("Consumer/getIssuesList")
    Observable<AlrelioResponse<ArrayList<Issue>>> getIssuesFrom360(@Body HashMap<String, Object> input);

    @POST("Issuemaster/getIssuesList")
    Observable<AlrelioResponse<ArrayList<Issue>>> getIssues(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/getStateCodes")
    Observable<AlrelioResponse<ArrayList<State>>> getStateCodes();

    @POST("Product/getFAQCategoryList")
    Observable<AlrelioResponse<ArrayList<FAQTopic>>> getFAQs(@Body HashMap<String, Object> input);

    /**
     * GuidePosts/getPosts is declared three times, here and in getGuideCategory and getGuidePost.
     * Only the declared element type differs, so each method parses the same endpoint's reply as a
     * different model.
     */
    @POST("GuidePosts/getPosts")
    Observable<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopic(@Body HashMap<String, Object> input);

    @POST("Consumer/emailInvoice")
    Observable<AlrelioResponse> emailInvoice(@Body HashMap<String, Object> input);

    @POST("Consumer/emailPlanPurchaseInvoice")
    Observable<AlrelioResponse> emailPlanInvoice(@Body HashMap<String, Object> input);

    /**
     * This method has the same path as getGuideTopic but parses into GuideCategory. Calling the
     * wrong variant for a given request yields objects with unfilled fields, not an error from
     * Retrofit.
     */
    @POST("GuidePosts/getPosts")
    Observable<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategory(@Body HashMap<String, Object> input);

    /**
     * This path is also used by the HashMap overload of getServiceHistory, with the same
     * ConsumerProduct list reply.
     */
    @POST("ConsumerServicerequest/getConsumerServiceRequestDetails")
    Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getDevicesUnderRepair(@Body HashMap<String, Object> input);

    /**
     * getTimeSlots, slotCheckingWithLogistics and getRescheduleSlots all parse into ScheduleDate
     * lists from three different paths. A change to ScheduleDate affects all three.
     */
    @POST("ConsumerServicerequest/getSlot")
    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getTimeSlots(@Body HashMap<String, Object> input);

    @POST("Consumer/getBrand")
    Observable<AlrelioResponse<ArrayList<Brand>>> getBrandFrom360(@Body HashMap<String, Object> input);

    @POST("Consumer/getProduct")
    Observable<AlrelioResponse<ArrayList<Product>>> getProductFrom360(@Body HashMap<String, Object> input);

    @POST("Consumer/getSubcategory")
    Observable<AlrelioResponse<ArrayList<ProductSubCategory>>> getSubcategoryFrom360(@Body HashMap<String, Object> input);

    @POST("PartnerServicelocation/getServiceLocationsByBrand")
    Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceLocationsFrom360(@Body HashMap<String, Object> input);

    @POST("ProductPricechart/getPriceCard")
    Observable<AlrelioResponse<PriceModel>> getPriceCardEstimate(@Body HashMap<String, Object> input);

    /**
     * Feedback on a post returns an untyped map, so callers must read any counts or flags by key.
     */
    @POST("GuidePosts/consumerFeedbackOnPost")
    Observable<AlrelioResponse<HashMap<String, Object>>> likeDislikePost(@Body HashMap<String, Object> input);

    @POST("GuidePosts/getPosts")
    Observable<AlrelioResponse<ArrayList<GuidePost>>> getGuidePost(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/getProductList")
    Observable<AlrelioResponse<ArrayList<Product>>> getProductList(@Body HashMap<String, Object> input);

    /**
     * Each list element is itself a AlrelioResponse, so every plan in the reply carries its own
     * status and data, parsed separately from the outer wrapper.
     */
    @POST("ConsumerProduct/verifyAndUpdateSoldPlan")
    Observable<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> verifyAndActivatePlan(@Body HashMap<String, Object> input);

    /**
     * The method is named for BER options but posts to getCurrentStatusScreenDisplayconfig.
     */
    @POST("ConsumerServicerequest/getCurrentStatusScreenDisplayconfig")
    Observable<AlrelioResponse<ArrayList<BEROption>>> getBEROptions(@Body HashMap<String, Object> input);

    /**
     * An ArrayList body serializes as a top-level JSON array, one object per map, so several
     * documents are added in one request.
     */
    @POST("Documents/addDocs")
    Observable<AlrelioResponse<ArrayList<DocumentItem>>> addUserDocument(@Body ArrayList<HashMap<String, Object>> input);

    @POST("Documents/retrieveDocs")
    Observable<AlrelioResponse<ArrayList<DocumentCategory>>> getUserDocuments(@Body HashMap<String, Object> input);

    @POST("Documents/deleteDocs")
    Observable<AlrelioResponse> deleteUserDoc(@Body HashMap<String, Object> input);

    /**
     * Because the map is typed HashMap<String, Integer>, every value is sent as a number and
     * non-integer ids cannot be passed.
     */
    @POST("ConsumerServicerequestDocument/deleteServiceDocs")
    Observable<AlrelioResponse> deleteServiceDoc(@Body HashMap<String, Integer> input);

    /**
     * The list of AttachFile objects is sent as a JSON array. Only the raw wrapper comes back, so
     * no created document ids are exposed here.
     */
    @POST("ConsumerServicerequest/requestDocs")
    Observable<AlrelioResponse> submitRequestDocs(@Body ArrayList<AttachFile> attachFiles);

    /**
     * The path is sent exactly as written, including the capital V in ValidateSerialNumber.
     * Retrofit does not change the case of paths.
     */
    @POST("ConsumerServicerequest/ValidateSerialNumber")
    Observable<AlrelioResponse> validateSerialNumber(@Body HashMap<String, Object> input);

    /**
     * The method is named getPayableAmount but posts to OnlinePayment/getPay. It sends and
     * receives the same ConsumerPayableAmount type. Plan purchases use getPayableAmountForPlan,
     * which targets OnlinePayment/getPayableAmount instead.
     */
    @POST("OnlinePayment/getPay")
    Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(@Body ConsumerPayableAmount input);

    @POST("ConsumerServicerequest/getLogisticsRequestDetails")
    Observable<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropLogisticsDetails(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/requestDetails")
    Observable<AlrelioResponse<RequestDetails>> getRequestDetails(@Body HashMap<String, Object> input);

    /**
     * The request is a map, but the reply is parsed into TrackRequestResponse, separate from the
     * RequestDetails returned by getRequestDetails.
     */
    @POST("ConsumerServicerequest/trackRequest")
    Observable<AlrelioResponse<TrackRequestResponse>> getTrackRequestDetails(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequestDetails/getTypesOfDamages")
    Observable<AlrelioResponse<ArrayList<DamageResponse>>> getDamageTypes(@Body HashMap<String, Object> input);

    /**
     * The method is named for logistics partners but posts to
     * ConsumerServicerequest/serviceAvailability.
     */
    @POST("ConsumerServicerequest/serviceAvailability")
    Observable<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartners(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequestFeedback/rateServiceRequest")
    Observable<AlrelioResponse> rateServiceEngineer(@Body RateUsRequest input);

    /**
     * This call and the raise calls after it all post a ConsumerServiceRequest and parse the reply
     * into one. The path alone chooses the kind of request, so the same object must carry the
     * fields each endpoint reads.
     */
    @POST("ConsumerServicerequest/pickupdropRequest")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raisePickupDropRequest(@Body ConsumerServiceRequest input);

    @POST("ConsumerServicerequest/rescheduleRequest")
    Observable<AlrelioResponse<ConsumerServiceRequest>> rescheduleRequest(@Body RescheduleRequest input);

    @POST("ConsumerServicerequest/scheduleRequest")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseOnSiteRequest(@Body ConsumerServiceRequest input);

    @POST("ConsumerServicerequest/scheduleRepair")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseUnderClaimRequest(@Body ConsumerServiceRequest input);

    @POST("ConsumerServicerequest/raiseNormalRepair")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseNormalRequest(@Body ConsumerServiceRequest input);

    /**
     * This call posts to Consumer/carryInRequest, while raiseCarryInRequest posts to
     * ConsumerServicerequest/carryInRequest. The last segment matches, but the controllers differ.
     */
    @POST("Consumer/carryInRequest")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseWalkinRequest(@Body ConsumerServiceRequest input);

    @POST("ConsumerServicerequest/carryInRequest")
    Observable<AlrelioResponse<ConsumerServiceRequest>> raiseCarryInRequest(@Body ConsumerServiceRequest input);

    @POST("ConsumerServicerequest/getInvoice")
    Observable<AlrelioResponse<Invoice>> getInvoice(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/sendLogisticsDoc")
    Observable<AlrelioResponse> sendLogisticsDoc(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/updateAccessoriesStatus")
    Observable<AlrelioResponse> takeAccessoriesAction(@Body HashMap<String, Object> input);

    /**
     * The amount payable to the consumer reuses the Invoice model from getInvoice.
     */
    @POST("ConsumerServicerequest/getAmountPayableToConsumer")
    Observable<AlrelioResponse<Invoice>> getAmountPayableToConsumer(@Body HashMap<String, Object> input);

    /**
     * The name suggests a status lookup, but the call posts to OnlinePayment/postPaymentAction and
     * returns only the raw wrapper.
     */
    @POST("OnlinePayment/postPaymentAction")
    Observable<AlrelioResponse> getPaymentStatus(@Body HashMap<String, Object> input);

    @PUT()
    Observable<Void> uploadFileOnAmazon(@Url String url, @Body RequestBody file);

    /**
     * A list of string-only maps is sent as a JSON array. Numeric fields must be converted to
     * strings by the caller.
     */
    @POST("ConsumerDocument/addDocs")
    Observable<AlrelioResponse<ArrayList<ConsumerDocument>>> addConsumerDocument(@Body ArrayList<HashMap<String, String>> input);

    /**
     * String-valued maps like this one, and those of updateProfileImage and getUserLocations, send
     * ids as JSON strings, not numbers.
     */
    @POST("ConsumerDocument/retrieveDocs")
    Observable<AlrelioResponse<ArrayList<ConsumerDocument>>> retrieveConsumerDocuments(@Body HashMap<String, String> input);

    @POST("ConsumerServicerequest/cancelRequest")
    Observable<AlrelioResponse> cancelRepairRequest(@Body HashMap<String, Object> input);

    /**
     * The method is named getAssets but posts to FileUpload/getBucketDetails and parses into
     * Assets.
     */
    @POST("FileUpload/getBucketDetails")
    Observable<AlrelioResponse<Assets>> getAssets(@Body HashMap<String, Object> input);

    @POST("Consumer/updateProfileImage")
    Observable<AlrelioResponse> updateProfileImage(@Body HashMap<String, String> input);

    @POST("ConsumerProduct/defaultDeviceDetail")
    Observable<AlrelioResponse<ConsumerProduct>> getDefaultDeviceDetails(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/getServiceLocationsForCarryIn")
    Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceLocationsForCarryIn(@Body HashMap<String, Object> input);

    /**
     * The data is a single string, not an object.
     */
    @POST("FileUpload/getUrl")
    Observable<AlrelioResponse<String>> getFilePath(@Body HashMap<String, Object> input);

    /**
     * This call returns modes together with locations as ServiceModesResponse.
     * getLogisticsPartners uses the separate serviceAvailability path.
     */
    @POST("ConsumerServicerequest/getServiceAvailabilityWithLocations")
    Observable<AlrelioResponse<ServiceModesResponse>> getServiceModesWithLocation(@Body HashMap<String, Object> input);

    /**
     * Despite the count in the path name, the data is parsed as a list of ConsumerProduct, not as
     * a number.
     */
    @POST("Consumer/getConsumerServiceRequestCountByLocation")
    Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getActiveRequestForServiceLocation(@Body HashMap<String, Object> input);

    @POST("Consumer/getConsumerProductsByBrand")
    Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsByBrand(@Body HashMap<String, Object> input);

    /**
     * addLocation and updateLocation both post a whole ConsumerAddress and receive one back,
     * differing only in path.
     */
    @POST("ConsumerFavouritelocation/addLocation")
    Observable<AlrelioResponse<ConsumerAddress>> addLocation(@Body ConsumerAddress input);

    @POST("ConsumerFavouritelocation/updateLocation")
    Observable<AlrelioResponse<ConsumerAddress>> updateLocation(@Body ConsumerAddress input);

    @POST("ConsumerProduct/addDevice")
    Observable<AlrelioResponse<ConsumerProduct>> addDevice(@Body HashMap<String, Object> input);

    /**
     * addProductToMyDevices is the method that posts to ConsumerProduct/addOrUpdateDevice. The
     * method named addOrUpdateDevice posts to updateConsumerProduct, so the names and paths are
     * crossed.
     */
    @POST("ConsumerProduct/addOrUpdateDevice")
    Observable<AlrelioResponse<ConsumerProduct>> addProductToMyDevices(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/addUnsupportedDevice")
    Observable<AlrelioResponse<ConsumerProduct>> addUnsupportedConsumerProduct(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/updateConsumerProduct")
    Observable<AlrelioResponse<ConsumerProduct>> addOrUpdateDevice(@Body HashMap<String, Object> input);

    /**
     * Deletion still declares a ConsumerProduct reply, so callers may read the removed device from
     * data.
     */
    @POST("ConsumerProduct/deleteConsumerProduct")
    Observable<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(@Body HashMap<String, Object> input);

    /**
     * This path is also declared by getBillDocuments, which parses the same reply as AttachFile
     * items instead of ConsumerProductDoc.
     */
    @POST("ConsumerProductDocument/retrieveProductDocs")
    Observable<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getProductDocuments(@Body HashMap<String, Object> input);

    @POST("ConsumerProductDocument/retrieveProductDocs")
    Observable<AlrelioResponse<ArrayList<AttachFile>>> getBillDocuments(@Body HashMap<String, Object> input);

    /**
     * addProductDocs and addProductDocuments share this path. This one takes ConsumerProductDoc
     * items with an Object payload, and the other takes AttachFile items with a raw wrapper.
     */
    @POST("ConsumerProductDocument/addProductDocs")
    Observable<AlrelioResponse<Object>> addProductDocs(@Body ArrayList<ConsumerProductDoc> input);

    @POST("ConsumerProductDocument/addProductDocs")
    Observable<AlrelioResponse> addProductDocuments(@Body ArrayList<AttachFile> input);

    @POST("ConsumerProductDocument/deleteProductDocs")
    Observable<AlrelioResponse> deleteProductDoc(@Body HashMap<String, Object> input);

    /**
     * The method is named updatePushToken but posts to Consumer/setDeviceToken.
     */
    @POST("Consumer/setDeviceToken")
    Observable<AlrelioResponse> updatePushToken(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/addDeviceEventLog")
    Observable<AlrelioResponse> sendUserEvents(@Body HashMap<String, Object> input);

    /**
     * The method is named submitActivationData but posts to ConsumerProduct/captureBootData.
     */
    @POST("ConsumerProduct/captureBootData")
    Observable<AlrelioResponse> submitActivationData(@Body HashMap<String, Object> input);

    /**
     * Pending documents come from RequestDocument, a different controller from the
     * ConsumerServicerequest document calls above.
     */
    @POST("RequestDocument/getDocumentDetails")
    Observable<AlrelioResponse<ArrayList<DocumentResponse>>> getPendingDocs(@Body HashMap<String, Object> input);

    @POST("RequestDocument/createRequestDocuments")
    Observable<AlrelioResponse> submitPendingRequestDocuments(@Body HashMap<String, Object> input);

    @POST("ConsumerFavouritelocation/getUserLocations")
    Observable<AlrelioResponse<ArrayList<ConsumerAddress>>> getUserLocations(@Body HashMap<String, String> input);

    @POST("ConsumerFavouritelocation/deleteAddress")
    Observable<AlrelioResponse> deleteAddress(@Body HashMap<String, Object> input);

    /**
     * Posting results returns only the raw wrapper. Stored results are read back through
     * getDiagnosisData as a DiagnosisData list.
     */
    @POST("Diagnosis/addDiagnosisData")
    Observable<AlrelioResponse> postDiagnosisResults(@Body HashMap<String, Object> input);

    @POST("Diagnosis/fetchDiagnosisData")
    Observable<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(@Body HashMap<String, Object> input);

    /**
     * The reply type comes from the add-device catalog package, not the shared data models.
     */
    @POST("ConsumerProduct/fetchProductDetails")
    Observable<AlrelioResponse<ProductDetails2>> fetchProductDetails(@Body HashMap<String, Object> input);

    /**
     * Adding a default device posts under Consumer/, while getDefaultDeviceDetails reads under
     * ConsumerProduct/.
     */
    @POST("Consumer/addDefaultDevice")
    Observable<AlrelioResponse<ConsumerProduct>> addDefaultDevice(@Body HashMap<String, Object> input);

    /**
     * The method name is spelled fetchEligblePlans. Callers must use that exact spelling.
     */
    @POST("ConsumerProduct/fetchEligiblePlans")
    Observable<AlrelioResponse<ArrayList<PlanGroup>>> fetchEligblePlans(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/createSoldPlan")
    Observable<AlrelioResponse<CreatePlan>> createSoldPlan(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/getPurchaseHistory")
    Observable<AlrelioResponse<ArrayList<PlanDetail>>> getSoldPlanDetails(@Body HashMap<String, Object> input);

    @POST("OnlinePayment/getPayableAmount")
    Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmountForPlan(@Body HashMap<String, Object> input);

    /**
     * Generating a carry-in token returns a ConsumerServiceRequest, not a bare token value.
     */
    @POST("CarryIn/generateToken")
    Observable<AlrelioResponse<ConsumerServiceRequest>> generateToken(@Body HashMap<String, Object> input);

    /**
     * Same nested shape as verifyAndActivatePlan: one AlrelioResponse per plan inside the outer
     * one, each holding a PlanDetail.
     */
    @POST("ConsumerProduct/activatePlan")
    Observable<AlrelioResponse<ArrayList<AlrelioResponse<PlanDetail>>>> activatePlans(@Body HashMap<String, Object> input);

    @POST("ConsumerProduct/checkPurchaseEligibility")
    Observable<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(@Body HashMap<String, Object> input);

    /**
     * getServiceHistory is overloaded. Java picks the overload by the static type of the argument,
     * so a Consumer goes to getDeviceRepairedHistory and returns ServiceHistory items. A HashMap
     * goes to getConsumerServiceRequestDetails and returns ConsumerProduct items.
     */
    @POST("ConsumerProduct/getDeviceRepairedHistory")
    Observable<AlrelioResponse<ArrayList<ServiceHistory>>> getServiceHistory(@Body Consumer input);

    @POST("ConsumerServicerequest/getConsumerServiceRequestDetails")
    Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getServiceHistory(@Body HashMap<String, Object> input);

    /**
     * Like getPayableAmount, this call sends and receives ConsumerPayableAmount, but on the
     * service payment status path.
     */
    @POST("OnlinePayment/getConsumerServicePaymentStatus")
    Observable<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(@Body ConsumerPayableAmount input);

    /**
     * The method is named applyActivationCode but posts to checkActivationCode, and its data is a
     * single PlanDetail.
     */
    @POST("ConsumerProduct/checkActivationCode")
    Observable<AlrelioResponse<PlanDetail>> applyActivationCode(@Body HashMap<String, Object> input);

    /**
     * The coupon method posts to CouponCode/setActivationCodes, so activation codes also pass
     * through this path.
     */
    @POST("CouponCode/setActivationCodes")
    Observable<AlrelioResponse<CouponCode>> applyCouponCode(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/rescheduleSlots")
    Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getRescheduleSlots(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/addMoreIssues")
    Observable<AlrelioResponse> addMoreIssues(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/updateEstimation")
    Observable<AlrelioResponse> updateEstimation(@Body HashMap<String, Object> input);

    /**
     * A new claim returns a ConsumerClaimRequest, not the ConsumerServiceRequest used by the other
     * raise calls.
     */
    @POST("ConsumerServicerequest/raiseNewClaim")
    Observable<AlrelioResponse<ConsumerClaimRequest>> raiseClaimRequest(@Body HashMap<String, Object> input);

    @POST("ConsumerServicerequest/BERClaimRequest")
    Observable<AlrelioResponse> takeBERAction(@Body HashMap<String, Object> input);

    /**
     * The method is named confirmDocumentUpload but posts to setDocumentStatus. Like
     * deleteServiceDoc, it accepts only integer values.
     */
    @POST("ConsumerServicerequest/setDocumentStatus")
    Observable<AlrelioResponse> confirmDocumentUpload(@Body HashMap<String, Integer> input);
}
