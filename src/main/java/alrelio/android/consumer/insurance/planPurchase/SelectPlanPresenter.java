/*
 * Registers itself with the select-plan view and shows progress on creation, but makes no requests
 * itself. unsubscribe cancels everything in its composite, which this class never adds to.
 */
package alrelio.android.consumer.insurance.planPurchase;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

import rx.subscriptions.CompositeSubscription;

public class SelectPlanPresenter implements SelectPlanContract.Presenter {

    AlrelioRepository repository;
    SelectPlanContract.View view;
    SchedulerProvider provider;
    CompositeSubscription subscriptions;

    public SelectPlanPresenter(AlrelioRepository repository, SelectPlanContract.View view, SchedulerProvider provider) {
        this.repository = repository;
        this.view = view;
        this.provider = provider;
        this.subscriptions = new CompositeSubscription();

        view.showData(this);
        // Progress shown here is not hidden anywhere in this class.
        view.showProgress();
    }


    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
