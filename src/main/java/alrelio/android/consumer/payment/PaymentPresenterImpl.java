/*
 * Runs the payment screen's requests. The constructor gives itself to the view through showData
 * and shows progress. Each request method then hides the progress, clears earlier subscriptions,
 * and runs a repository call on the io scheduler, with results delivered on the main thread.
 * verifyPayment turns the response's success flag into showPaymentSuccess or showPaymentFailure,
 * and loadConsumerProfile passes the consumer, or null, to showConsumerProfile. Because each call
 * clears the CompositeSubscription before adding its own, only one request is tracked at a time.
 */
package alrelio.android.consumer.payment;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter {


    PaymentContract.PaymentView view;
    private final AlrelioRepository repository;
    /**
     * Holds the current request; clear() unsubscribes it, so starting either request cancels the
     * other if it is still running.
     */
    private CompositeSubscription subscriptions;
    private SchedulerProvider schedulerProvider;
    /**
     * Fixed at construction and used only by loadConsumerProfile.
     */
    int consumerId;


    public PaymentPresenterImpl(AlrelioRepository alrelioRepository, PaymentContract.PaymentView view, SchedulerProvider schedulerProvider, int consumerId) {
        repository = alrelioRepository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.consumerId = consumerId;
        // Progress is shown here and hidden as soon as a request method is called, not when that
        // request's result arrives.
        this.view.showData(this);
        this.view.showProgress();
    }


    @Override
    public void verifyPayment(HashMap<String, Object> params) {

        view.hideProgress();
        // Clearing first unsubscribes any earlier call, so its late result never reaches the view.
        subscriptions.clear();
        Subscription paymentStatus = repository.getPaymentStatus(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    // Left empty because onResponse already calls showEmpty for each response.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends in the same showEmpty state as a response, and the message
                        // is shown on top of it.
                        view.showEmpty();
                        view.showMessage("Unable to verify Payment Status", true);
                    }

                    @Override
                    public void onNext(Object alrelioResponse) {
                        // The emitted object is cast to AlrelioResponse, so any other type throws
                        // ClassCastException here.
                        onResponse((AlrelioResponse) alrelioResponse);
                    }

                    public void onResponse(AlrelioResponse alrelioResponse) {
                        view.showEmpty();
                        if (alrelioResponse.isSuccess()) {
                            Logger.d("SUCCESS");
                            view.showPaymentSuccess();
                        } else {
                            Logger.d("FAILED");
                            view.showPaymentFailure();
                        }
                    }
                });
        subscriptions.add(paymentStatus);

    }


    /**
     * Required by the inherited Callback contract; this presenter does no work here.
     */
    @Override
    public void execute2() {

    }

    @Override
    public void loadConsumerProfile() {
        view.hideProgress();
        subscriptions.clear();
        Subscription apiCall = repository.getConsumerById(consumerId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("getConsumerProfile call completed");
                        // Unlike verifyPayment, a successful profile load calls showEmpty in
                        // onCompleted, after onNext has already shown the profile.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("getConsumerProfile call in error : " + e.getLocalizedMessage());
                        e.printStackTrace();
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(Object alrelioResponse) {
                        // Because of erasure the generic part of this cast is not checked, so a
                        // wrong payload type only fails where getData's result is used as a
                        // Consumer.
                        onResponse((AlrelioResponse<Consumer>) alrelioResponse);
                    }

                    public void onResponse(AlrelioResponse<Consumer> response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        if (response.isSuccess()) {
                            Consumer data = response.getData();
                            view.showConsumerProfile(data);
                        } else {
                            // An unsuccessful response still calls showConsumerProfile, with null,
                            // so the view receives a null consumer in that case.
                            view.showConsumerProfile(null);
                        }
                    }
                });

        // Kept so that the next request's clear() can cancel this one.
        subscriptions.add(apiCall);
    }
}
