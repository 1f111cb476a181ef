/*
 * Drives the device-details screen. updateDevice sends edited product fields to the repository,
 * and fetchModelNames loads model records. Each request runs on the computation scheduler and
 * delivers its results on the main thread. The constructor hands itself to the view before the
 * view initializes, so the view can use the presenter from initialize onward. Update results go
 * either to showDevice or to a generic error message, with progress shown around the call, while
 * model-name failures are only logged.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Updates a consumer product through one of two repository calls and fetches model names,
 * reporting results to the view.
 */
public class DeviceDetailsPresenterImpl implements MyDeviceDetailsContract.DeviceDetailsPresenter {

    MyDeviceDetailsContract.DeviceDetailsView view;
    SchedulerProvider schedulerProvider;
    /**
     * Holds at most the latest update subscription; updateDevice clears it before adding the next
     * one.
     */
    CompositeSubscription subscriptions;
    private final AlrelioRepository repository;

    public DeviceDetailsPresenterImpl(AlrelioRepository repository, MyDeviceDetailsContract.DeviceDetailsView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // setPresenter comes before initialize so that anything initialize does can already reach
        // this presenter.
        view.setPresenter(this);
        view.initialize();
    }

    /**
     * Nothing is loaded up front; work starts only from updateDevice or fetchModelNames.
     */
    @Override
    public void start() {

    }

    @Override
    public void updateDevice(int id, HashMap<String, Object> params, boolean isRegistered) {
        // Unsubscribes an update still in flight, so only the latest call's result reaches the
        // view; clear() leaves the composite usable for the add at the end.
        subscriptions.clear();

        Subscription subscription;

        // isRegistered picks addOrUpdateDevice, otherwise updateConsumerProductDetails. Both
        // branches handle the response identically.
        if (isRegistered) {
            view.showProgress();
            // The request runs on the computation scheduler, and callbacks arrive on the main
            // thread, where the view may be touched. On success, onNext shows the device and
            // onCompleted then hides the progress. An unsuccessful response still ends in
            // onCompleted, so progress is hidden after the message.
            subscription = repository.addOrUpdateDevice(id, params)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            view.hideProgress();

                        }

                        @Override
                        public void onError(Throwable e) {

                            // An error hides the progress and shows a generic message.
                            view.hideProgress();
                            view.showMessage("Something went wrong", true);
                        }

                        @Override
                        public void onNext(Object o) {
                            // This cast checks only for AlrelioResponse. The data type is not
                            // checked until getData is used.
                            AlrelioResponse<ConsumerProduct> response = (AlrelioResponse<ConsumerProduct>) o;
                            handleResponse(response);
                        }

                        void handleResponse(AlrelioResponse<ConsumerProduct> response) {
                            // isSuccess decides between showing the returned product and showing
                            // the generic error; on success a "deviceUpdated" event is posted
                            // through EventBus after the view is updated.
                            if (response.isSuccess()) {
                                view.showDevice(response.getData());
                                EventBus.post("deviceUpdated", "deviceUpdated");


                            } else {
                                view.showMessage("Something went wrong", true);
                            }
                        }
                    });
        } else {
            view.showProgress();
            subscription = repository.updateConsumerProductDetails(id, params)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            view.hideProgress();

                        }

                        @Override
                        public void onError(Throwable e) {

                            view.hideProgress();
                            view.showMessage("Something went wrong", true);
                        }

                        @Override
                        public void onNext(Object o) {
                            AlrelioResponse<ConsumerProduct> response = (AlrelioResponse<ConsumerProduct>) o;
                            handleResponse(response);
                        }

                        void handleResponse(AlrelioResponse<ConsumerProduct> response) {
                            if (response.isSuccess()) {
                                view.showDevice(response.getData());
                                EventBus.post("deviceUpdated", "deviceUpdated");


                            } else {
                                view.showMessage("Something went wrong", true);
                            }
                        }
                    });

        }
        // The update subscription is kept in subscriptions. The model-name subscription is not.
        subscriptions.add(subscription);

    }

    @Override
    public void fetchModelNames(HashMap<String, Object> params) {
        Logger.d("get northwind data call");
        // Placing observeOn before subscribeOn does not change threading here, because subscribeOn
        // applies to the source wherever it appears in the chain. The request still runs on
        // computation and the callbacks on the main thread.
        repository.getModelName(params)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {

                        }
                        // Failures are only logged; the view gets no message for this request.
                        Logger.e("On Error : " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        AlrelioResponse<ArrayList<HashMap<String, Object>>> response = (AlrelioResponse<ArrayList<HashMap<String, Object>>>) o;
                        handleResponse(response);
                    }

                    void handleResponse(AlrelioResponse<ArrayList<HashMap<String, Object>>> response) {
                        // An unsuccessful response is dropped without a message, and
                        // showModelNames is not called.
                        if (response.isSuccess() && view != null) {
                            view.showModelNames(response.getData());

                        }

                    }
                });
    }
}
