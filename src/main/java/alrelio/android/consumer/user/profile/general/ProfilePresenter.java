/*
 * Runs the profile screen's two network calls and feeds their results back to the view. Each call
 * runs off the main thread (the load on the io scheduler, the update on computation) and is
 * observed on the main thread. Both share one CompositeSubscription that is cleared before a new
 * call starts, so starting either call cancels whichever one was still pending. A successful load
 * stores the session and passes the consumer to setConsumer, showProfile and a view-tracking
 * event; an update reply only produces a message and, on success, an edit-tracking event.
 */
package alrelio.android.consumer.user.profile.general;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ProfilePresenter implements ProfileContract.Presenter {

    AlrelioRepository repository;
    ProfileContract.View2 view;
    /**
     * After execute2 the composite is unsubscribed, and RxJava then unsubscribes anything later
     * added to it immediately, so the presenter cannot be reused.
     */
    rx.subscriptions.CompositeSubscription subscriptions;
    SchedulerProvider schedulerProvider;


    public ProfilePresenter(AlrelioRepository repository,
                            ProfileContract.View2 view,
                            SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Registers itself with the view so the caller need not keep the new instance.
        view.setPresenter(this);
    }

    @Override
    public void execute2() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadProfile(int consumerId, boolean isDialogRequired) {
        if (isDialogRequired)
            view.hideProgress();
        // clear() unsubscribes pending requests but, unlike unsubscribe(), leaves the composite
        // usable for the new one.
        subscriptions.clear();
        Subscription subscription = repository.getConsumerById(consumerId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleProfileResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("getUserProfile Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                        Logger.e(e.getMessage());
                    }


                    public void handleProfileResponse(AlrelioResponse<Consumer> response) {
                        // A success flag with no data is handled like a failure and shows the
                        // server's message.
                        if (response.isSuccess() && response.getData() != null) {
                            Consumer consumer = response.getData();
                            AppUtils.getInstance().storeConsumerSession(consumer);
                            if (view != null) {
                                view.showEmpty();
                                view.setConsumer(consumer);
                                view.showProfile(consumer);
                                view.trackProfile(false, consumer);
                            }
                        } else {
                            view.showEmpty();
                            view.showMessage(response.getMsg(), true);
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitUpdate(HashMap<String, Object> updateKeys) {
        subscriptions.clear();

        Subscription subscription = repository.updateConsumerProfile(updateKeys)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdateResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("Update request completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                    }


                    public void handleUpdateResponse(AlrelioResponse<Consumer> response) {
                        if (response.isSuccess()) {
                            view.showMessage("Profile updated successfully", false);
                            // getData() may be null; trackProfile then records nothing.
                            view.trackProfile(true, response.getData());
                        } else {
                            view.showMessage("Failed to update profile", true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
