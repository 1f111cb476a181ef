/*
 * Wires the schedule screen at construction time by storing its collaborators, registering itself
 * with the view and then calling the view's showProgress, where the view chooses its first screen.
 * setPresenter must come before showProgress so that the view already holds its presenter when
 * routing starts.
 */
package alrelio.android.consumer.service.schedule;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class ServiceModePresenter implements ScheduleContract.SchedulePresenter {

    private final AlrelioRepository repository;
    private ScheduleContract.ScheduleView view;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SchedulerProvider provider;
    String tag = "ServiceModePresenter";

    public ServiceModePresenter(AlrelioRepository repository, ScheduleContract.ScheduleView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.provider = schedulerProvider;
        subscriptions = new rx.subscriptions.CompositeSubscription();

        view.setPresenter(this);
        view.showProgress();
    }

    @Override
    public void execute() {

    }
}
