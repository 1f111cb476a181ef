/*
 * Runs the settings screen's one server call, which sends the push-token update through the
 * repository with an empty token, device type android and the consumer ID. The constructor links
 * itself to the view by calling setPresenter and then showProgress. The request runs on the
 * computation scheduler and delivers on the main thread, and its subscription is held in a
 * composite so that a new call cancels the one before it.
 */
package alrelio.android.consumer.user.profile.settings;

import android.support.annotation.NonNull;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ProfileSettingsPresenter implements ProfileSettingsContract.SettingsPresenter {

    ProfileSettingsContract.SettingsView view;
    /**
     * Holds at most one live request, because clearPushToken clears it before adding the new
     * subscription.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private final AlrelioRepository repository;
    private SchedulerProvider schedulerProvider;

    public ProfileSettingsPresenter(@NonNull AlrelioRepository repository, @NonNull ProfileSettingsContract.SettingsView view, @NonNull SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        // Runs before the scheduler and the subscriptions are assigned; the fragment's
        // setPresenter only stores the reference, so nothing reads those fields yet.
        this.view.setPresenter(this);
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.showProgress();
    }

    /**
     * Required by Callback; has no effect for this screen.
     */
    @Override
    public void execute2() {
    }


    @Override
    public void clearPushToken(int ConsumerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceToken", "");
        params.put("DeviceType", "android");
        // The consumer ID is boxed as an Integer in the request map.
        params.put("ConsumerID", ConsumerId);

        // clear unsubscribes any earlier request still in flight, so two taps send two requests
        // but only the later one is observed.
        subscriptions.clear();
        // The fragment does not wait for this result: right after starting the call it wipes the
        // session and opens the splash screen.
        Subscription subscription = repository.updatePushToken(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object messageModel) {
                        // Each emitted item is cast to AlrelioResponse. Any other type would throw
                        // ClassCastException.
                        handleResponse((AlrelioResponse) messageModel);
                    }

                    public void handleResponse(AlrelioResponse response) {
                    }
                });

        subscriptions.add(subscription);
    }

}
