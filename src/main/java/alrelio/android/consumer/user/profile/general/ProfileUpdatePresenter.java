/*
 * Sends a profile update for a view that closes itself afterwards, and on success copies the
 * submitted values into the local cache. submitUpdate calls hideProgress before the request and
 * showEmpty on every outcome. The request runs on the computation scheduler and is observed on the
 * main thread. On success, the three values from the request's updateObj map are written to the
 * Hawk keys and into the cached Consumer, which is stored again before closeAfterUpdate. Every
 * outcome ends in trackProfile.
 */
package alrelio.android.consumer.user.profile.general;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ProfileUpdatePresenter implements ProfileUpdateContract.Presenter {

    private ProfileUpdateContract.View2 view;
    private AlrelioRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SchedulerProvider schedulerProvider;


    public ProfileUpdatePresenter(AlrelioRepository repository,
                                  ProfileUpdateContract.View2 view,
                                  SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void execute2() {
        // Permanent: later additions to an unsubscribed composite are cancelled at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void submitUpdate(final HashMap<String, Object> updateKeys) {
        // Cancels any earlier pending update so only the latest reply is handled.
        subscriptions.clear();
        view.hideProgress();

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
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        view.trackProfile(false, null);
                        Logger.e(e.getMessage());
                    }


                    public void handleUpdateResponse(AlrelioResponse<Consumer> response) {
                        view.showEmpty();
                        if (response.isSuccess()) {
                            // updateKeys must carry a HashMap under "updateObj" whose Name,
                            // EmailID and AlternateMobileNo values are Strings, as
                            // ProfileFragmentGeneral.updateProfile builds it.
                            HashMap updatedObj = (HashMap) updateKeys.get("updateObj");
                            Hawk.put("ConsumerName", updatedObj.get("Name"));
                            Hawk.put("ConsumerEmail", updatedObj.get("EmailID"));
                            Hawk.put("ConsumerAltMobile", updatedObj.get("AlternateMobileNo"));

                            // When no Consumer is cached, only the three separate keys are
                            // updated.
                            Consumer consumer = (Consumer) Hawk.get("Consumer");
                            if (consumer != null) {
                                consumer.setName((String) updatedObj.get("Name"));
                                consumer.setEmailID((String) updatedObj.get("EmailID"));
                                consumer.setAlternateMobileNo((String) updatedObj.get("AlternateMobileNo"));
                                AppUtils.getInstance().storeConsumerSession(consumer);
                            }
                            view.showMessage("Profile updated successfully", false);
                            view.closeAfterUpdate();
                        } else {
                            view.showMessage("Failed to update profile", true);
                        }
                        // Runs for both branches, so a failed reply is tracked with false and the
                        // reply's data.
                        view.trackProfile(response.isSuccess(), response.getData());
                    }
                });
        subscriptions.add(subscription);
    }
}
