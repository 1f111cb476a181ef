/*
 * Deletes a consumer product and fetches the plan groups, reporting to the plan view on the main
 * thread. The constructor registers itself with the view through showData and then shows progress.
 * A delete clears the tracked subscriptions and adds its own, so a newer delete cancels an
 * unfinished one. The plan-group request is not added to the set. A successful delete clears the
 * view, shows the server's message as a non-error and then calls onDeviceDeleted.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * ProductActionsPresenter deletes a consumer product and fetches plan groups
 * <p>
 */
public class ProductActionsPresenter implements MyDeviceDetailsContract.PlanPresenter {

    private final AlrelioRepository repository;
    MyDeviceDetailsContract.PlanView view;
    private SchedulerProvider schedulers;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Instantiates a new Plan presenter.
     *
     * @param repository the repository
     * @param view       the view
     * @param schedulers the schedulers
     */
    public ProductActionsPresenter(AlrelioRepository repository, MyDeviceDetailsContract.PlanView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.showData(this);
        this.view.showProgress();

    }


    @Override
    public void unsubscribe() {

    }

    /**
     * Deletes the consumer product
     *
     * @param body the body
     */
    @Override
    public void deleteConsumerProduct(HashMap<String, Object> body) {
        // The clear runs before the null check, so earlier requests are cancelled even when no new
        // request is sent.
        subscriptions.clear();
        // With no view attached, no delete request is sent at all.
        if (view != null) {
            view.hideProgress();

            // The caller's body goes to deleteConsumerProduct as it is. The body's keys are
            // whatever the caller put there.
            Subscription subscription = repository.deleteConsumerProduct(body)
                    .subscribeOn(schedulers.computation())
                    .observeOn(schedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object s) {
                            // Every emitted item is cast to AlrelioResponse. Any other type throws
                            // ClassCastException inside onNext.
                            handleDeleteResponse((AlrelioResponse) s);
                        }

                        @Override
                        public void onCompleted() {
                            com.orhanobut.logger.Logger.d("On Completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error shows only the generic message. The view is not
                            // cleared and onDeviceDeleted is not called.
                            if (view != null) {
                                view.showMessage("Something went wrong", true);
                            }
                            com.orhanobut.logger.Logger.d("On Error  : " + e.getMessage());
                        }

                        /**
                         * Handle response.
                         *
                         * @param AlrelioResponse the delete response
                         */
                        public void handleDeleteResponse(AlrelioResponse AlrelioResponse) {
                            com.orhanobut.logger.Logger.i("On Response " + new com.google.gson.Gson().toJson(AlrelioResponse));
                            if (view != null) {
                                // A successful reply clears the view and shows the server message as a
                                // non-error; any other reply shows the message as an error.
                                if (!AlrelioResponse.isSuccess()) {
                                    view.showMessage(AlrelioResponse.getMsg(), true);
                                    return;
                                }
                                view.showEmpty();
                                view.showMessage(AlrelioResponse.getMsg(), false);
                                // onDeviceDeleted is reached only after a successful reply, and
                                // after the success message has been handed to the view.
                                view.onDeviceDeleted();
                            }
                        }

                    });

            // Tracking the subscription lets the next deleteConsumerProduct call cancel it through
            // clear.
            subscriptions.add(subscription);


        }

    }

    @Override
    public void fetchEligiblePlans(HashMap<String, Object> param) {
        // Unlike deleteConsumerProduct, this method does not check the view before the request and
        // does not keep the subscription. Clearing in deleteConsumerProduct therefore does not
        // cancel it.
        repository.getPlanGroups(param)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onNext(AlrelioResponse response) {
                        // The list's element type is not checked at run time. A payload of another
                        // type fails only when showPlans or the view uses the elements.
                        handlePlanGroupsResponse((AlrelioResponse<ArrayList<PlanGroup>>) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                    }

                    public void handlePlanGroupsResponse(AlrelioResponse<ArrayList<PlanGroup>> response) {

                        // A failure reply shows nothing, and the empty onCompleted does not clear
                        // the view either.
                        if (response.isSuccess()) {
                            ArrayList<PlanGroup> planGroups = response.getData();

                            if (view != null) {
                                com.orhanobut.logger.Logger.i("Fetch plans groups completed");
                                view.showPlans(planGroups);
                            }
                        }
                    }
                });
    }
}
