/*
 * Drives the row-by-row plan activation screen. On construction it registers itself with the view
 * and calls requestDefaultDevice. Activation and payable-amount requests go to the repository on
 * the computation scheduler. Their results reach the view callbacks on the main thread. Each
 * subscription made is collected in one CompositeSubscription.
 */
package alrelio.android.consumer.insurance.planActivation;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.android.consumer.data.models.ConsumerProduct;

class ActivatePlansPresenter implements ActivatePlansContract.Presenter {

  private final AlrelioRepository repository;
  private ActivatePlansContract.View2 view;
  private SchedulerProvider schedulerProvider;
  /**
   * Collects each activation and payable-amount subscription as it is made.
   */
  private CompositeSubscription subscriptions;

  ActivatePlansPresenter(AlrelioRepository repository, ActivatePlansContract.View2 view, SchedulerProvider schedulerProvider) {

    this.repository = repository;
    this.view = view;
    this.schedulerProvider = schedulerProvider;
    this.subscriptions = new CompositeSubscription();

    // The view gets this presenter before requestDefaultDevice, so it already holds a presenter
    // when that request arrives.
    view.showData(this);
    // The view receives requestDefaultDevice at creation, before any plan request is made.
    view.requestDefaultDevice();
  }

  @Override
  public void execute2() {
    // Empty
  }

  @Override
  public void loadDefaultDevice(HashMap<String, Object> query) {
    Logger.d("getDefaultDevice called");
    // Reads the product stored by Hawk under this key instead of calling the repository. It passes
    // the product to the view with no null check.
    ConsumerProduct product = Hawk.get("defaultDeviceProduct");
    view.showDefaultDevice(product);
  }

  @Override
  public void activateSelectedPlan(HashMap<String, Object> query, final PlanDetail planDetail, final int position) {

    Logger.d("activatePlans called");

    // subscribeOn runs the request on the computation scheduler. observeOn moves every callback to
    // the main thread, where view methods can touch widgets.
    Subscription subscription = repository.verifyAndActivatePlan(query)
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.mainThread())
        .subscribe(new Observer<AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>>>() {
          @Override
          public void onNext(AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>> arrayListAlrelioResponse) {
            handleActivationResponse(arrayListAlrelioResponse);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

            // On failure the view learns which plan and position failed, so that row alone can be
            // reset. Both messages of the throwable are logged first.
            if (view != null) {
              Logger.d(e.getLocalizedMessage());
              Logger.d(e.getMessage());
              view.showMessage("Something went wrong", true);
              view.showActivationError(planDetail, position);
            }
          }

          // Passes the response through without checking isSuccess. Judging the outer and per-plan
          // results is left to showActivationResult.
          void handleActivationResponse(AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>> response) {

            if (view != null) {
              view.showActivationResult(response, planDetail, position);
            }
          }
        });

    // Adding to the composite lets this activation be cancelled together with the other
    // subscriptions it holds.
    subscriptions.add(subscription);
  }

  @Override
  public void getPayableAmount(HashMap<String, Object> query) {

    // hideProgress runs before the request starts. showEmpty follows on every outcome: success,
    // unsuccessful response or error.
    view.hideProgress();

    Subscription subscription = repository.getPayableAmountForPlan(query)
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.mainThread())
        .subscribe(new Observer<AlrelioResponse<ConsumerPayableAmount>>() {
          @Override
          public void onNext(AlrelioResponse<ConsumerPayableAmount> consumerPayableAmountAlrelioResponse) {
            handlePayableAmountResponse(consumerPayableAmountAlrelioResponse);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.showMessage("Something went wrong", true);
            view.showEmpty();
          }

          void handlePayableAmountResponse(AlrelioResponse<ConsumerPayableAmount> response) {

            // showEmpty comes first so the waiting state ends even for an unsuccessful response.
            // In that case neither an amount nor a message is shown.
            view.showEmpty();

            if (response.isSuccess()) {
              // On success the whole response is serialized with Gson for the info log before the
              // amount is passed on.
              Logger.i(new Gson().toJson(response));
              view.showPayableAmount(response.getData());
            }
          }
        });

    subscriptions.add(subscription);
  }
}
