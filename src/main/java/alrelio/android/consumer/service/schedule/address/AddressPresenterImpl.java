package alrelio.android.consumer.service.schedule.address;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Saves the service address of a request: a new address is added, a known one updated. The saved
 * record goes back to the view, which moves the booking on.
 */
public class AddressPresenterImpl implements AddressContract.AddressPresenter {

    private AlrelioRepository repository;
    private AddressContract.AddressView view;
    private SchedulerProvider schedulers;
    private CompositeSubscription subscriptions;

    /**
     * Hands itself to the view and asks it to fill the form, so the view's bound views must be
     * ready when this is built.
     */
    public AddressPresenterImpl(AlrelioRepository repository, AddressContract.AddressView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.subscriptions = new CompositeSubscription();

        view.setPresenter(this);
        view.showProgress();
    }

    @Override
    public void createAddress(ConsumerAddress data) {
        save("addLocation", repository.saveAddress(data));
    }

    @Override
    public void updateAddress(ConsumerAddress data) {
        save("updateLocation", repository.updateAddress(data));
    }

    /**
     * A failed save shows the server's message and keeps the form open.
     */
    private void save(final String call, Observable<AlrelioResponse<ConsumerAddress>> request) {
        Logger.d(call + " called");
        // hideProgress shows this screen's loader; showEmpty brings the form back.
        view.hideProgress();
        subscriptions.clear();
        Subscription subscription = request
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<ConsumerAddress>>() {
                    @Override
                    public void onCompleted() {
                        Logger.d(call + " call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.e(call + " call in error : " + e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse<ConsumerAddress> response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        view.showEmpty();
                        if (response.isSuccess()) {
                            view.onAddressSaved(response.getData());
                        } else {
                            view.showMessage(response.getMsg() != null ? response.getMsg() : "Something went wrong", true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
