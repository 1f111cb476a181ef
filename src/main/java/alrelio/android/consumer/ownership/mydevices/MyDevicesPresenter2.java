/*
 * Loads the my-devices screen data through the repository and hands each result to the view
 * object: the device list, products for a brand and subcategory, serviceable devices, product
 * documents, devices under repair, the first open walk-in slot, and an OTP request. Each load
 * builds a request map, subscribes on a background scheduler and observes on the main thread. It
 * then sends the response object through a local handleResponse that casts it and picks the view
 * calls. The constructor registers this object with the view and shows progress, and most loads
 * hide progress before their request starts. scheduleService and requestOtp call clear, which
 * cancels pending loads but leaves the composite usable, while execute2 unsubscribes it for good.
 */
package alrelio.android.consumer.ownership.mydevices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import com.orhanobut.logger.Logger;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.schedule.TimeSlot;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Runs the my-devices requests for the view passed in and hands their results back to it. Each
 * request except the one in fetchProductDocuments is kept in one CompositeSubscription, so execute2
 * and the clear calls can drop them together.
 */
public class MyDevicesPresenter2 implements ProductSelectionContract.View2 {

    private final AlrelioRepository repository;
    /**
     * Target of every result call; the constructor hands this object to it through setPresenter.
     */
    ProductSelectionContract.Presenter view;
    /**
     * Used by fetchProductDocuments, loadProducts, scheduleService, loadDevicesUnderRepair and
     * requestOtp; loadDevices and loadServiceableDevices take their schedulers from
     * ServiceLocator.provideSettings() instead.
     */
    SchedulerProvider schedulers;
    CompositeSubscription subscriptions;

    public MyDevicesPresenter2(AlrelioRepository repository,
                               ProductSelectionContract.Presenter view,
                               SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulerProvider;

        subscriptions = new CompositeSubscription();

        this.view.setPresenter(this);
        // Progress stays up until some load calls hideProgress; fetchProductDocuments and
        // loadDevicesUnderRepair never do.
        this.view.showProgress();
    }

    @Override
    public void execute2() {
        // Unlike clear, unsubscribe on an RxJava CompositeSubscription is final: pending loads
        // stop, and any subscription added afterwards is unsubscribed as soon as it is added,
        // because this composite is never replaced.
        subscriptions.unsubscribe();
    }

