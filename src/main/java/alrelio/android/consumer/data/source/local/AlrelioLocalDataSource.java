/*
 * Serves as the on-device side of the consumer API interface. It answers getTempConsumer and
 * getConsumerById from Alrelio.db and stores temp consumers through saveTempConsumer, while every
 * other interface method it overrides returns null. A single static instance wraps AlrelioDbHelper
 * in a SqlBrite BriteDatabase, so an insert through it re-runs each open createQuery whose trigger
 * table matches and pushes the new result to that query's subscribers. Serial, IMEI and
 * alternate-IMEI rows are read and written through plain cursor and insert helpers outside the
 * interface, and these return their result at once instead of streaming it.
 */
package alrelio.android.consumer.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Preconditions;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;

import rx.Observable;
import rx.functions.Func1;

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
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.consumer.models.user.AccessToken;

public class AlrelioLocalDataSource implements ConsumerApiService {

    /**
     * Set by the first getInstance call and kept in a static field, so the Context and
     * SchedulerProvider passed on that first call are the ones used from then on.
     */
    private static AlrelioLocalDataSource instance;
    /**
     * Every read and write in this class goes through this wrapper. Writes made to Alrelio.db by
     * any other path do not notify the open queries.
     */
    private final BriteDatabase database;

    private AlrelioLocalDataSource(Context context, SchedulerProvider schedulerProvider) {
        // wrapDatabaseHelper does not open the file here; AlrelioDbHelper's onCreate or onUpgrade
        // runs when the first query or insert needs the database. Notifications from createQuery
        // are delivered on the io scheduler that schedulerProvider supplies.
        database = SqlBrite.create().wrapDatabaseHelper(new AlrelioDbHelper(context), schedulerProvider.io());
    }

    public static AlrelioLocalDataSource getInstance(Context context, SchedulerProvider schedulerProvider) {
        // Only the first call constructs the object; later calls return the stored instance, and
        // their arguments have no effect.
        if (instance == null) {
            instance = new AlrelioLocalDataSource(context, schedulerProvider);
        }

        return instance;
    }

    /**
     * Turns the cursor's current row into a response. getColumnIndexOrThrow throws
     * IllegalArgumentException when the query's projection lacks TempConsumerID or
     * FirstRegisteredFrom, so the projection in getTempConsumer must keep both names.
     */
    private Func1<Cursor, AlrelioResponse<TempConsumer>> tempConsumerMapper = new Func1<Cursor, AlrelioResponse<TempConsumer>>() {
        @Override
        public AlrelioResponse<TempConsumer> call(Cursor cursor) {
            int colTID = cursor.getInt(cursor.getColumnIndexOrThrow("TempConsumerID"));
            // getString yields null when the stored FirstRegisteredFrom is NULL, and that null is
            // passed straight to setFirstRegisteredFrom.
            String colRFrom = cursor.getString(cursor.getColumnIndexOrThrow("FirstRegisteredFrom"));
            TempConsumer tempConsumer = new TempConsumer();
            tempConsumer.setTempConsumerID(colTID);
            tempConsumer.setFirstRegisteredFrom(colRFrom);

            // Every mapped row is marked as successful, so the success flag alone cannot tell a
            // locally read answer from a remote one; the message text is the only marker.
            AlrelioResponse<TempConsumer> tempConsumerAlrelioResponse = new AlrelioResponse<>();
            tempConsumerAlrelioResponse.setSuccess(true);
            tempConsumerAlrelioResponse.setMsg("From Local DB");
            tempConsumerAlrelioResponse.setData(tempConsumer);
            return tempConsumerAlrelioResponse;
        }
    };

    /**
     * Has the same shape as tempConsumerMapper but reads ConsumerID. It runs once for each
     * emission of getConsumerById's query, so every change to the table yields a new Consumer and
     * a new response object.
     */
    private Func1<Cursor, AlrelioResponse<Consumer>> consumerMapper = new Func1<Cursor, AlrelioResponse<Consumer>>() {
        @Override
        public AlrelioResponse<Consumer> call(Cursor cursor) {
            int colCID = cursor.getInt(cursor.getColumnIndexOrThrow("ConsumerID"));
            String colRFrom = cursor.getString(cursor.getColumnIndexOrThrow("FirstRegisteredFrom"));
            Consumer consumer = new Consumer();
            consumer.setConsumerID(colCID);
            consumer.setFirstRegisteredFrom(colRFrom);

            AlrelioResponse<Consumer> consumerAlrelioResponse = new AlrelioResponse<>();
            consumerAlrelioResponse.setSuccess(true);
            consumerAlrelioResponse.setMsg("From Local DB");
            consumerAlrelioResponse.setData(consumer);
            return consumerAlrelioResponse;
        }
    };

