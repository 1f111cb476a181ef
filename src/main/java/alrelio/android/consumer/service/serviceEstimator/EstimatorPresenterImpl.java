/*
 * Fetches reported issues and price estimates through the repository and hands the results to the
 * estimator view. Each request runs on the computation scheduler, delivers on the main thread, and
 * keeps its subscription in one CompositeSubscription shared by both request methods, which
 * execute2 empties. The constructor registers this presenter with the view and shows progress, and
 * both request methods hide it again before subscribing. A new getIssues call cancels the previous
 * issues request, while price requests are not tracked one by one.
 */
package alrelio.android.consumer.service.serviceEstimator;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;
import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.serviceEstimator.models.PriceModel;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class EstimatorPresenterImpl implements ServiceEstimatorContract.EstimatorPresenter {

    private final AlrelioRepository repository;
    private ServiceEstimatorContract.EstimatorView view;
    /**
     * Holds every request subscription so execute2 can cancel them together; once it is
     * unsubscribed, RxJava unsubscribes anything added later straight away, so requests made after
     * execute2 never deliver.
     */
    private CompositeSubscription subscriptions;
    /**
     * The latest issues request, remembered so the next getIssues call can take it out of
     * subscriptions.
     */
    private Subscription issuesSubscription;
    private SchedulerProvider schedulers;

    public EstimatorPresenterImpl(AlrelioRepository repository,
                                  ServiceEstimatorContract.EstimatorView view,
                                  SchedulerProvider scheduler) {
        this.repository = repository;
        this.view = view;
        this.schedulers = scheduler;
        subscriptions = new CompositeSubscription();
        // The view receives its presenter here, so it can call getIssues or getPriceEstimate as
        // soon as construction finishes.
        this.view.showData(this);
        this.view.showProgress();

    }

    @Override
    public void getIssues(HashMap<String, Object> requestData) {
        Logger.d("getIssues called");
        view.hideProgress();
        // CompositeSubscription.remove also unsubscribes the entry it removes, so an issues
        // request still in flight is cancelled and cannot deliver stale issues after the new one
        // starts.
        if (issuesSubscription != null) {
            subscriptions.remove(issuesSubscription);
        }
        Subscription subscription = repository.getIssuesForRequest(requestData)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        // The raw Observer receives Object; this cast checks only the
                        // AlrelioResponse class, not its type argument.
                        handleResponse((AlrelioResponse<ArrayList<Issue>>) response);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("getIssues call completed");
                        // Runs after onNext, so showEmpty follows showIssues on success, and it is
                        // the only callback update the view gets when the response reports
                        // failure.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted never runs after onError, so showEmpty has to be called here
                        // as well.
                        view.showMessage("Something went wrong", true);
                        Logger.e("getIssues call in error : " + e.getMessage());
                        e.printStackTrace();
                        view.showEmpty();
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Issue>> response) {
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        // An unsuccessful response shows nothing here; the user sees only the
                        // empty state set in onCompleted.
                        if (response.isSuccess()) {
                            Logger.i("getIssues call successful");
                            view.showIssues(response.getData());
                        }
                    }
                });
        issuesSubscription = subscription;
        subscriptions.add(subscription);
    }

    @Override
    public void getPriceEstimate(HashMap<String, Object> priceRequest) {
        view.hideProgress();
        // subscribeOn governs where the upstream subscription runs wherever it sits in the chain,
        // so putting observeOn first still gives work on the computation scheduler and delivery on
        // the main thread.
        Subscription subscription = repository.getPriceEstimate(priceRequest)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<PriceModel>) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                        view.showEmpty();
                    }

                    public void handleResponse(AlrelioResponse<PriceModel> response) {
                        // Runs before the success check, so every response, successful or not,
                        // switches the view to its empty state first.
                        view.showEmpty();
                        if (response.isSuccess()) {
                            if (view != null) {
                                view.setPriceCard(response.getData().getPriceCard());
                                view.showPriceEstimate();
                            }
                        }
                    }
                });
        // Not kept in a field, so overlapping price requests all stay live and each successful one
        // updates the view.
        subscriptions.add(subscription);

    }

    @Override
    public void execute2() {
        // Unsubscribes every request that getIssues and getPriceEstimate added.
        subscriptions.unsubscribe();
    }
}
