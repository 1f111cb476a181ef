package alrelio.android.consumer.service.servicemodes;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.e.b_2;
import rx.e_2;
import rx.k;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceLocations.LogisticsPartnerResponse;
import alrelio.android.consumer.service.models.serviceMode.ServiceModesResponse;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Fetches service modes and logistics partners for one view. Both requests are tracked in
 * subscriptions.
 */
public class ServiceModesPresenterImpl implements ServiceModesContract.ServiceModesPresenter {

    private final AlrelioRepository repository;
    private ServiceModesContract.ServiceModesView view;
    String tag = "ServiceModePresenter";
    private SchedulerProvider schedulers;
    private b_2 subscriptions;

    public ServiceModesPresenterImpl(AlrelioRepository repository,
                                     ServiceModesContract.ServiceModesView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new b_2();
        // The presenter registers with the view before progress is shown, so the view already
        // holds its presenter when the progress UI appears.
        this.view.showData(this);
        this.view.showProgress();
    }

    @Override
    public void getServiceModes(HashMap<String, Object> serviceModeRequest) {
        Logger.d("getServiceModesWithLocation called");
        // Unlike getLogisticsPartners, progress is not hidden here. The view shows a status
        // message instead.
        view.showMessage("Fetching Service Modes");
        subscriptions.a();
        k subscription = repository.getServiceModes(serviceModeRequest)
                .b(schedulers.computation())
                .a(schedulers.mainThread())
                .a(new e_2() {
                    @Override
                    public void onNext(Object response) {
                        // Unchecked cast: a response of another type fails here, inside onNext.
                        handleResponse((AlrelioResponse<ServiceModesResponse>) response);
                    }

                    @Override
                    public void onCompleted() {
                        // This also runs after a successful call, right after showServiceModes, so
                        // showEmpty must leave the shown modes in place.
                        view.showEmpty();
                        Logger.c("getServiceModesWithLocation call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        view.showEmpty();
                        Logger.b("getServiceModesWithLocation call in error:" + e.getMessage());
                        e.printStackTrace();
                    }

                    public void handleResponse(AlrelioResponse<ServiceModesResponse> response) {
                        Logger.c("onNext : " + new com.google.gson.Gson().a(response));
                        // A failed response shows nothing beyond the showEmpty that onCompleted
                        // calls.
                        if (response.isSuccess()) {
                            Logger.c("getServiceMode call successful");
                            view.showServiceModes(response.getData());
                        }
                    }
                });
        subscriptions.a(subscription);

    }

    @Override
    public void getLogisticsPartners(HashMap<String, Object> requestData) {
        Logger.d("getLogisticsPartners called");
        // Progress is hidden at once. Both a result and an error end with showEmpty.
        view.hideProgress();
        subscriptions.a();
        k subscription = repository.getLogisticsPartner(requestData)
                .b(schedulers.computation())
                .a(schedulers.mainThread())
                .a(new e_2() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<LogisticsPartnerResponse>) response);
                    }

                    @Override
                    public void onCompleted() {
                        view.showEmpty();
                        Logger.c("getLogisticsPartners call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.b("getLogisticsPartners call in error:" + e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<LogisticsPartnerResponse> response) {
                        Logger.c("onNext : " + new com.google.gson.Gson().a(response));
                        if (response.isSuccess()) {
                            Logger.c("getServiceCenters call successful");
                            view.showLogisticsPartners(response.getData());
                        }
                    }
                });
        subscriptions.a(subscription);
    }

    @Override
    public void execute2() {

    }
}
