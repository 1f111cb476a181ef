/*
 * Presenter that adds, updates or deletes one saved address. Each operation cancels any request
 * still held in the shared CompositeSubscription, runs the repository call on the computation
 * scheduler and handles the single response on the main thread. On success the view first gets a
 * confirmation message. Then an add tracks the saved address and notifies the view, an update
 * tracks it and closes the screen, and a delete notifies the view, clears it and closes the
 * screen. A failed response shows the server's message and a thrown error shows a generic one. The
 * constructor hands itself to the view before initView, and execute2 ends all work for good.
 */
package alrelio.android.consumer.user.profile.places;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.Subscriber;

import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class SavedPlacePresenterImpl implements SavedPlaceContract.SavedPlacePresenter {

    private AlrelioRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SavedPlaceContract.SavedPlaceView view;
    private SchedulerProvider schedulers;

    public SavedPlacePresenterImpl(AlrelioRepository repository, SavedPlaceContract.SavedPlaceView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // The view must hold this presenter before initView runs.
        view.showData(this);
        view.initView();
    }

    @Override
    public void execute2() {
        // Final: any operation started after this is cancelled as soon as it is added.
        subscriptions.unsubscribe();
    }

    @Override
    public void addAddress(ConsumerAddress address) {
        // Only one operation runs at a time: starting an add cancels a pending update or delete,
        // whose result is then never shown.
        subscriptions.clear();
        Subscription subscription = repository
                .saveAddress(address)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: at runtime only the AlrelioResponse type is checked.
                        handleResponse((AlrelioResponse<ConsumerAddress>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<ConsumerAddress> response) {
                        if (response.isSuccess()) {
                            view.showMessage("Address added successfully", false);
                            // Tracks the address the server returned, not the one passed in.
                            view.trackAddressSaved(response.getData());
                            view.onAddressAdded();
                        } else {
                            // A failed response shows the server's msg as an error.
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateAddress(ConsumerAddress address) {
        subscriptions.clear();
        Subscription subscription = repository
                .updateAddress(address)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerAddress>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error leaves the screen open; only a successful response closes
                        // it.
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<ConsumerAddress> response) {
                        if (response.isSuccess()) {
                            view.showMessage("Address updated successfully", false);
                            view.trackAddressSaved(response.getData());
                            // A successful update closes the screen right after tracking the
                            // returned address.
                            view.exitActivity();
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteAddress(HashMap<String, Object> params) {
        subscriptions.clear();
        view.hideProgress();
        Subscription subscription = repository
                .deleteAddress(params)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Raw AlrelioResponse: a delete result's data is never read.
                        handleResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                        // Unlike add and update, the delete error path also calls showEmpty.
                        view.showEmpty();
                    }

                    public void handleResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            view.showMessage("Address deleted", false);
                            view.onAddressDeleted();
                            // The order is: notify the view, clear it, then close the screen.
                            view.showEmpty();
                            view.exitActivity();
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
