/*
 * Sends activation data for the first-boot view and reports the result back to it. The constructor
 * connects itself to the view and calls showProgress, so creating the presenter starts the view's
 * registration logic, and submitRegistration may be called from inside that call. Results arrive
 * on the main thread: onRegistrationFinished gets true for a successful response and false for a
 * failed response or an error.
 */
package alrelio.android.consumer.android.boot;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class FirstBootPresenterImpl implements FirstBootContract.FirstBootPresenter {


    private AlrelioRepository repository;
    private FirstBootContract.FirstBootView view;
    private SchedulerProvider scheduler;
    private CompositeSubscription subscriptions;

    public FirstBootPresenterImpl(AlrelioRepository repository,
                                  FirstBootContract.FirstBootView view,
                                  SchedulerProvider scheduler) {

        this.repository = repository;
        this.view = view;
        this.scheduler = scheduler;
        // Holds the pending submission so that a new submission can cancel it.
        subscriptions = new CompositeSubscription();

        // setPresenter must come before showProgress, because the views can reach
        // presenter.submitRegistration from showProgress.
        view.setPresenter(this);
        view.showProgress();
    }

    @Override
    public void execute2() {

    }

    @Override
    public void submitRegistration(HashMap<String, Object> params) {

        // clear unsubscribes and drops any earlier submission but leaves the CompositeSubscription
        // usable, so each presenter has at most one request in flight.
        subscriptions.clear();

        Subscription subscription = repository
                .submitActivationData(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRegistrationFinished(false);
                    }

                    public void handleResponse(AlrelioResponse response) {

                        // The server flag follows the response only when a non-empty serial was
                        // sent, so a failed response with a serial stores false. When there is no
                        // serial, the flag keeps its earlier value.
                        if (params.get("Serial") != null && !params.get("Serial").equals(""))
                            AppPreferences.getInstance().putBoolean("WarrantyRegisteredOnServer", response.isSuccess());


                        // Success and failure both reach the view, and errors are reported to it
                        // as a failure.
                        if (response.isSuccess()) {
                            view.onRegistrationFinished(response.isSuccess());
                        } else {
                            view.onRegistrationFinished(false);
                        }
                    }
                });

        // Added so that the next submitRegistration call can cancel this request.
        subscriptions.add(subscription);
    }
}
