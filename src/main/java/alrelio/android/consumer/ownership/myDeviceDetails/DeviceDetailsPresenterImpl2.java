/*
 * Drives the device-details screen. At construction it registers itself with the view and shows
 * progress. Each action sends a request through the repository, runs it on a background scheduler
 * and handles the reply on the main thread through the view. scheduleService reads the saved
 * service center from AppPreferences and requests the available slots. It then picks the first
 * date that has an active slot, takes that date's first active slot, and passes the choice to
 * showScheduled. Only the schedule request is kept in subscriptions, and scheduleService clears
 * the set first, so a new schedule request cancels a pending one.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.schedule.TimeSlot;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * @description implementation of fetching a product details
 */

public class DeviceDetailsPresenterImpl2 implements DeviceDetailsContract.DeviceDetailsPresenter {

    private final AlrelioRepository repository;
    DeviceDetailsContract.DeviceDetailsView view;
    SchedulerProvider schedulers;
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Instantiates a new Device details presenter.
     *
     * @param repository the repository
     * @param view       the view
     * @param schedulers the schedulers
     */
    public DeviceDetailsPresenterImpl2(AlrelioRepository repository, DeviceDetailsContract.DeviceDetailsView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // Registering before showProgress means the view already holds the presenter when it
        // starts showing progress.
        this.view.showData(this);
        this.view.showProgress();
    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Execute request to add the device
     */
    @Override
    public void addDevice(HashMap<String, Object> body) {

        view.hideProgress();

        // Here mainThread() goes to .a before computation() goes to .b, the reverse of the order
        // used in addUnsupportedConsumerProduct and scheduleService.
        repository.addDevice(body).observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object s) {
                        // The generic argument is not checked at run time. A payload of another
                        // type fails only where getData's result is used as a ConsumerProduct in
                        // showProduct.
                        handleProductResponse((AlrelioResponse<ConsumerProduct>) s);
                    }

                    @Override
                    public void onCompleted() {
                        // This request is not added to subscriptions, so clearing that set in
                        // scheduleService does not cancel it.
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        com.orhanobut.logger.Logger.e(e.getMessage());
                    }

                    public void handleProductResponse(AlrelioResponse<ConsumerProduct> AlrelioResponse) {
                        if (view != null) {
                            // A failure reply shows the generic message here, and onCompleted then
                            // clears the view with showEmpty.
                            if (AlrelioResponse.isSuccess()) {
                                view.showProduct(AlrelioResponse.getData());
                            } else {
                                view.showMessage("Something went wrong", true);
                            }
                        }
                    }
                });


    }


    @Override
    public void fetchModelNames(HashMap<String, Object> getRawRequest) {
        com.orhanobut.logger.Logger.d("get call");
        view.hideProgress();
        // As in addDevice, the position of subscribeOn does not matter: the request runs on
        // computation and the callbacks run on mainThread.
        repository.getModelName(getRawRequest)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object s) {
                        handleProductListResponse((AlrelioResponse<ArrayList<HashMap<String, Object>>>) s);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                        }
                        com.orhanobut.logger.Logger.e("On Error : " + e.getLocalizedMessage());

                    }
                    public void handleProductListResponse(AlrelioResponse<ArrayList<HashMap<String, Object>>> AlrelioResponse) {
                        // A failure reply shows no message. The view is only cleared later, by
                        // onCompleted.
                        if (AlrelioResponse.isSuccess()) {
                            //showing view to the user
                            if (view != null) {
                                view.showModelNames(AlrelioResponse.getData());
                                // showEmpty runs here and again in onCompleted, so a successful
                                // reply clears the view twice.
                                view.showEmpty();
                            }

                        }
                    }
                });
    }

    /**
     * adding an unsupported product
     *
     * @param productRequest product parameters to be added
     */
    @Override
    public void addUnsupportedConsumerProduct(HashMap<String, Object> productRequest) {
        view.hideProgress();
        // This request runs on the io scheduler, while the other requests here use computation.
        repository.addUnsupportedConsumerProduct(productRequest)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onNext(AlrelioResponse s) {
                        handleUpdateResponse((AlrelioResponse<ConsumerProduct>) s);
                    }

                    // Completion does nothing, so a failure reply leaves the view as it was, with
                    // no message and no showEmpty.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        e.printStackTrace();
                    }

                    public void handleUpdateResponse(AlrelioResponse<ConsumerProduct> AlrelioResponse) {

                        if (AlrelioResponse.isSuccess()) {

                            if (view != null) {

                                view.showProduct(AlrelioResponse.getData());
                                view.showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the available slots at the saved service center and shows the first active one
     *
     * @param product the product to schedule a service for
     */
    @Override
    public void scheduleService(ConsumerProduct product) {
        // If no service center has been saved, the method returns without a request or any message
        // to the view.
        ServiceCenter selectedServiceCenter = (ServiceCenter) AppPreferences.getInstance().get("ServiceCenter", ServiceCenter.class);
        if (selectedServiceCenter != null) {
            //request parameters for the available slots
            HashMap<String, Object> param = new HashMap<>();
            param.put("PartnerServiceLocationID", selectedServiceCenter.getPartnerServiceLocationID());
            param.put("ServiceTypeID", 2);
            param.put("ConsumerProductID", product.getConsumerProductID());
            param.put("CurrentDate", DateUtils2.getCurrentDate());
            param.put("CurrentTime", DateUtils2.getCurrentTime());
            param.put("Lat", selectedServiceCenter.getLat());
            param.put("Lng", selectedServiceCenter.getLng());

            //fetching slots for the given requirements

            subscriptions.clear();
            view.hideProgress();

            // Only this request is tracked in subscriptions. The clear just above cancels an
            // earlier schedule request that has not finished.
            Subscription subscription = repository.getAvailableSlots(param)
                    .subscribeOn(schedulers.computation())
                    .observeOn(schedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object s) {
                            handleScheduleResponse((AlrelioResponse<ArrayList<ScheduleDate>>) s);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }

                        public void handleScheduleResponse(AlrelioResponse<ArrayList<ScheduleDate>> scheduleResponse) {
                            // The view is cleared before the success check, so a failure reply
                            // only clears it and shows no message.
                            view.showEmpty();
                            if (scheduleResponse.isSuccess()) {
                                // selectActiveDate picks the first date with an active slot and
                                // marks every earlier date inactive. If no date has one, nothing
                                // is scheduled.
                                ArrayList<ScheduleDate> dates = scheduleResponse.getData();
                                if (dates.isEmpty()) {
                                    view.showMessage("No slots available", true);
                                    return;
                                }

                                //selecting first available date
                                ScheduleDate scheduleDate = dates.get(selectActiveDate(dates));
                                // selectActiveDate falls back to index 0 when no date has an
                                // active slot. This check catches that case before a slot is
                                // chosen.
                                if (!hasActiveSlot(scheduleDate)) {
                                    view.showMessage("No slots available", true);
                                    return;
                                }

                                //selecting the first active slot of that date
                                ArrayList<TimeSlot> timeSlotList = scheduleDate.getSlots();
                                // The chosen date is known to have at least one active slot
                                // here.
                                TimeSlot selectedTimeSlot = timeSlotList.get(selectActiveSlot(timeSlotList));

                                //passing the schedule details to the view
                                String slotStartTime = selectedTimeSlot.getStartTimeVal();
                                String slotEndTime = selectedTimeSlot.getEndTimeVal();

                                com.orhanobut.logger.Logger.i("Start Time " + slotStartTime + " End Time " + slotEndTime);

                                // With no time zone set, the pattern formats in the device's
                                // default zone, and Z appends a numeric offset such as +0000.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                        Locale.ENGLISH);
                                String currentDate = String.valueOf(dateFormat.format(scheduleDate.getDate()));

                                // The location id comes from the saved service center, not from
                                // the reply, so it is the one that was sent in the request.
                                view.showScheduled(product, selectedServiceCenter.getPartnerServiceLocationID(), currentDate, slotStartTime, slotEndTime);

                            }
                        }
                    });

            subscriptions.add(subscription);
        }
    }

    /**
     * For dates whose slot flags are [inactive, inactive] and [inactive, active], the first date
     * is set inactive and 1 is returned. For an empty list the loop does not run and 0 is
     * returned.
     */
    private int selectActiveDate(ArrayList<ScheduleDate> scheduleDates) {
        for (int i = 0; i < scheduleDates.size(); i++) {
            ScheduleDate scheduleDate = scheduleDates.get(i);
            boolean hasSlots = hasActiveSlot(scheduleDate);
            if (hasSlots) return i;
            scheduleDate.setActive(false);
        }
        return 0;
    }

    /**
     * Returns false for a date with no slots, because the loop body never runs.
     */
    private boolean hasActiveSlot(ScheduleDate scheduleDate) {
        ArrayList<TimeSlot> timeSlots = scheduleDate.getSlots();
        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSlot timeSlot = timeSlots.get(i);
            if (timeSlot.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For slot flags [inactive, active, active], this returns 1. With no active slot it returns 0,
     * so callers must check hasActiveSlot first, as scheduleService does.
     */
    private int selectActiveSlot(ArrayList<TimeSlot> timeSlots) {
        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSlot timeSlot = timeSlots.get(i);
            if (timeSlot.isActive()) {
                return i;
            }
        }
        return 0;
    }
}
