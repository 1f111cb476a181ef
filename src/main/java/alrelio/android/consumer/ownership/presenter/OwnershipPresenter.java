/*
 * Keeps the repository, scheduler provider and view passed in, plus a CompositeSubscription
 * created for each presenter.
 */
package alrelio.android.consumer.ownership.presenter;

import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Holds the repository, the schedulers and the view it reports to, with one CompositeSubscription
 * for its requests.
 */
public class OwnershipPresenter implements OwnershipContract {

    private final AlrelioRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final OwnershipContract.OwnershipView view;
    private final CompositeSubscription subscriptions;

    public OwnershipPresenter(AlrelioRepository repository, SchedulerProvider schedulerProvider,
                              OwnershipContract.OwnershipView view) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every request added so far but leaves the composite usable, so
        // requests added after this call still run, whereas CompositeSubscription.unsubscribe
        // would refuse later additions.
        subscriptions.clear();
    }
}
