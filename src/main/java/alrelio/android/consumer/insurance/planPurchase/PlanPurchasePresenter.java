/*
 * Drives the plan purchase screen through three independent fetches: plan groups, the payable
 * amount and the consumer product. Each fetch runs on a background scheduler and delivers on the
 * main thread. Each hides progress when its request starts; on a response it sets the view empty
 * and shows the data only if the response succeeded, and on an error it shows a generic message.
 * The product fetch is skipped when Hawk already holds a product under defaultDeviceProduct.
 */
package alrelio.android.consumer.insurance.planPurchase;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class PlanPurchasePresenter implements PlanPurchaseContract.Presenter {
  private final AlrelioRepository repository;
  private final PlanPurchaseContract.View2 view;
  private SchedulerProvider provider;
  private CompositeSubscription subscriptions;

  public PlanPurchasePresenter(AlrelioRepository repository, PlanPurchaseContract.View2 view,
      SchedulerProvider provider) {
    this.repository = repository;
    this.view = view;
    this.provider = provider;
    subscriptions = new CompositeSubscription();

    // The view gets this presenter and shows progress at once; each fetch method hides that
    // progress when it starts its request.
    view.showData(this);
    view.showProgress();

  }

  @Override
  public void unsubscribe() {
  }

  @Override
  public void fetchPlans(HashMap<String, Object> params) {
    // Progress is hidden when the request starts, not when it finishes.
    view.hideProgress();

    // Schedulers come from ServiceLocator.provideSettings() rather than the injected provider, so
    // swapping provider does not change where this fetch runs.
    Subscription subscription = this.repository
        .getPlanGroups(params)
        .subscribeOn(ServiceLocator.provideSettings().computation())
        .observeOn(ServiceLocator.provideSettings().mainThread())
        .subscribe(new Observer<AlrelioResponse<ArrayList<PlanGroup>>>() {
          @Override
          public void onNext(AlrelioResponse<ArrayList<PlanGroup>> planGroups) {
            handlePlansResponse(planGroups);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.showEmpty();
            view.showMessage("Something went wrong", true);
          }

          public void handlePlansResponse(AlrelioResponse<ArrayList<PlanGroup>> response) {
            view.showEmpty();
            if (response.isSuccess()) {
              ArrayList<PlanGroup> groups = response.getData();
              ArrayList<PlanDetail> plans = new ArrayList<>();
              // planIndex counts the plans taken so far, minus one, so groupIndex is the position
              // of the group's first plan in the flattened list. For example, if group A keeps 2
              // plans and group B keeps 3, A's plans get 0, B's get 2, and planIndex ends at 4.
              int planIndex = -1;

              for (int j = 0; j < groups.size(); j++) {
                PlanGroup group = groups.get(j);
                ArrayList<PlanDetail> planDetails = group.getPlanObject();
                // Each plan is tagged with the flattened-list position following the previous group's plans
                int groupIndex = planIndex + 1;
                // The condition holds exactly when the status is not 1, since -2 and 2 already
                // differ from 1. Groups with status 1 keep their plans' index as it was and do not
                // advance planIndex.
                if (group.getGroupStatus() != 1 || group.getGroupStatus() == -2 || group.getGroupStatus() == 2) {
                  for (int i = 0; i < planDetails.size(); i++) {

                    // This tags the PlanDetail objects inside each group in place, so the groups
                    // passed to showPlanGroups carry the indexes.
                    planDetails.get(i).setGroupIndex(groupIndex);
                    plans.add(planDetails.get(i));
                    planIndex++;
                  }
                }

              }

              Logger.i("Fetch Plans completed");

              // The groups are passed on, not the flattened plans list.
              if (view != null)
                view.showPlanGroups(groups);
            }
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void fetchPayableAmount(HashMap<String, Object> params) {
    // As with plans, progress is hidden as soon as the request is made.
    view.hideProgress();
    Subscription subscription = this.repository
        .getPayableAmountForPlan(params)
        .subscribeOn(provider.computation())
        .observeOn(provider.mainThread())
        .subscribe(new Observer<AlrelioResponse<ConsumerPayableAmount>>() {
          @Override
          public void onNext(AlrelioResponse<ConsumerPayableAmount> consumerPayableAmount) {
            handlePayableAmountResponse(consumerPayableAmount);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.showMessage("Something went wrong", true);
            view.showEmpty();
          }

          public void handlePayableAmountResponse(AlrelioResponse<ConsumerPayableAmount> response) {
            view.showEmpty();
            if (response.isSuccess()) {
              // The whole response is logged as JSON before the amount is shown.
              Logger.i(new Gson().toJson(response));
              view.showPayableAmount(response.getData());
            }
          }
        });
    subscriptions.add(subscription);
  }


  @Override
  public void fetchProduct(HashMap<String, Object> params) {

    // A product stored in Hawk takes priority, so no request is made once a default product is
    // saved.
    ConsumerProduct consumerProduct = (ConsumerProduct)Hawk.get("defaultDeviceProduct");
    if(consumerProduct == null) {
      view.hideProgress();

      Subscription subscription = this.repository
          .getConsumerProduct(params)
          .observeOn(provider.mainThread())
          .subscribeOn(provider.io())
          .subscribe(new Observer<AlrelioResponse<ConsumerProduct>>() {
            @Override
            public void onNext(AlrelioResponse<ConsumerProduct> productResponse) {
              handleProductResponse(productResponse);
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

            public void handleProductResponse(AlrelioResponse<ConsumerProduct> response) {
              view.showEmpty();
              if (response.isSuccess()) {
                ConsumerProduct consumerProduct = response.getData();
                view.showProduct(consumerProduct);
              }
            }
          });
      subscriptions.add(subscription);
    }else
    {
      // The stored product is shown directly, and progress is not hidden on this branch.
      view.showProduct(consumerProduct);
    }

  }

}
