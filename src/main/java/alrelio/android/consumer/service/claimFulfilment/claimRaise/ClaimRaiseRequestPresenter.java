/*
 * Drives the claim-raising screen. It fetches attachments and damage types, raises a claim and
 * updates the consumer profile through the repository, then reports each outcome to the view.
 * Every request is subscribed on the computation scheduler, delivers its results on the
 * main-thread scheduler, and has its Subscription stored in one shared CompositeSubscription.
 * raiseClaimRequest, loadDamageTypes and updateConsumerProfile clear that composite before
 * subscribing, so starting one of them unsubscribes any request still pending; loadAttachments
 * does not clear it. The constructor registers this presenter with the view and calls
 * showProgress, so the view must accept those calls when the presenter is built.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.Observer;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.claimFulfilment.DamageResponse;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ClaimRaiseRequestPresenter implements ClaimRaiseContract.ClaimApi {

  private AlrelioRepository repository;
  private ClaimRaiseContract.ClaimPresenter view;
  private SchedulerProvider schedulers;
  /**
   * Collects every live request started here; clear() unsubscribes and removes them all, which
   * stops an older request's callbacks once a clearing method starts a new one.
   */
  private CompositeSubscription subscriptions;


  public ClaimRaiseRequestPresenter(AlrelioRepository repository, ClaimRaiseContract.ClaimPresenter view, SchedulerProvider schedulers) {

    this.repository = repository;
    this.view = view;
    this.schedulers = schedulers;
    this.subscriptions = new CompositeSubscription();


    // The view receives this instance first so it can call back into it, then enters its progress
    // state until loadDamageTypes calls hideProgress.
    this.view.setPresenter(this);

    this.view.showProgress();
  }

  @Override
  public void execute() {
    // Only cancels: every pending request in the composite is unsubscribed and nothing new is
    // started.
    subscriptions.clear();
  }

  @Override
  public void loadAttachments(HashMap<String, Object> params) {
    Logger.d("getBillDocuments called");
    // The composite is not cleared first, so this request runs alongside whatever is already
    // pending and is added to the same set.
    Subscription subscription = this.repository.getAttachments(params)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ArrayList<AttachFile>>>() {
              @Override
              public void onCompleted() {

                Logger.d("getBillDocuments call completed");

              }

              @Override
              public void onError(Throwable e) {

                // The error path shows the generic message but makes no showEmpty call, unlike the
                // other requests in this presenter.
                view.showMessage("Something went wrong", true);
                Logger.e("getBillDocuments call in error : " + e.getMessage());
              }

              @Override
              public void onNext(AlrelioResponse<ArrayList<AttachFile>> response) {

                // A new Gson instance serializes the payload for the debug log each time a
                // response arrives.
                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response.getData()));
                // A response whose success flag is false is dropped silently; the view is only
                // told about successful attachment lists.
                if (response.isSuccess()) {

                  Logger.d("getBillDocuments call successful");
                  view.onAttachmentsLoaded(response.getData());
                }
              }
            });
    this.subscriptions.add(subscription);
  }


  @Override
  public void raiseClaimRequest(HashMap<String, Object> params) {
    Logger.d("raiseClaimRequest called");
    // The loading label goes up before pending requests are cleared, and showEmpty in onCompleted
    // or onError takes the view out of that state.
    view.showLoading("Raising claim");
    subscriptions.clear();

    Subscription subscription = this.repository.raiseClaimRequest(params)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ConsumerClaimRequest>>() {
              @Override
              public void onCompleted() {

                view.showEmpty();
                Logger.d("raiseClaimRequest call completed");

              }

              @Override
              public void onError(Throwable e) {

                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("raiseClaimRequest call in error : " + e.getMessage());
              }

              @Override
              public void onNext(AlrelioResponse<ConsumerClaimRequest> response) {

                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response.getData()));
                if (response.isSuccess()) {

                  Logger.d("raiseClaimRequest call successful");
                  view.onClaimCreated(response.getData());
                } else {
                  // Unsuccessful responses use the server message, or the fixed text when that
                  // message is null or empty; e.g. a blank msg yields "Couldn't raise request".
                  view.onFailure(TextUtils.isEmpty(response.getMsg()) ? "Couldn't raise request" : response.getMsg());
                }
              }
            });
    this.subscriptions.add(subscription);
  }

  @Override
  public void loadDamageTypes(HashMap<String, Object> map) {

    Logger.d("getDamageTypes called");
    // This is the only method that hides the progress shown by the constructor.
    view.hideProgress();
    this.subscriptions.clear();


    Subscription subscription = this.repository.getDamageReports(map)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ArrayList<DamageResponse>>>() {
              @Override
              public void onCompleted() {

                Logger.d("getDamageTypes call completed");
                view.showEmpty();


              }

              @Override
              public void onError(Throwable e) {

                view.showMessage("Something went wrong", true);
                Logger.d("getDamageTypes call in error: " + e.getMessage());
                view.showEmpty();
              }

              @Override
              public void onNext(AlrelioResponse<ArrayList<DamageResponse>> response) {

                // The whole response, not only its data, is serialized for the log here.
                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response));
                if (response.isSuccess()) {

                  Logger.d("getDamageTypes call successful");
                  // Unsuccessful responses reach the view only through the showEmpty that follows
                  // in onCompleted.
                  view.onDamageLoaded(response.getData());
                }

              }
            });

    this.subscriptions.add(subscription);
  }

  @Override
  public void updateConsumerProfile(HashMap<String, Object> updateMobileInput) {
    Logger.d("updateAlternateMobileNumber called");
    view.showLoading("Raising Claim");
    // Clearing here also cancels a damage-type or claim request that is still running.
    this.subscriptions.clear();


    Subscription subscription = this.repository.updateConsumerProfile(updateMobileInput)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<Consumer>>() {
              @Override
              public void onCompleted() {

                Logger.d("updateAlternateMobileNumber call completed");
                view.showEmpty();

              }

              @Override
              public void onError(Throwable e) {

                view.showMessage("Something went wrong", true);

                Logger.e("updateAlternateMobileNumber call in error  : " + e.getMessage());
                view.showEmpty();
              }

              @Override
              public void onNext(AlrelioResponse<Consumer> response) {

                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response));
                // The success flag is passed through with the data, so the view handles both
                // outcomes itself instead of this callback filtering failures.
                view.onUserUpdated(response.isSuccess(), response.getData());
              }
            });

    this.subscriptions.add(subscription);
  }

}