    @Override
    public Observable<AlrelioResponse<Config>> getConfig() {
        // Each overridden method with no table behind it returns null rather than an Observable. A
        // caller that combines this source with another one must test for null before subscribing;
        // only getTempConsumer and getConsumerById return a live stream.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addConsumerProduct(HashMap<String, Object> consumerProduct) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Notification>>> getNotifications(HashMap<String, Object> consumerIDMap) {
        // Alrelio.db has no notification table, so both reading and editing notifications return
        // null here.
        return null;
    }

    @Override
    public Observable<AlrelioResponse> editNotification(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<TempConsumer>> getTempConsumer() {
        // The projection names both columns that tempConsumerMapper reads by name, and
        // String.format joins them into SELECT TempConsumerID,FirstRegisteredFrom FROM
        // TempConsumer.
        String[] projection = {
                "TempConsumerID",
                "FirstRegisteredFrom"
        };
        String sql = String.format("SELECT %s FROM %s",
                TextUtils.join(",", projection), "TempConsumer");
        // Passing TempConsumer as the trigger table makes the query run again and emit after each
        // insert into that table through this BriteDatabase. mapToOneOrDefault emits the mapped
        // response when exactly one row comes back, emits null when the table is empty, and
        // reports an error when two or more rows come back.
        return database.createQuery("TempConsumer", sql).mapToOneOrDefault(tempConsumerMapper, null);
    }

    @Override
    public void saveTempConsumer(TempConsumer tempConsumer) {
        // Rejects a null model before any ContentValues are built, so no partial row is written.
        $Gson$Preconditions.checkNotNull(tempConsumer);
        ContentValues values = new ContentValues();
        values.put("TempConsumerID", tempConsumer.getTempConsumerID());
        values.put("FirstRegisteredFrom", tempConsumer.getFirstRegisteredFrom());
        // CONFLICT_REPLACE deletes any row that already has the same TempConsumerID and then
        // inserts the new one, so saving ID 5 twice leaves one row. Saving ID 5 and then ID 7
        // leaves two rows, and getTempConsumer's single-row mapping then fails, so the table must
        // hold at most one row. The insert also makes getTempConsumer's query run again.
        database.insert("TempConsumer", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Observable<AlrelioResponse> getOTP(String mobileNo, boolean voiceOtp) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> createNewUser(HashMap<String, Object> params) {
        // No method in this class writes to the Consumer table, so the rows that getConsumerById
        // reads come into Alrelio.db by some other path.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> getConsumerById(int id) {
        String[] projection = {
                "ConsumerID",
                "FirstRegisteredFrom"
        };

        // The SQL is SELECT ConsumerID,FirstRegisteredFrom FROM Consumer with no WHERE clause, so
        // the result is the table's only row. An empty table emits null, and two or more rows make
        // mapToOneOrDefault report an error.
        String sql = String.format("SELECT %s FROM %s",
                TextUtils.join(",", projection), "Consumer");
        // Consumer is the trigger table, so subscribers get a new emission after each write to it
        // made through this BriteDatabase.
        return database.createQuery("Consumer", sql).mapToOneOrDefault(consumerMapper, null);
    }

    @Override
    public Observable<AlrelioResponse<Consumer>> updateConsumerProfile(HashMap<String, Object> params) {
        // Profile edits are not copied into the Consumer table, so this call causes no emission
        // for getConsumerById subscribers.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<String>> getUploadedUrl(String path, String contentType, int size) {
        return null;
    }

    @Override
    public Observable<Void> uploadFile(String url, File fileToUpload, String contentType) {
        return null;
    }

    /**
     * BriteDatabase.query runs synchronously on the calling thread and returns a plain Cursor that
     * does not re-run when the table changes; the caller owns the cursor and must close it. SELECT
     * * returns the single SerialNo column.
     */
    public Cursor querySerial() {
        String sql = String.format("SELECT * FROM %s", "Serial");
        return database.query(sql);
    }

    public long insertSerial(ContentValues initialValues) {
        // initialValues must use the column key SerialNo. CONFLICT_REPLACE on that primary key
        // keeps one row per serial: inserting serial A1 twice deletes the first row and writes the
        // second. On success the return value is the new row's rowid.
        return database.insert("Serial", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor queryImei() {
        String sql = String.format("SELECT * FROM %s", "IMEI");
        // Follows the same contract as querySerial: the caller gets an unwatched Cursor over the
        // one Imei column and must close it.
        return database.query(sql);
    }

    public Cursor queryAlternateImei() {
        // Reads the AlternateIMEI table, whose only column is AltImei; the returned Cursor is not
        // tied to later changes in the table.
        String sql = String.format("SELECT * FROM %s", "AlternateIMEI");
        return database.query(sql);
    }

    public long insertImei(ContentValues initialValues) {
        // initialValues must be keyed Imei. An IMEI that is already stored has its row replaced,
        // so each IMEI appears in the table at most once.
        return database.insert("IMEI", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insertAlternateImei(ContentValues initialValues) {
        // Keyed AltImei and replacing on conflict, so an alternate IMEI appears in the table once
        // however many times it is inserted.
        return database.insert("AlternateIMEI", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getProductsList(HashMap<String, Object> currentStatus) {
        // None of the five tables in Alrelio.db holds products, so product lists and product
        // lookups in this class return null.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ProductDetails2>> getGsxDevice(HashMap<String, Object> deviceIdentifier) {
        // No lookup is made against the Serial or IMEI tables here; those tables are reached only
        // through the cursor helpers above.
        return null;
    }

    @Override
    public Observable<AlrelioResponse> deleteUserDoc(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> saveAddress(ConsumerAddress address) {
        // Addresses have no table in Alrelio.db, so saving, updating, listing and deleting
        // addresses all return null here.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerAddress>>> getAddresses(String createdFrom) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getProductById(int id) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addDevice(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addOrUpdateDevice(int consumerProductID, HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> updateConsumerProductDetails(int id, HashMap<String, Object> query) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Object>> uploadProductDocs(ArrayList<ConsumerProductDoc> productDocs) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> removeDocument(HashMap<String, Object> docIdsMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerAddress>> updateAddress(ConsumerAddress address) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductsByPage(int page, int size) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProductDoc>>> getProductDocs(HashMap<String, Object> consumerProductMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getDevicesUnderRepair(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ServiceModesResponse>> getServiceModes(HashMap<String, Object> consumerProductID) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getNearbyServiceCenters(HashMap<String, Object> center) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<LogisticsPartnerResponse>> getLogisticsPartner(HashMap<String, Object> pincode) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getScheduleSlots(HashMap<String, Object> scheduleDateMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raisePickupDropRequest(ConsumerServiceRequest request) {
        // Pickup-drop, carry-in, on-site, walk-in, under-claim and normal service requests all
        // return null; this class writes no request rows to send later.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseCarryInRequest(ConsumerServiceRequest request) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseOnSiteRequest(ConsumerServiceRequest request) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<TrackRequestResponse>> getTrackRequest(HashMap<String, Object> currentStatus) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<RequestDetails>> getRequestDetails(@Body HashMap<String, Object> consumerServiceReques) {
        // The @Body annotation on this override does not change what the method does; Retrofit
        // reads parameter annotations from the interface it proxies, and this implementation
        // returns null.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssuesForRequest(HashMap<String, Object> consumerServiceReques) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> addMoreIssues(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<PickupDropLogisticsDetails>> getPickupDropDetails(HashMap<String, Object> serviceRequestID) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> sendLogisticsDoc(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<PriceModel>> getPriceEstimate(HashMap<String, Object> tempConsumerIdMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> uploadAttachments(ArrayList<AttachFile> attachFiles) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerClaimRequest>> raiseClaimRequest(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<PlanGroup>>> getPlanGroups(HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Invoice>> getInvoice(HashMap<String, Object> invoiceMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Invoice>> getAmountPayableToConsumer(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getConsumerServiceRequestPaymentStatus(@Body ConsumerPayableAmount request) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> emailPlanInvoice(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> emailInvoice(@Body HashMap<String, Object> emailMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmount(ConsumerPayableAmount consumerPayableAmount) {
        // Payable amounts for requests and for plans both return null, so the amount to charge is
        // never read from the local database.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerPayableAmount>> getPayableAmountForPlan(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> updatePushToken(@Body HashMap<String, Object> pushTokenData) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> updateEstimation(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> cancelRepairRequest(@Body HashMap<String, Object> serviceRequestID) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> submitRating(RateUsRequest rateUsRequest) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getRescheduledTimeSlots(HashMap<String, Object> pinCode) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> rescheduleServiceRequest(RescheduleRequest rescheduleRequest) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentResponse>>> getPendingDocs(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> submitPendingRequestDocuments(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> deleteServiceDoc(HashMap<String, Integer> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> postDiagnosisResults(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> sendUserEvents(@Body HashMap<String, Object> events) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<HashMap<String, Object>>>> getModelName(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<AttachFile>>> getAttachments(HashMap<String, Object> requestIDMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> addAttachments(ArrayList<AttachFile> attachFiles) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DamageResponse>>> getDamageReports(HashMap<String, Object> damageReport) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ConsumerProduct>>> getServiceHistory(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<PlanDetail>>> getPlanDetails(HashMap<String, Object> currentStatus) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseUnderClaimRequest(ConsumerServiceRequest request) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseNormalRequest(ConsumerServiceRequest request) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> getPaymentStatus(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<BEROption>>> getBerOptions(HashMap<String, Object> requestInfo) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> takeBERAction(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> validateSerialNumber(HashMap<String, Object> params) {
        // Validation does not read the Serial table: a serial stored through insertSerial has no
        // effect on this result, which is always null.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProductFromCSRID(@Body HashMap<String, Object> consumerServiceRequestID) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> takeAccessoriesAction(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentCategory>>> getUserFiles(HashMap<String, Object> apiRequestMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DocumentItem>>> addUserDocument(ArrayList<HashMap<String, Object>> apiRequestDocumentTypes) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> deleteConsumerProduct(@Body HashMap<String, Object> consumerProduct) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> getConsumerProduct(HashMap<String, Object> serialNumberMap) {
        // The serial number map is not matched against any local table, and this returns null like
        // the other product lookups.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>> verifyAndActivatePlan(HashMap<String, Object> params) {
        // The result type nests a list of per-plan responses inside one response; nothing from
        // plan activation is stored here, and null is returned.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<CreatePlan>> createPlan(HashMap<String, Object> createPlanMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<PurchaseEligibility>> checkPurchaseEligibility(HashMap<String, Object> eligibilityBody) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<DiagnosisData>>> getDiagnosisData(HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> submitActivationData(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> confirmDocumentUpload(HashMap<String, Integer> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<State>>> getStates() {
        // Alrelio.db has no table of states, so a caller that wants the list offline gets null.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProduct>> addUnsupportedConsumerProduct(HashMap<String, Object> consumerProduct) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse> deleteAddress(HashMap<String, Object> params) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<FAQTopic>>> getFaqTopics(HashMap<String, Object> deviceType) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<Assets>> getAssets(HashMap<String, Object> config) {
        // getConfig, getAssets and getBanners all return null, so app configuration and display
        // assets are not available from this class.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Banners>>> getBanners(HashMap<String, Object> deviceTypeMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ValidateUserResponse>> validateUser(HashMap<String, Object> config) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideTopic>>> getGuideTopics(HashMap<String, Object> deviceType) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<AccessToken>> loginUser(HashMap<String, Object> tokenQuery) {
        // The AccessToken issued at login is not stored in Alrelio.db by this class, and the call
        // returns null.
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuideCategory>>> getGuideCategories(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<UserDetails>> getUserDetails(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ServiceCenter>>> getServiceCenters(HashMap<String, Object> centerQueryMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerProductsResponse>> getConsumerProductsResponse(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ScheduleDate>>> getAvailableSlots(HashMap<String, Object> scheduleDateMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Issue>>> getIssues(HashMap<String, Object> productInfoMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> raiseWalkinRequest(ConsumerServiceRequest requestInfo) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<ProductSubCategory>>> getProductSubCategories(HashMap<String, Object> subCategories) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Brand>>> getBrands(HashMap<String, Object> brandQueryMap) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<Product>>> getProductList(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ArrayList<GuidePost>>> getGuidePosts(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public Observable<AlrelioResponse<ConsumerServiceRequest>> generateToken(HashMap<String, Object> params) {
        // This override, like the others with no table, returns null instead of an empty
        // Observable, so its result must be checked before it is passed to Observable.concat,
        // merge or any other operator.
        return null;
    }
}
