/*
 * Runs the requests behind the track details screen and turns each result into view calls: loading
 * a request's details, cancelling a repair request and sending a logistics document. Each request
 * method first clears the shared CompositeSubscription, which unsubscribes any call still pending.
 * It then subscribes on the computation scheduler, observes on the main-thread scheduler and adds
 * the new subscription back. So only the latest request can still deliver results, and every view
 * update happens on the main-thread scheduler. The constructor registers the presenter with the
 * view and shows progress before any request is made.
 */
package alrelio.android.consumer.service.track;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.track.models.RequestDetails;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Loads request details, cancels repair requests and sends e-mails for the track details view,
 * and updates the view with the results.
 */
public class ServiceRequestPresenter implements TrackContract.TrackDetailsPresenter {

    private final AlrelioRepository repository;
    /**
     * Package-visible rather than private; the anonymous observers read it when a result arrives.
     */
    TrackContract.TrackDetailsView view;
    private SchedulerProvider schedulerProvider;
    /**
     * Shared by every request method; clear() unsubscribes its members but leaves it usable, so
     * later add() calls still work.
     */
    private CompositeSubscription subscriptions;

    public ServiceRequestPresenter(AlrelioRepository retrofitRepository, TrackContract.TrackDetailsView view, SchedulerProvider schedulerProvider) {
        repository = retrofitRepository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // Gives the view its presenter before any request can run; progress stays visible until a
        // request method calls hideProgress().
        view.setPresenter(this);
        view.showProgress();

    }

    @Override
    public void execute2() {

    }

    @Override
    public void cancelRequest(HashMap<String, Object> params) {
        // Unsubscribes any earlier call still in flight so its observer never updates the view
        // after this cancel starts.
        subscriptions.clear();
        if (view != null) {
            // Progress is hidden as the request starts, not when its result arrives.
            view.hideProgress();
            // Work runs on the computation scheduler; observeOn moves the callbacks to the
            // main-thread scheduler so the view calls below run there.
            Subscription subscription = repository.cancelRepairRequest(params)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A thrown error resets the view to its empty state and shows the
                            // generic text as an error.
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }

                        @Override
                        public void onNext(Object o) {
                            // onNext receives Object, so any emission that is not a
                            // AlrelioResponse throws ClassCastException here.
                            handleResponse((AlrelioResponse) o);
                        }

                        public void handleResponse(AlrelioResponse response) {
                            // A response with isSuccess false shows the server message as an error;
                            // a thrown error produces the generic message.
                            if (response.isSuccess()) {
                                view.showEmpty();
                                view.showMessage("Service cancelled successfully", false);
                                // Only a successful cancel leaves the screen; a failure response
                                // stays here with the server message.
                                view.goToHomeAfterCancel();
                            } else {
                                view.showEmpty();
                                view.showMessage(response.getMsg(), true);
                            }
                        }
                    });
            // Registered so the next request method's clear() can cancel it.
            subscriptions.add(subscription);
        }
    }

    /**
     * Sends params through repository.sendLogisticsDoc. Unlike the other methods, there is no view
     * null check.
     */
    @Override
    public void sendLogisticsDoc(HashMap<String, Object> params) {
        Logger.d("sendEmail called");
        // Cancels any pending call from the other methods, including an unfinished details load.
        subscriptions.clear();

        Subscription subscription = repository.sendLogisticsDoc(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("sendEmail call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("sendEmail call in error : " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    // Server messages are shown whether or not the call succeeded; the error flag
                    // is the inverse of success. For example, isSuccess true gives
                    // showMessage(msg, false) and dismissEmailDialogIfSent(true).
                    public void handleResponse(AlrelioResponse response) {
                        // Serialises the whole response with a new Gson instance just for the
                        // debug log.
                        Logger.d("onNext : " + new Gson().toJson(response));
                        if (response.isSuccess()) {
                            view.showMessage(response.getMsg(), false);
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                        // Passes the success flag so the view decides whether the e-mail dialog
                        // closes; on failure it stays open beside the error message.
                        view.dismissEmailDialogIfSent(response.isSuccess());
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void loadRequestDetails(HashMap<String, Object> params) {
        // Drops any pending cancel or send call before the details load begins.
        subscriptions.clear();
        if (view != null) {
            view.hideProgress();
            Subscription subscription = repository.getRequestDetails(params)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("Something went wrong", true);
                            Logger.e(e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((AlrelioResponse<RequestDetails>) o);
                        }

                        public void handleResponse(AlrelioResponse<RequestDetails> response) {
                            // The data is shown without checking isSuccess; only onError produces
                            // the error message.
                            view.showRequestDetails(response.getData());
                        }
                    });
            subscriptions.add(subscription);
        }
    }
}
