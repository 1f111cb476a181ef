/*
 * Sends the OTP request on the io scheduler and answers the view on the main thread, keeping at
 * most one request in its composite. A successful reply calls onOtpSent with the number that was
 * asked for. A failed reply shows the server's message. An error is logged and shown as a
 * connectivity message whatever its cause.
 */
package alrelio.android.consumer.user.login;

import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Requests an OTP for a mobile number. The repository adds the stored TempConsumerID that
 * SplashPresenterImpl saved.
 */
public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private final AlrelioRepository repository;
    private final LoginContract.LoginView view;
    private final SchedulerProvider schedulerProvider;
    private final CompositeSubscription subscriptions;

    public LoginPresenterImpl(AlrelioRepository repository, LoginContract.LoginView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // clear keeps the composite usable for a later requestOtp.
        subscriptions.clear();
    }

    @Override
    public void requestOtp(final String mobileNumber, boolean voiceOtp) {
        // Cancels an earlier request so that only the latest number's reply reaches the view.
        subscriptions.clear();
        view.showProgress();
        Subscription subscription = repository.getOTP(mobileNumber, voiceOtp)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("getOTP failed: " + e.getMessage());
                        view.hideProgress();
                        view.showMessage("Please make sure you are connected to the internet", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse response) {
                        // Progress is hidden before either outcome, matching showProgress above.
                        view.hideProgress();
                        if (response.isSuccess()) {
                            view.onOtpSent(mobileNumber);
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
