/*
 * Fetches plan details, service history and guide topics from the repository and pushes each
 * result to the view. Every load subscribes on the computation scheduler, delivers on the main
 * thread, and adds its subscription to one shared CompositeSubscription that execute2 cancels all
 * at once. The constructor hands itself to the view and shows progress, which loadServicesHistory
 * later hides. A failed call or an unsuccessful response gives the view a null list in place of
 * data.
 */
package alrelio.android.consumer.service.services;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.faqs.FAQPresenterImpl;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ServicesPresenter implements ServicesContract.Presenter{

    private SchedulerProvider schedulerProvider;
    String TAG = "ServicesPresenter";
    private CompositeSubscription subscriptions;
    private final AlrelioRepository repository;
    private ServicesContract.View2 view;

    public ServicesPresenter(AlrelioRepository repository, ServicesContract.View2 view, SchedulerProvider schedulerProvider){
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // The view gets the presenter before any load starts, and progress stays shown until
        // loadServicesHistory runs.
        view.showData(this);
        view.showProgress();
    }

    @Override
    public void execute2() {
        // With RxJava 1, an unsubscribed CompositeSubscription also unsubscribes anything added
        // later, so loads started after this are cancelled at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadTransactionsHistory(HashMap<String, Object> hashMap) {
        Logger.d("getTransactionsHistory called");
        Subscription subscription  = repository.getPlanDetails(hashMap)
                .subscribeOn(this.schedulerProvider.computation())
                .observeOn(this.schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        // Assumes the repository emits AlrelioResponse holding a PlanDetail list;
                        // the raw Observer leaves that unchecked.
                        handleTransactions((AlrelioResponse<ArrayList<PlanDetail>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("getTransactionsHistory call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("getTransactionsHistory call in error " + e.getMessage());
                        // An error yields both a message and the same null list an unsuccessful
                        // response gives.
                        view.showPlanDetails(null);
                    }

                    public void handleTransactions(AlrelioResponse<ArrayList<PlanDetail>> response) {
                        // The whole response is serialized with Gson only for logging, on every
                        // emission.
                        Logger.d("onNext : " + new Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.d("getTransactionsHistory call successful");
                            view.showPlanDetails(response.getData());
                        } else {
                            view.showPlanDetails(null);
                        }
                    }
                });
        subscriptions.add((subscription));
    }

    @Override
    public void loadServicesHistory(HashMap<String, Object> hashMap, final boolean refresh) {
        Logger.d("getServicesHistory called");
        // Progress is hidden as soon as the request starts, not when it returns.
        view.hideProgress();
        Subscription subscription  = repository.getServiceHistory(hashMap)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleServices((AlrelioResponse<ArrayList<ConsumerProduct>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("getServicesHistory call completed");
                        // showEmpty runs after data has already been delivered, and the error path
                        // calls it too, so it ends every request.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("getServicesHistory call in error " + e.getMessage());
                        e.printStackTrace();
                        view.showEmpty();
                        view.showServices(null);
                    }

                    public void handleServices(AlrelioResponse<ArrayList<ConsumerProduct>> response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.d("getServicesHistory call successful");
                            view.showServices(response.getData());
                            // The update event is posted only on successful non-refresh loads; the
                            // same string serves as both key and payload.
                            if(!refresh)
                                EventBus.post("serviceRequestUpdatedFromDeviceService", "serviceRequestUpdatedFromDeviceService");
                        } else {
                            view.showServices(null);
                        }
                    }
                });
        subscriptions.add((subscription));
    }

    @Override
    public void loadGuideTopics(int consumerID, ConsumerProduct consumerProduct) {
        HashMap<String, Object> declarationData = new HashMap<>();
        declarationData.put("ConsumerID", consumerID);
        declarationData.put("GuideItemType", FAQPresenterImpl.topicItemType);

        // The registered product id wins; the unregistered id is used only when it is 0, e.g. ids
        // 0 and 5 send ConsumerUnregisteredProductID=5. Both 0 returns without a request.
        if (consumerProduct.getConsumerProductID() != 0) {
            declarationData.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        } else if (consumerProduct.getConsumerUnregisteredProductID() != 0) {
            declarationData.put("ConsumerUnregisteredProductID", consumerProduct.getConsumerUnregisteredProductID());
        } else {
            return;
        }

        // subscribeOn applies upstream wherever it is placed, so this order behaves like the other
        // loads.
        Subscription subscription = repository.getGuideTopics(declarationData)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.showMessage("Something went wrong", true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleGuideTopics((AlrelioResponse<ArrayList<GuideTopic>>) o);
                    }

                    public void handleGuideTopics(AlrelioResponse<ArrayList<GuideTopic>> arrayListAlrelioResponse) {
                        // Unlike the other loads, a failed response or null data leaves the view
                        // untouched.
                        if (view != null && arrayListAlrelioResponse.isSuccess() && arrayListAlrelioResponse.getData() != null)
                            view.showGuideTopics(arrayListAlrelioResponse.getData());
                    }
                });
        subscriptions.add(subscription);
    }
}
