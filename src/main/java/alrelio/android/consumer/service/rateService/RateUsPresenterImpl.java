/*
 * Sends one rating at a time through the repository and turns the reply into calls on the view.
 * Building the presenter registers it with the view. submitRating then starts the call on the io
 * scheduler and delivers the result on the main thread. All calls share one CompositeSubscription,
 * which submitRating and unsubscribe clear.
 */
package alrelio.android.consumer.service.rateService;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Sends the rating of a completed service request (ConsumerServicerequestFeedback/rateServiceRequest)
 * and reports the outcome to the view.
 */
public class RateUsPresenterImpl implements RateUsContract.RateUsPresenter {

    private final AlrelioRepository repository;
    private final RateUsContract.RateUsView view;
    private final SchedulerProvider schedulerProvider;
    /**
     * Holds at most the latest rating call, because submitRating clears it before adding a new
     * one.
     */
    private final CompositeSubscription subscriptions;

    public RateUsPresenterImpl(AlrelioRepository repository, RateUsContract.RateUsView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void submitRating(RateUsRequest rateUsRequest) {
        // Cancels a rating call that is still pending, so its reply no longer reaches the view.
        subscriptions.clear();
        view.showProgress();
        // The network work runs on the io scheduler and the callbacks on the main thread, so the
        // view can be updated inside them.
        Subscription subscription = repository.submitRating(rateUsRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows a generic retry message; the error text is only
                        // logged.
                        Logger.e("rateServiceRequest call in error : " + e.getMessage());
                        view.hideProgress();
                        view.showMessage("Please retry", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse response) {
                        view.hideProgress();
                        // Only a successful reply closes the screen, through onRatingSubmitted.
                        if (response.isSuccess()) {
                            view.onRatingSubmitted("Thank you for rating");
                        } else {
                            // A rejected rating shows the server's message, or "Please retry" when
                            // that message is null or empty, and the screen stays open.
                            view.showMessage(TextUtils.isEmpty(response.getMsg()) ? "Please retry" : response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Drops any pending reply; the activity calls this from onDestroy.
        subscriptions.clear();
    }
}
