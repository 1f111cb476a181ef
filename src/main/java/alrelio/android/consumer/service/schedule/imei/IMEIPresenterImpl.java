/*
 * Sends an IMEI check to the repository and reports the outcome to the view. The constructor
 * registers itself with the view and triggers showProgress. Each validateSerialNumber call cancels
 * any earlier request, marks the view busy, runs the repository call on the computation scheduler
 * and delivers results on the main thread. A successful response calls onIMEIValidated and a
 * failed one shows the server's message, while completion or error re-enables the view; execute2
 * cancels whatever is pending.
 */
package alrelio.android.consumer.service.schedule.imei;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.Observer;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Presenter that validates the IMEI entered in {@link IMEIFragment}.
 */

public class IMEIPresenterImpl implements IMEIContract.IMEIPresenter {

    private IMEIContract.IMEIView view;
    private CompositeSubscription subscriptions;

    private AlrelioRepository repository;
    private SchedulerProvider scheduler;

    public IMEIPresenterImpl(AlrelioRepository repository, IMEIContract.IMEIView view, SchedulerProvider scheduler) {
        this.repository = repository;
        this.scheduler = scheduler;

        subscriptions = new CompositeSubscription();
        this.view = view;
        // The view receives the presenter only here, and showProgress touches its widgets, so the
        // view must already be bound when this constructor runs.
        this.view.setPresenter(this);
        view.showProgress();
    }

    @Override
    public void execute2() {
        // Unsubscribes any pending request so no callback reaches a view that is going away; after
        // clear the composite still accepts new subscriptions.
        subscriptions.clear();
    }

    @Override
    public void validateSerialNumber(HashMap<String, Object> params) {

        // Cancels an earlier request still in flight, so at most one validation reports back to
        // the view.
        subscriptions.clear();
        Logger.d("validateSerialNumber called");

        view.hideProgress();

        Subscription subscription = repository
                .validateSerialNumber(params)
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onNext(AlrelioResponse alrelioResponse) {
                        handleResponse(alrelioResponse);
                    }

                    @Override
                    public void onCompleted() {
                        view.showEmpty();
                        Logger.d("validateSerialNumber call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user sees a generic message, while the exception text goes only to
                        // the log.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.e("validateSerialNumber call in error : " + e.getLocalizedMessage());
                    }

                    public void handleResponse(AlrelioResponse alrelioResponse) {
                        Logger.d("onNext : " + new Gson().toJson(alrelioResponse));

                        // On success the view stores the IMEI and navigates; otherwise the
                        // response's getMsg text is shown as an error.
                        if (alrelioResponse.isSuccess()) {
                            view.onIMEIValidated();
                        } else {
                            view.showMessage(alrelioResponse.getMsg(), true);
                        }
                    }
                });

        // Kept so the next call's subscriptions.clear() sees it.
        subscriptions.add(subscription);
    }


}
