/*
 * Fetches notifications and sends edit requests for the inbox, running each call off the main
 * thread and delivering results on it. Each subscription joins one CompositeSubscription that
 * execute2 unsubscribes. A load gives the view the list and the index of the last unread entry; an
 * edit asks the view to reload only when the caller passed showComplete.
 */
package alrelio.android.consumer.home;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.home.models.Notification;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Loads the inbox notification list and runs the edit call for the inbox screen.
 */
public class NotificationsPresenter implements InboxContract.Presenter {

    private InboxContract.View2 view;
    private AlrelioRepository repository;

    private SchedulerProvider schedulers;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Registers itself on the view and shows progress at once; progress is hidden in
     * loadNotifications.
     */
    public NotificationsPresenter(InboxContract.View2 view, AlrelioRepository repository, SchedulerProvider schedulers) {
        this.view = view;
        this.repository = repository;
        this.schedulers = schedulers;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        view.setPresenter(this);
        view.showProgress();

    }

    @Override
    public void execute2() {
        // After this the composite stays unsubscribed, so later loads or edits are unsubscribed as
        // soon as they are added.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadNotifications(HashMap<String, Object> params) {
        // Hides progress before the request starts, not when the response arrives; the outcome is
        // shown through showEmpty, showNotifications or a message.
        if(view!=null)
        view.hideProgress();

        Subscription subscription = repository.getNotifications(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        // The raw Observer passes the response as Object, so it is cast here to
                        // the notification list type.
                        handleResponse((AlrelioResponse<ArrayList<Notification>>) response);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Notification>> response) {
                        if (response.isSuccess()) {
                            if (view != null) {
                                // showEmpty is called before showNotifications on every successful
                                // load, also when the list has entries.
                                view.showEmpty();
                                // Because i only grows, scrollTo ends at the last unread index:
                                // for flags 0, 1, 0, 1 it becomes 2, and with no unread entries it
                                // stays -1.
                                int scrollTo = -1;
                                for (int i = 0; i < response.getData().size(); i++) {
                                    if (response.getData().get(i).getIsRead() == 0 && scrollTo < i) {
                                        scrollTo = i;
                                    }
                                }
                                view.showNotifications(response.getData(), scrollTo);
                            }
                        }else {
                            // A response whose success flag is false gets the same empty state and
                            // message as a failed request.
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void editNotifications(HashMap<String, Object> params, final boolean showComplete) {
        // Calls editNotification; the response data is ignored and only success matters.
        Subscription subscription = repository.editNotification(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An edit failure shows the empty state as well as the message.
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            // Without showComplete a successful edit gives no feedback; a
                            // failure always shows the message.
                            if (view != null && showComplete) {
                                view.reloadAndExitEditMode();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
