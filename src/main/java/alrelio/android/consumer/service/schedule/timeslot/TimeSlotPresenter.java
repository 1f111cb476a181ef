/*
 * Loads available schedule dates and slots, or submits a reschedule, through the repository and
 * pushes the results to the view. Each public call shows a progress message, clears the shared
 * subscription set, then subscribes with work on the computation scheduler and callbacks on the
 * main thread. It adds the new subscription so the next call can cancel it. Because the three
 * calls share one set, starting any of them drops the callbacks of one still in flight. The
 * constructor hands itself to the view before any request is made.
 */
package alrelio.android.consumer.service.schedule.timeslot;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.RescheduleRequest;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class TimeSlotPresenter implements TimeSlotContract.Presenter {

    private TimeSlotContract.View2 view;
    private AlrelioRepository repository;
    private SchedulerProvider schedulers;
    /**
     * Holds at most the one in-flight request, since every call clears it before adding its own.
     */
    private CompositeSubscription subscriptions;


    public TimeSlotPresenter(AlrelioRepository repository, TimeSlotContract.View2 view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulerProvider;

        this.subscriptions = new CompositeSubscription();

        view.showData(this);
        view.showProgress();

    }



    @Override
    public void getTimeSlots(HashMap<String, Object> map) {
        Logger.d("getTimeSlots called");
        view.showProgress("Getting time slots for you");
        // Unsubscribes any earlier request so a late reply from it cannot overwrite the slots
        // about to be loaded.
        subscriptions.clear();
        // subscribeOn moves the repository call off the main thread and observeOn brings every
        // callback back to it, which the view calls below need.
        Subscription subscription = repository.getScheduleSlots(map)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<ArrayList<ScheduleDate>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after a successful stream ends, so showEmpty follows showTimeSlots;
                        // on error, onError calls it instead.
                        view.showEmpty();
                        Logger.i("getTimeSlots call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong",true);
                        view.showEmpty();
                        Logger.e("getTimeSlots call in error : "+e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse<ArrayList<ScheduleDate>> response) {
                        Logger.i("onNext : "+new Gson().toJson(response));
                        // A response with isSuccess false pushes no data, so the view only
                        // receives showEmpty from onCompleted.
                        if(response.isSuccess()){
                            Logger.i("getTimeSlots call successful");
                            view.showTimeSlots(response.getData());
                        }
                    }
                });

        // Added after subscribe so the next call's clear() can cancel it.
        subscriptions.add(subscription);
    }

    @Override
    public void getRescheduledTimeSlots(HashMap<String, Object> map) {
        Logger.d("get rescheduled time slots");
        view.showProgress("Getting time slots for you");
        // Same flow as getTimeSlots but reading from the repository's rescheduled-slots source;
        // its results replace whatever the view showed.
        subscriptions.clear();
        Subscription subscription = repository.getRescheduledTimeSlots(map)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<ArrayList<ScheduleDate>>>() {
                    @Override
                    public void onCompleted() {
                        view.showEmpty();
                        Logger.i("getTimeSlots call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong",true);
                        view.showEmpty();
                        Logger.e("getTimeSlots call in error : "+e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse<ArrayList<ScheduleDate>> response) {
                        Logger.i("onNext : "+new Gson().toJson(response));
                        if(response.isSuccess()){
                            Logger.i("getTimeSlots call successful");
                            view.showTimeSlots(response.getData());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void reschedule(RescheduleRequest request) {
        Logger.d("get rescheduled time slots");
        view.showProgress("Getting time slots for you");
        // Clearing here also cancels a slot fetch still running, so its slots never arrive after
        // the reschedule starts.
        subscriptions.clear();
        Subscription subscription = repository.rescheduleServiceRequest(request)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<ConsumerServiceRequest>>() {
                    // Left empty because onNext already calls showEmpty for every reply.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong",true);
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(AlrelioResponse<ConsumerServiceRequest> response) {
                        // Called before branching so progress ends for both success and failure
                        // replies; the server message is passed through unchanged.
                        view.showEmpty();
                        if(response.isSuccess()){
                            view.showRescheduleResult(response.getMsg(),true);
                        }else{
                            view.showRescheduleResult(response.getMsg(),false);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void execute2() {

    }

}
