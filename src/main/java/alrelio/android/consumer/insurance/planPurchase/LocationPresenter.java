/*
 * Loads the list of states from the repository and hands it to the view, with a placeholder entry
 * put first. The request runs on the computation scheduler and its result is delivered on the main
 * thread. Every fetch goes into one composite subscription, so unsubscribe cancels all of them
 * together.
 */
package alrelio.android.consumer.insurance.planPurchase;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.insurance.models.State;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class LocationPresenter implements LocationContract.Presenter{
    private LocationContract.View2 view;
    private AlrelioRepository repository;
    private SchedulerProvider provider;
    private CompositeSubscription subscriptions;

    /**
     * Registers with the view and starts progress; the view then asks for the states, which are
     * loaded only when fetchStates is called.
     */
    public LocationPresenter(LocationContract.View2 view, AlrelioRepository repository, SchedulerProvider provider) {
        this.view = view;
        this.repository = repository;
        this.provider = provider;
        subscriptions = new CompositeSubscription();

        view.showData(this);
        view.showProgress();
        view.loadStates();
    }

    @Override
    public void unsubscribe() {
        // Once this runs, the composite stays unsubscribed, and RxJava unsubscribes anything added
        // to it later at once, so a later fetchStates on this presenter delivers nothing.
        subscriptions.unsubscribe();
    }

    @Override
    public void fetchStates() {
        // The position of subscribeOn in the chain does not matter: the fetch runs on computation
        // either way, while observeOn moves onNext and onError to the main thread.
        Subscription subscription = repository
                .getStates()
                .observeOn(provider.mainThread())
                .subscribeOn(provider.computation())
                .subscribe(new Observer<AlrelioResponse<ArrayList<State>>>() {
                    @Override
                    public void onNext(AlrelioResponse<ArrayList<State>> arrayListAlrelioResponse) {
                        handleStatesResponse(arrayListAlrelioResponse);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is checked for null on both paths, and the error is logged
                        // whether or not a view is present.
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                        Logger.e(e.getMessage());
                    }

                    public void handleStatesResponse(AlrelioResponse<ArrayList<State>> response) {
                        if (view != null) {
                            // The view is set empty before the success check, so a response that
                            // is not a success leaves an empty view and shows no message.
                            view.showEmpty();
                            if (response.isSuccess()) {
                                ArrayList<State> states = response.getData();
                                // The response list itself gets a placeholder with id -1 at index
                                // 0, so the real states start at position 1; for example, [A, B]
                                // becomes [Select location, A, B].
                                states.add(0, new State("Select location", -1));
                                view.showStates(states);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