    @Override
    public void fetchProductDocuments(ConsumerProduct product, final int position) {
        HashMap<String, Object> productRequest = new HashMap<>();
        // The registered ID wins when it is non-zero. For example, IDs 0 and 42 send only
        // ConsumerUnregisteredProductID=42, and when both are 0 an empty map is sent.
        if (product.getConsumerProductID() != 0) {
            productRequest.put("ConsumerProductID", product.getConsumerProductID());
        } else if (product.getConsumerUnregisteredProductID() != 0) {
            productRequest.put("ConsumerUnregisteredProductID", product.getConsumerUnregisteredProductID());
        }
        view.showLoadingDialog("Processing");
        // This subscription is not added to subscriptions, so execute2 and the clear calls in
        // scheduleService and requestOtp do not stop it.
        repository.getProductDocs(productRequest)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    // A response that is not successful makes no view call, so the view stays as
                    // showLoadingDialog left it.
                    public void handleResponse(AlrelioResponse<ArrayList<ConsumerProductDoc>> request) {
                        if (request.isSuccess()) {
                            ArrayList<ConsumerProductDoc> response = request.getData();
                            if (view != null) {
                                view.showEmpty();
                                // The product and position are handed back as received, together
                                // with the documents.
                                view.showDocuments(response, product,position);
                            }
                        }
                    }
                });
    }


    @Override
    public void loadDevices(HashMap<String, Object> body, DeviceInfo deviceInfo, String currentMode, boolean fromoutside) {
        // Progress is hidden before the request starts, not when it ends.
        view.hideProgress();

        Subscription subscription = repository.getProductsList(body)
                .subscribeOn(ServiceLocator.provideSettings().io())
                .observeOn(ServiceLocator.provideSettings().mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path only shows a message; unlike the success path it does not
                        // call showEmpty.
                        view.showMessage("Something went wrong", true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProductsResponse> request) {

                        // isSuccess is not checked here, so the data is used whatever the
                        // response's success flag says.
                        ConsumerProductsResponse productsResponse = request.getData();
                        ArrayList<DeviceListItem> products = new ArrayList<>();

                        // Brand IDs from Config, consulted only when the call came from outside
                        // and the store is brand-restricted.
                        ArrayList<Integer> brandIds = Config.getBrandIdsArray();
                        // Brand and default stores list every supported device in server order,
                        // with no IMEI ordering, mode filter or brand filter.
                        if (StoreFlags.isBrandStore || StoreFlags.isDefaultStore) {
                            // A null supported-device list here gives an empty list, which is
                            // still passed to showDeviceList.
                            if(productsResponse.getSupportedDevices()!=null) {
                                products.addAll(productsResponse.getSupportedDevices());
                            }
                        } else if (productsResponse.getSupportedDevices() != null) {
                            // Order example: devices A, B, C with only B matching the IMEI give B,
                            // A, C; when two devices match, add(0) puts the later one first.
                            for (ConsumerProduct pdt : productsResponse.getSupportedDevices()) {
                                // The product matching this device's IMEI is listed first
                                if (pdt.getProductUniqueID() != null &&
                                        pdt.getProductUniqueID().equalsIgnoreCase(deviceInfo.getImei())) {
                                    // Empty branch: a matching device whose subcategory lacks a
                                    // non-empty currentMode is dropped, the same rule as the
                                    // continue below; an empty currentMode lets every device
                                    // through.
                                    if (!pdt.getProductSubCategory().getSupportedModes().contains("" + currentMode) && !currentMode.isEmpty()) {

                                    } else {
                                        // Coming from outside on a brand-restricted store, only
                                        // devices whose brand ID is in Config's list are kept;
                                        // otherwise brand is not checked.
                                        if (fromoutside && StoreFlags.isBrandRestrictedStore) {
                                            if (brandIds.contains(pdt.getBrandID())) {
                                                products.add(0, pdt);
                                            }
                                        } else {
                                            products.add(0, pdt);
                                        }
                                    }

                                } else {
                                    if (!pdt.getProductSubCategory().getSupportedModes().contains("" + currentMode) && !currentMode.isEmpty()) {
                                        continue;
                                    }
                                    if (fromoutside && StoreFlags.isBrandRestrictedStore) {
                                        if (brandIds.contains(pdt.getBrandID())) {
                                            products.add(pdt);
                                        }
                                    } else {
                                        products.add(pdt);
                                    }
                                }

                            }
                        }

                        // showEmpty runs before showDeviceList on every response, including when
                        // filtering leaves the list empty.
                        view.showEmpty();
                        view.showDeviceList(products);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadProducts(Brand brand, ProductSubCategory subCategory) {
        // A null brand or subcategory returns before hideProgress, leaving progress shown and
        // sending no request.
        if (brand == null || subCategory == null)
            return;
        view.hideProgress();
        HashMap<String, Object> body = new HashMap<>();
        body.put("productSubCategoryId", subCategory.getProductSubCategoryId());
        body.put("brandId", brand.getBrandID());

        // subscribeOn still moves the subscription to the computation scheduler even though it
        // follows observeOn, and results arrive on the main thread.
        Subscription subscription = repository
                .getProductsByPage(brand.getBrandID(), subCategory.getProductSubCategoryId())
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Product>> request) {
                        if (request.isSuccess()) {
                            if (view != null) {
                                // Here showProducts comes before showEmpty, the reverse of the
                                // other success paths, and brand and subCategory are handed back
                                // with the products.
                                view.showProducts(request.getData(), brand, subCategory);
                                view.showEmpty();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void loadServiceableDevices(int consumerId, int[] supportedModes) {
        view.hideProgress();
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumerId);
        UserDetails userDetails = (UserDetails) AppPreferences.getInstance().getObject("userDetails", UserDetails.class);
        Subscription subscription = repository
                .getConsumerProductsResponse(body)
                .subscribeOn(ServiceLocator.provideSettings().io())
                .observeOn(ServiceLocator.provideSettings().mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProductsResponse> request) {
                        // showEmpty runs first, so the progress state clears even when the
                        // response failed or carries no devices. A null response or a null device
                        // list leads to no showDeviceList call.
                        view.showEmpty();
                        if (request.isSuccess()) {
                            ConsumerProductsResponse productsResponse = request.getData();
                            if (productsResponse == null || productsResponse.getServicibleDevices() == null)
                                return;

                            ArrayList<DeviceListItem> products = new ArrayList<>();
                            // Serviceable devices go in server order with no IMEI, mode or brand
                            // filtering, unlike loadDevices.
                            products.addAll(productsResponse.getServicibleDevices());
                            view.showDeviceList(products);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void scheduleService(ConsumerProduct product) {
        // Without a saved ServiceCenter the method returns at once: nothing is cleared, progress
        // is left as is and the view gets no message.
        ServiceCenter center = (ServiceCenter) AppPreferences.getInstance().getObject("ServiceCenter", ServiceCenter.class);
        if (center == null)
            return;
        HashMap<String, Object> body = new HashMap<>();
        body.put("PartnerServiceLocationID", center.getPartnerServiceLocationID());
        // ServiceTypeID is always sent as 2, and the date and time come from DateUtils2 at the
        // moment of the call.
        body.put("ServiceTypeID", 2);
        body.put("ConsumerProductID", product.getConsumerProductID());
        body.put("CurrentDate", DateUtils2.getCurrentDate());
        body.put("CurrentTime", DateUtils2.getCurrentTime());
        body.put("Lat", center.getLat());
        body.put("Lng", center.getLng());
        // clear unsubscribes every pending load, such as a device-list request still in flight,
        // but keeps the composite open so the subscription added below still runs.
        subscriptions.clear();
        view.hideProgress();
        Subscription subscription = repository.getAvailableSlots(body)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    // Uses the first date that has an active slot, then that date's first active
                    // slot. When no date has one, nothing is scheduled.
                    public void handleResponse(AlrelioResponse<ArrayList<ScheduleDate>> request) {
                        view.showEmpty();
                        if (!request.isSuccess())
                            return;
                        ArrayList<ScheduleDate> dates = request.getData();
                        // findActiveDateIndex falls back to 0 when no date has an active slot, so
                        // the chosen date is checked again. Example: D0 with no active slot and D1
                        // with slots [inactive, active] give date index 1 and slot index 1, and D0
                        // is set inactive.
                        ScheduleDate activeDate = dates.isEmpty() ? null : dates.get(findActiveDateIndex(dates));
                        if (activeDate == null || !hasActiveSlot(activeDate)) {
                            view.showMessage("No slots available", true);
                            return;
                        }

                        ArrayList<TimeSlot> activeDateTimeslots = activeDate.getSlots();
                        // Cannot hit the fallback of 0 here, since hasActiveSlot already found an
                        // active slot on this date.
                        int activeslotindex = findActiveSlotIndex(activeDateTimeslots);
                        TimeSlot timeSlot = activeDateTimeslots.get(activeslotindex);
                        String startTime = timeSlot.getStartTimeVal();
                        String endTime = timeSlot.getEndTimeVal();
                        Logger.i("Start Time " + startTime + " End Time " + endTime);
                        // Formatted in the device's default time zone with milliseconds and a
                        // numeric zone offset; Locale.ENGLISH keeps the text independent of the
                        // device locale.
                        String dateString = "" +
                                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(activeDate.getDate());
                        // center is the one read when scheduleService was called, captured by this
                        // observer, not read again when the response arrives.
                        view.openWalkinSchedule(product,center.getPartnerServiceLocationID(), dateString,startTime,endTime);

                    }
                });
        subscriptions.add(subscription);
    }

    // Dates before the first one with an active slot are marked inactive
    private int findActiveDateIndex(ArrayList<ScheduleDate> dates) {
        for (int i = 0; i < dates.size(); i++) {
            if (hasActiveSlot(dates.get(i)))
                return i;
            else
                dates.get(i).setActive(false);
        }
        // Reached for an empty list or when no date has an active slot, in which case every date
        // has been set inactive; the caller must check the returned date again.
        return 0;
    }

    /**
     * An empty slot list counts as no active slot; the loop stops at the first active one.
     */
    private boolean hasActiveSlot(ScheduleDate date) {
        ArrayList<TimeSlot> slots = date.getSlots();
        boolean hasActive = false;
        for (int i = 0; i < slots.size(); i++)
            if (slots.get(i).isActive()) {
                hasActive = true;
                break;
            }
        return hasActive;
    }

    private int findActiveSlotIndex(ArrayList<TimeSlot> slots) {
        for (int i = 0; i < slots.size(); i++)
            if (slots.get(i).isActive())
                return i;
        // Fallback when no slot is active; the only caller gets here after hasActiveSlot
        // succeeded, so it is not hit there.
        return 0;
    }

    @Override
    public void loadDevicesUnderRepair(int consumerId) {
        // Progress is not touched, and errors are only logged, so the view hears nothing about a
        // failed request.
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumerId);
        body.put("getActiveRequests", true);
        Subscription subscription = repository.getDevicesUnderRepair(body)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<ConsumerProduct>> request) {
                        if (request.isSuccess()) {
                            // A successful response with null data makes no view call.
                            if (request.getData() == null) return;
                            if (view != null) {
                                view.promptServiceRating(request.getData());
                            }
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void requestOtp(String mobileNo, boolean doVoiceOtp) {
        // Clearing comes before the checks, so even a null view or a short number cancels every
        // pending load.
        subscriptions.clear();
        if(view==null)
            return;

        // Mobile numbers shorter than 10 characters are not sent. The user is asked to log in
        // again instead.
        if(mobileNo.length()<10){
            // For example "98765" has length 5 and only shows this message; progress is not hidden
            // on this path.
            view.showMessage("Please login again",true);
            return;
        }

        view.hideProgress();
        Subscription subscription = repository.getOTP(mobileNo,doVoiceOtp)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.i("ContentValues", "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("ContentValues", "onError: " + e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    // openOtpScreen runs only on success. A failed response is only
                    // logged, after showEmpty.
                    public void handleResponse(AlrelioResponse request) {
                        view.showEmpty();
                        Logger.i("ContentValues", "onNext: success: " + request.isSuccess());
                        if (request.isSuccess()) {
                            view.openOtpScreen();
                        } else {
                            Logger.i("ContentValues", "onNext: Failed to getConsumer " + request);
                        }
                    }
                });
        subscriptions.add(subscription);
    }


}
