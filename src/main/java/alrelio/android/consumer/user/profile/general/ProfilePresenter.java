package alrelio.android.consumer.user.profile.general;

import com.orhanobut.logger.d;

import java.util.HashMap;

import rx.e_2;
import rx.k;

import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Loads the consumer for the profile screen and submits updates without changing stored values.
 */
public class ProfilePresenter implements ProfileContract.Presenter {

    AlrelioRepository repository;
    ProfileContract.View2 view;
    rx.e.b_2 subscriptions;
    SchedulerProvider schedulerProvider;


    public ProfilePresenter(AlrelioRepository repository,
                            ProfileContract.View2 view,
                            SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new rx.e.b_2();
        // Registers itself with the view; the fragment creates this presenter without keeping the
        // result.
        view.setPresenter(this);
    }

    @Override
    public void execute2() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadProfile(int consumerId, boolean isDialogRequired) {
        // The loader is shown only when asked; showEmpty in every outcome hides it.
        if (isDialogRequired)
            view.hideProgress();
        subscriptions.a();
        k subscription = repository.getConsumerById(consumerId)
                .b(schedulerProvider.io())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onNext(Object o) {
                        handleProfileResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {
                        d.c("getUserProfile Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                        d.b(e.getMessage());
                    }


                    public void handleProfileResponse(AlrelioResponse<Consumer> response) {
                        // A success without data is handled like a failure and shows the response
                        // message.
                        if (response.isSuccess() && response.getData() != null) {
                            Consumer consumer = response.getData();
                            // The fetched consumer becomes the stored session before the view is
                            // told.
                            AppUtils.getInstance().storeConsumerSession(consumer);
                            if (view != null) {
                                view.showEmpty();
                                // setConsumer comes before showProfile so fillEditFields has a
                                // consumer when edit mode opens.
                                view.setConsumer(consumer);
                                view.showProfile(consumer);
                                // false reports a "View Profile" event.
                                view.showProfileState(false, consumer);
                            }
                        } else {
                            view.showEmpty();
                            view.showMessage(response.getMsg(), true);
                        }

                    }
                });
        subscriptions.a(subscription);
    }

    /**
     * Unlike loadProfile, no loader is shown here and stored values are left to the caller, which
     * writes them before calling.
     */
    @Override
    public void submitUpdate(HashMap<String, Object> updateKeys) {
        subscriptions.a();

        k subscription = repository.loadConsumer(updateKeys)
                .b(schedulerProvider.computation())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdateResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {
                        d.a("Update request completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        d.b(e.getMessage());
                    }


                    public void handleUpdateResponse(AlrelioResponse<Consumer> response) {
                        if (response.isSuccess()) {
                            view.showMessage("Profile updated successfully", false);
                            // true reports an "Edit Profile" event with the returned consumer.
                            view.showProfileState(true, response.getData());
                        } else {
                            view.showMessage("Failed to update profile", true);
                        }
                    }
                });
        subscriptions.a(subscription);
    }
}
