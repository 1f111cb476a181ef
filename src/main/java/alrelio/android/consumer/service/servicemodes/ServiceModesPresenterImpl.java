/*
 * Fetches service modes and logistics partners through the repository and passes each successful
 * response to the service modes view. Both requests subscribe on the computation scheduler,
 * deliver on the main thread and are held in one CompositeSubscription, with a separate field per
 * request type, so a repeat call cancels only the earlier request of its own type. The constructor
 * hands this presenter to the view and shows progress; getLogisticsPartners hides it, while
 * getServiceModes only posts a message. execute2 does nothing, so this class never unsubscribes
 * the composite.
 */
package alrelio.android.consumer.service.servicemodes;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;
import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceLocations.LogisticsPartnerResponse;
import alrelio.android.consumer.service.models.serviceMode.ServiceModesResponse;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ServiceModesPresenterImpl implements ServiceModesContract.ServiceModesPresenter {

    private final AlrelioRepository repository;
    private ServiceModesContract.ServiceModesView view;
    String tag = "ServiceModePresenter";
    private SchedulerProvider schedulers;
    /**
     * Shared by both request types; remove also unsubscribes the entry it takes out, which is how
     * a repeat call cancels the request before it.
     */
    private CompositeSubscription subscriptions;
    /**
     * Kept apart from the logistics partners field so a new call of one type never cancels a
     * request of the other.
     */
    private Subscription serviceModesSubscription;
    private Subscription logisticsPartnersSubscription;

    public ServiceModesPresenterImpl(AlrelioRepository repository,
                                     ServiceModesContract.ServiceModesView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new CompositeSubscription();
        this.view.showData(this);
        this.view.showProgress();
    }

    @Override
    public void getServiceModes(HashMap<String, Object> serviceModeRequest) {
        Logger.d("getServiceModesWithLocation called");
        // Unlike getLogisticsPartners, this path does not call hideProgress.
        view.showMessage("Fetching Service Modes");
        if (serviceModesSubscription != null) {
            subscriptions.remove(serviceModesSubscription);
        }
        Subscription subscription = repository.getServiceModes(serviceModeRequest)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        // The raw Observer hands over Object; this cast checks only the
                        // AlrelioResponse class, not its type argument.
                        handleResponse((AlrelioResponse<ServiceModesResponse>) response);
                    }

                    @Override
                    public void onCompleted() {
                        // Follows onNext, so showEmpty also runs after showServiceModes on
                        // success, and it is the only callback update when the response reports
                        // failure.
                        view.showEmpty();
                        Logger.i("getServiceModesWithLocation call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted never runs after onError, so showEmpty is repeated here.
                        view.showMessage("Something went wrong", true);
                        view.showEmpty();
                        Logger.e("getServiceModesWithLocation call in error:" + e.getMessage());
                        e.printStackTrace();
                    }

                    public void handleResponse(AlrelioResponse<ServiceModesResponse> response) {
                        // Serializes the whole response with a new Gson instance on every
                        // delivery, on the main thread, only for the log.
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.i("getServiceMode call successful");
                            view.showServiceModes(response.getData());
                        }
                    }
                });
        // Adding to the composite and storing the field both happen synchronously within this
        // call, so the next call's remove always finds this subscription.
        subscriptions.add(subscription);
        serviceModesSubscription = subscription;

    }

    @Override
    public void getLogisticsPartners(HashMap<String, Object> requestData) {
        Logger.d("getLogisticsPartners called");
        view.hideProgress();
        if (logisticsPartnersSubscription != null) {
            subscriptions.remove(logisticsPartnersSubscription);
        }
        Subscription subscription = repository.getLogisticsPartner(requestData)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<LogisticsPartnerResponse>) response);
                    }

                    @Override
                    public void onCompleted() {
                        view.showEmpty();
                        Logger.i("getLogisticsPartners call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as the service modes request, except that no stack trace
                        // is printed.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.e("getLogisticsPartners call in error:" + e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<LogisticsPartnerResponse> response) {
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.i("getServiceCenters call successful");
                            view.showLogisticsPartners(response.getData());
                        }
                    }
                });
        subscriptions.add(subscription);
        logisticsPartnersSubscription = subscription;
    }

    /**
     * Left empty: unlike the estimator presenter, calling this cancels no request, and results
     * keep reaching the view until each request ends.
     */
    @Override
    public void execute2() {

    }
}
