/*
 * Drives the serial or IMEI entry screen. Each public request method sends a repository call on a
 * background scheduler, receives the result on the main thread, and turns it into view calls.
 * Adding or updating a device is a two-step chain that ends in loadProduct. findHelpContent reads
 * cached configuration with no network call. Every request's subscription goes into one shared
 * CompositeSubscription, which execute2 tears down and loadSchedule clears before its own request.
 */
package alrelio.android.consumer.addDevice.gsx;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.addDevice.gsx.catalog.HelpContentGroup;
import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.schedule.TimeSlot;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class SerialIMEIPresenterImpl implements SerialIMEIContract.SerialIMEIPresenter {
    private SerialIMEIContract.SerialIMEIView view;
    private AlrelioRepository repository;
    private SchedulerProvider schedulerProvider;
    /**
     * Holds every in-flight request so they can be cancelled together; all request methods share
     * it.
     */
    private CompositeSubscription subscriptions;

    /**
     * The presenter registers itself with the view here, so the view has its presenter as soon as
     * it exists. The view is also put into its loading state before any request is made.
     */
    SerialIMEIPresenterImpl(SerialIMEIContract.SerialIMEIView view, AlrelioRepository repository,
                            SchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();

        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void execute2() {
        // Cancels every pending request. In RxJava 1 an unsubscribed CompositeSubscription also
        // unsubscribes anything added later at once, so requests started after this call never
        // deliver results.
        subscriptions.unsubscribe();
    }

    @Override
    public void submitSerial(HashMap<String, Object> params) {
        // Looks up device details for the entered serial parameters. The response goes to
        // handleResponse; a transport error shows the generic message instead.
        Subscription subscription = repository.getGsxDevice(params)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ProductDetails2>) o);
                    }

                    public void handleResponse(AlrelioResponse<ProductDetails2> response) {
                        // The loading state is cleared first, for both success and failure.
                        view.showEmpty();
                        ProductDetails2 productDetails = response.getData();
                        if (response.isSuccess()) {
                            view.showProductDetails(productDetails);
                        } else {
                            // On failure the entry UI is reset, then one of three outcomes is
                            // chosen: a dialog when the server asks for a popup, the status
                            // message when one is present, otherwise the generic message.
                            view.resetUi();
                            if (productDetails.isShowPopup()) {
                                // The dialog title falls back to "Oops" when none is sent. The
                                // closeScreen flag is passed as the view's showOkButton argument.
                                view.showErrorDialog(response.getMsg(),productDetails.getTitle() != null ? productDetails.getTitle() :"Oops" ,productDetails.isCloseScreen());
                            } else {
                                if (productDetails.getStatusMessage() != null) {
                                    view.showProductMessage(productDetails);
                                } else {
                                    view.showMessage("Something went wrong", true);
                                }
                            }
                        }
                    }
                });

        // Tracked so execute2 or loadSchedule can cancel it.
        subscriptions.add(subscription);
    }

    @Override
    public void findHelpContent(int productSubCategoryId, int productId) {
        // Reads the cached app configuration from Hawk. If none is stored, the user sees the
        // generic error and no help content is shown.
        Config config= (Config) Hawk.get("appConfig");
        if(config!=null){
            ArrayList<HelpContentGroup> helpContentGroups=config.getSerialImeiHelpContent();
            int productSpecificIndex=-1;
            int subCategoryIndex=-1;
            if(helpContentGroups!=null){
                // Scans all groups without stopping, so when several groups match, the last match
                // wins for each kind. Example: if the product id is in groups 0 and 2 and the
                // subcategory is in group 1, productSpecificIndex is 2 and subCategoryIndex is 1,
                // and group 2's content is shown.
                for(int i=0;i<helpContentGroups.size();i++){
                    HelpContentGroup helpContentGroup=helpContentGroups.get(i);
                    // Either id list may be missing from the JSON, so each one is null-checked
                    // before use.
                    if(helpContentGroup.getProductIds()!=null) {
                        if (helpContentGroup.getProductIds().contains(productId)){
                            productSpecificIndex=i;
                        }
                    }

                    if(helpContentGroup.getProductSubcategoryIds()!=null){
                        if(helpContentGroup.getProductSubcategoryIds().contains(productSubCategoryId)){
                            subCategoryIndex=i;
                        }
                    }
                }
            }
            // Product-specific help takes precedence over subcategory help.
            if(productSpecificIndex!=-1){
                view.showHelpContent(helpContentGroups.get(productSpecificIndex).getContent());
            }else{
                if(subCategoryIndex!=-1){
                    view.showHelpContent(helpContentGroups.get(subCategoryIndex).getContent());
                } else{
                    // With no match, or no groups at all, the view receives null and must handle
                    // it.
                    view.showHelpContent(null);
                }
            }
        }else{
            view.showMessage("Something went wrong", true);
        }
    }

    @Override
    public void addDevice(HashMap<String,Object> params){
        // Registers a new device. On success its id is passed to loadProduct, so the view only
        // receives the product as returned by getProductById.
        Subscription subscription = repository.addDevice(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) o);
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> response){
                        // A failed response shows the generic message and nothing is fetched.
                        if(response.isSuccess()) {
                            ConsumerProduct product = response.getData();
                            loadProduct(product.getConsumerProductID());
                        }else{
                            view.showMessage("Something went wrong", true);
                        }
                    }
                });

        subscriptions.add(subscription);

    }

    @Override
    public void updateProduct(int consumerProductId,HashMap<String, Object> params) {
        // Sends the edited fields for an existing product id through addOrUpdateDevice.
        Subscription subscription = repository.addOrUpdateDevice(consumerProductId,params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) o);
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> response){
                        // Same two-step flow as addDevice: the updated record is fetched again
                        // by id before it is shown.
                        if(response.isSuccess()) {
                            ConsumerProduct product = response.getData();
                            loadProduct(product.getConsumerProductID());
                        }else{
                            view.showMessage("Something went wrong", true);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Fetches a consumer product by id and hands it to the view. This is the final step of
     * addDevice and updateProduct.
     */
    public void loadProduct(int productId){
        // Runs on the io scheduler and delivers on the main thread, like the other requests. Its
        // subscription joins the shared set, so it is cancelled along with the rest.
        Subscription subscription = repository.getProductById(productId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) o);
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> data){
                        // Clears the loading state left by the add or update request, then shows
                        // either the product or an error.
                        view.showEmpty();
                       if(data.isSuccess()){
                           ConsumerProduct product=data.getData();
                           if(view!=null)
                           view.showProduct(product);
                       }else {
                           if(view!=null)
                               view.showMessage("Something went wrong", true);
                       }
                    }
                });
        subscriptions.add(subscription);
    }
    @Override
    public void loadSchedule(ConsumerProduct consumerProduct) {
        // Needs a service center saved in AppPreferences under "ServiceCenter". Without one the
        // method returns silently and no slot request is made.
        final ServiceCenter serviceCenter = (ServiceCenter) AppPreferences.getInstance().getObject("ServiceCenter",ServiceCenter.class);
        if(serviceCenter!=null) {
            // The request parameters combine the center's location id and coordinates, the product
            // id, a fixed ServiceTypeID, and the current date and time from DateUtils2.
            HashMap<String, Object> dateSlotParams = new HashMap<>();
            dateSlotParams.put("PartnerServiceLocationID", serviceCenter.getPartnerServiceLocationID());
            dateSlotParams.put("ServiceTypeID", 2);
            dateSlotParams.put("ConsumerProductID", consumerProduct.getConsumerProductID());
            dateSlotParams.put("CurrentDate", DateUtils2.getCurrentDate());
            dateSlotParams.put("CurrentTime", DateUtils2.getCurrentTime());
            dateSlotParams.put("Lat", serviceCenter.getLat());
            dateSlotParams.put("Lng", serviceCenter.getLng());

            // Unlike unsubscribe, clear cancels all pending requests but leaves the set usable, so
            // the slot request added below still runs.
            subscriptions.clear();
            view.hideProgress();
            // A final copy lets the anonymous observer read the product.
            final ConsumerProduct consumerProductFinal = consumerProduct;
            // Unlike the other requests, this one subscribes on the computation scheduler.
            Subscription subscription = repository.getAvailableSlots(dateSlotParams)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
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
                            handleResponse((AlrelioResponse<ArrayList<ScheduleDate>>) o);
                        }

                        public void handleResponse(AlrelioResponse<ArrayList<ScheduleDate>> response) {
                            view.showEmpty();
                            if (response.isSuccess()) {
                                ArrayList<ScheduleDate> scheduleDateArrayList = response.getData();
                                // Picks the first date with an active slot, then that date's first
                                // active slot. With no active slot anywhere, nothing is scheduled.
                                int activeDateIndex = findActiveDateIndex(scheduleDateArrayList);
                                // An empty list leaves scheduleDate null. A list with no active
                                // slot yields index 0, which the hasActiveSlot check then rejects,
                                // so both cases end in the no-slots message. Example: date 0 has
                                // only inactive slots and date 1 has an inactive then an active
                                // slot; date 0 is marked inactive, and date 1 with its slot 1 is
                                // chosen.
                                ScheduleDate scheduleDate = scheduleDateArrayList.isEmpty() ? null : scheduleDateArrayList.get(activeDateIndex);
                                if (scheduleDate == null || !hasActiveSlot(scheduleDate)) {
                                    view.showMessage("No slots available", true);
                                    return;
                                }
                                ArrayList<TimeSlot> slots = scheduleDate.getSlots();
                                // The guard above ensures the date has an active slot, so this
                                // index always points at one.
                                int activeSlotIndex = findActiveSlotIndex(slots);

                                TimeSlot activeTimeSlot = slots.get(activeSlotIndex);
                                String startTimeVal = activeTimeSlot.getStartTimeVal();
                                String endTimeVal = activeTimeSlot.getEndTimeVal();
                                Logger.i("Start Time " + startTimeVal + " End Time " + endTimeVal);

                                // Formats the date with milliseconds and a numeric zone offset in
                                // the device's default time zone. Locale.ENGLISH keeps the digits
                                // ASCII whatever the device language.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                                String dateString = String.valueOf(sdf.format(scheduleDate.getDate()));

                                // Hands the view everything needed to book: the product, the
                                // service location id, the formatted date, and the slot's start
                                // and end values.
                                view.showSlotSelection(consumerProductFinal, serviceCenter.getPartnerServiceLocationID(), dateString, startTimeVal, endTimeVal);
                            }
                        }
                    });

            subscriptions.add(subscription);
        }
    }

    // Marks dates without an active slot as inactive; returns the first date with one, or 0.
    private int findActiveDateIndex(ArrayList<ScheduleDate> scheduleDates) {
        // Dates after the first active one are left untouched.
        for (int i = 0; i < scheduleDates.size(); i++) {
            if (hasActiveSlot(scheduleDates.get(i))) {
                return i;
            } else {
                scheduleDates.get(i).setActive(false);
            }
        }
        return 0;
    }

    /**
     * Returns true as soon as one slot is active. A date with an empty slot list counts as having
     * none.
     */
    private boolean hasActiveSlot(ScheduleDate scheduleDate) {
        boolean isActive = false;
        ArrayList<TimeSlot> timeSlots = scheduleDate.getSlots();
        for (int i = 0; i < timeSlots.size(); i++) {
            isActive = timeSlots.get(i).isActive();
            if (isActive) {
                return isActive;
            }
        }

        return isActive;
    }

    /**
     * Returns the first active slot's index, or 0 when none is active. loadSchedule calls
     * hasActiveSlot first, so it never reaches the fallback.
     */
    private int findActiveSlotIndex(ArrayList<TimeSlot> timeSlots) {
        for (int i = 0; i < timeSlots.size(); i++) {
            boolean isActive = timeSlots.get(i).isActive();
            if (isActive) {
                return i;
            }
        }
        return 0;
    }
}
