/*
 * Backs the plan activation screen with four repository calls: updating a device, checking
 * purchase eligibility, activating plans, and fetching the default device when Hawk holds none.
 * Every result is posted to the view on the main thread, and each subscription is kept in one
 * CompositeSubscription. updateProduct and checkEligibility clear that composite first, cancelling
 * any call still running. execute2 unsubscribes it for good.
 */
package alrelio.android.consumer.insurance.planActivation;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.insurance.models.PurchaseEligibility;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class PlanActivationPresenter implements PlanActivationContract.Presenter {

  private PlanActivationContract.View2 view;
  private AlrelioRepository repository;
  private SchedulerProvider schedulerProvider;
  /**
   * clear() cancels what the composite holds and keeps it usable. After unsubscribe() in execute2,
   * RxJava unsubscribes any newly added subscription at once.
   */
  private CompositeSubscription subscriptions;

  public PlanActivationPresenter(PlanActivationContract.View2 view, AlrelioRepository repository, SchedulerProvider schedulerProvider) {

    this.view = view;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.subscriptions = new CompositeSubscription();

    view.showData(this);
    // Progress is shown as soon as the presenter is built, before any request is made.
    view.showProgress();
  }

  @Override
  public void execute2() {
    subscriptions.unsubscribe();
  }

  @Override
  public void activatePlans(HashMap<String, Object> query) {

    // hideProgress runs as the request starts, and showEmpty follows on every result and on error.
    view.hideProgress();

    // observeOn delivers results on the main thread. subscribeOn, though placed after it, still
    // runs the request on the computation scheduler.
    Subscription subscription = repository.verifyAndActivatePlan(query)
        .observeOn(schedulerProvider.mainThread())
        .subscribeOn(schedulerProvider.computation())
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
            view.showEmpty();
            view.showMessage("Something went wrong", true);
            Logger.e(e.getMessage());
          }

          // Success needs both the outer response and every inner result, at least one, to succeed.
          void handleActivationResponse(AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>> response) {

            Logger.i("Got activation results");

            view.showEmpty();
            if (response.isSuccess()) {

              AlrelioResponse<SoldPlan> failedResult = null;
              // Stops at the first failed inner result. Example: results success, failure, failure
              // set failedResult to the second one, and that is the message shown.
              for (AlrelioResponse<SoldPlan> result : response.getData()) {
                if (!result.isSuccess()) {
                  failedResult = result;
                  break;
                }
              }

              // A successful outer response with an empty list falls to the else branch.
              // failedResult stays null there, so the generic message is shown.
              if (failedResult == null && !response.getData().isEmpty()) {
                if (view != null) {
                  view.onPlansActivated();
                }

              } else {
                if (view != null) {
                  // An inner failure shows the failing result's own message.
                  view.showError(failedResult != null ? failedResult.getMsg() : "Something went wrong");
                }
              }

            } else {
              if (view != null) {
                // An outer failure shows the message carried by the whole response.
                view.showError(response.getMsg());
              }
            }
          }
        });

    subscriptions.add(subscription);
  }

  @Override
  public void loadDefaultDevice(HashMap<String, Object> query) {

    // A product Hawk holds under this key is shown at once with no request. Only a null value
    // triggers the network fetch.
    ConsumerProduct consumerProductDummy = Hawk.get("defaultDeviceProduct");
    if (consumerProductDummy == null) {

      view.hideProgress();

      // This call does not clear the composite first, unlike updateProduct and checkEligibility,
      // so it runs alongside any request already pending.
      Subscription subscription = repository.getConsumerProduct(query)
          .observeOn(schedulerProvider.mainThread())
          .subscribeOn(schedulerProvider.io())
          .subscribe(new Observer<AlrelioResponse<ConsumerProduct>>() {
            @Override
            public void onNext(AlrelioResponse<ConsumerProduct> consumerProductAlrelioResponse) {
              handleDefaultDeviceResponse(consumerProductAlrelioResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              view.showMessage("Something went wrong", true);
              e.printStackTrace();
              view.showEmpty();
            }

            void handleDefaultDeviceResponse(AlrelioResponse<ConsumerProduct> response) {
              view.showEmpty();
              // An unsuccessful response only ends the waiting state; no device and no message are
              // shown.
              if (response.isSuccess()) {
                ConsumerProduct consumerProduct = response.getData();
                view.showDefaultDevice(consumerProduct);
              }
            }
          });

      subscriptions.add(subscription);

    } else {
      view.showDefaultDevice(consumerProductDummy);
    }
  }

  @Override
  public void updateProduct(int consumerProductId, final HashMap<String, Object> params) {

    // Cancels every request this presenter still has running, including a pending activation,
    // before starting the update.
    subscriptions.clear();
    view.hideProgress();

    Subscription subscription = repository.addOrUpdateDevice(consumerProductId, params)
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.mainThread())
        .subscribe(new Observer<AlrelioResponse<ConsumerProduct>>() {
          @Override
          public void onNext(AlrelioResponse<ConsumerProduct> consumerProductAlrelioResponse) {
            handleProductResponse(consumerProductAlrelioResponse);
          }

          @Override
          public void onCompleted() {
            view.showEmpty();
          }

          @Override
          public void onError(Throwable e) {
            view.showEmpty();
            view.showMessage("Something went wrong", true);
            Logger.e(e.getMessage());
          }

          void handleProductResponse(AlrelioResponse<ConsumerProduct> response) {
            view.showEmpty();
            if (response.isSuccess()) {
              view.showProductDetails(response.getData());
            } else {
              view.showMessage("Something went wrong", true);
            }
          }
        });

    subscriptions.add(subscription);
  }

  @Override
  public void checkEligibility(int planId, String dateOfPurchase) {

    // PlanID, DateOfPurchase and getStatusMessage go to the repository as given. The date string
    // is passed on unconverted.
    HashMap<String, Object> query = new HashMap<>();
    query.put("PlanID", planId);
    query.put("DateOfPurchase", dateOfPurchase);
    query.put("getStatusMessage", true);

    // Clearing cancels an earlier check still running, so only the latest check can reach the
    // view.
    subscriptions.clear();
    view.hideProgress();

    Subscription subscription = repository.checkPurchaseEligibility(query)
        .observeOn(schedulerProvider.mainThread())
        .subscribeOn(schedulerProvider.io())
        .subscribe(new Observer<AlrelioResponse<PurchaseEligibility>>() {
          @Override
          public void onNext(AlrelioResponse<PurchaseEligibility> purchaseEligibilityAlrelioResponse) {
            handleEligibilityResponse(purchaseEligibilityAlrelioResponse);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.showMessage("Something went wrong", true);
            e.printStackTrace();
            view.showEmpty();
          }

          void handleEligibilityResponse(AlrelioResponse<PurchaseEligibility> response) {
            // Both branches end the waiting state. A failed check shows the generic message, not
            // the message carried by the response.
            if (response.isSuccess()) {
              // Eligibility ok
              view.showEmpty();
              view.showEligibility(response.getData());
            } else {
              // Eligibility failed
              view.showMessage("Something went wrong", true);
              view.showEmpty();
            }
          }
        });

    subscriptions.add(subscription);
  }
}
