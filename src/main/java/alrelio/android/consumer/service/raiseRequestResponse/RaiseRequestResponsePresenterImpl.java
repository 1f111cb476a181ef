/*
 * Presenter for the request response screen. It stores the repository, the scheduler provider and
 * a fresh subscription set, then registers itself with the view and puts the view into its
 * progress state.
 */
package alrelio.android.consumer.service.raiseRequestResponse;

import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class RaiseRequestResponsePresenterImpl implements
    RaiseRequestResponseContract.RaiseRequestResponsePresenter {

  private RaiseRequestResponseContract.RaiseRequestResponseView view;
  private AlrelioRepository repository;
  private SchedulerProvider schedulerProvider;
  private CompositeSubscription subscriptions;

  /**
   * All fields are set before setPresenter and showProgress run. By the time the view loads, it
   * already holds this presenter.
   */
  public RaiseRequestResponsePresenterImpl(AlrelioRepository repository,
      RaiseRequestResponseContract.RaiseRequestResponseView view,
      SchedulerProvider schedulerProvider) {
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;

    this.view = view;
    this.subscriptions = new CompositeSubscription();

    // Because the presenter registers itself here, callers only construct it and never call
    // setPresenter themselves.
    this.view.setPresenter(this);
    this.view.showProgress();
  }

  @Override
  public void execute() {

  }
}
