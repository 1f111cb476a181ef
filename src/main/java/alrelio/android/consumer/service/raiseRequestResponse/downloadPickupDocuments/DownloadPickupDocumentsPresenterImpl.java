/*
 * Loads the pickup and drop logistics details for a service request and emails the pickup
 * documents, passing results to the documents view. Both calls follow the same path. Each shows
 * the loader, cancels whatever request is still pending, subscribes to the repository call on the
 * computation scheduler, delivers results on the main thread, and keeps the new subscription in
 * one shared set. Because the set is cleared before each call, only the newest fetch or email
 * request reports back to the view.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.PickupDropLogisticsDetails;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class DownloadPickupDocumentsPresenterImpl implements
    DownloadPickupDocumentsContract.DownloadPickupDocumentsPresenter {

  private DownloadPickupDocumentsContract.DownloadPickupDocumentsView view;
  private AlrelioRepository repository;
  private SchedulerProvider schedulerProvider;
  /**
   * Holds at most the latest request's subscription, since each call clears the set before adding
   * one.
   */
  private CompositeSubscription subscriptions;

  public DownloadPickupDocumentsPresenterImpl(AlrelioRepository repository,
      DownloadPickupDocumentsContract.DownloadPickupDocumentsView view,
      SchedulerProvider schedulerProvider) {
    this.view = view;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;

    // The set must exist before loadData runs, because the view may call
    // fetchPickupDropLogisticsDetails from inside that call.
    subscriptions = new CompositeSubscription();
    this.view.setPresenter(this);
    this.view.loadData();
  }

  @Override
  public void execute() {

  }

  @Override
  public void fetchPickupDropLogisticsDetails(HashMap<String, Object> params) {
    Logger.d("getPickupDropLogisticsDetails called");
    view.showLoader("Getting Details");
    // clear unsubscribes a pending fetch or email call, so its callbacks no longer reach the view.
    subscriptions.clear();
    Subscription subscription =
        this.repository.getPickupDropDetails(params).subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                new Observer<AlrelioResponse<PickupDropLogisticsDetails>>() {
                  @Override
                  public void onCompleted() {
                    Logger.d("getPickupDropLogisticsDetails call completed");
                    // On success, progress ends here, after onNext has delivered the data.
                    view.hideProgress();
                  }

                  @Override
                  public void onError(Throwable e) {
                    view.showMessage("Something went wrong", true);
                    Logger.e("getPickupDropLogisticsDetails call in error : " + e.getMessage());
                    view.hideProgress();
                  }

                  @Override
                  public void onNext(AlrelioResponse<PickupDropLogisticsDetails> response) {
                    Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                    // A response that is not successful delivers no data; the loader still hides
                    // on completion, and the list is left as it was.
                    if (response.isSuccess()) {
                      Logger.d("getPickupDropLogisticsDetails call successful");
                      view.showLogisticsDetails(response.getData());
                    }
                  }
                }
            );
    subscriptions.add(subscription);
  }

  @Override public void sendEmail(HashMap<String, Object> params) {
    Logger.d("sendEmail called");
    view.showLoader("Sending Email");
    // Clearing also cancels a detail fetch that is still running.
    subscriptions.clear();
    Subscription subscription =
        this.repository.sendLogisticsDoc(params).subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                new Observer<AlrelioResponse>() {
                  @Override public void onCompleted() {
                    Logger.d("sendEmail call completed");
                    view.hideProgress();
                  }

                  @Override public void onError(Throwable e) {
                    view.showMessage("Something went wrong", true);
                    Logger.e("sendEmail call in error : " + e.getMessage());
                    view.hideProgress();
                  }

                  @Override public void onNext(AlrelioResponse response) {
                    Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                    // Success and failure both reach the view with the server's message, and the
                    // view decides what to show.
                    view.onEmailSent(response.getMsg(), response.isSuccess());
                  }
                }
            );
    subscriptions.add(subscription);
  }
}
