/*
 * Drives the OTP screen. verifyOtp sends the mobile number and code to the repository's
 * createNewUser, and resendOtp asks getOTP for a new code by SMS or by voice. Both requests run on
 * the scheduler's io thread, answer on its main thread, and put showProgress and hideProgress
 * around the request. They share one CompositeSubscription and each clears it before starting, so
 * a new request drops any earlier one still running. On a verified OTP, saveSession stores the
 * session before the view's onOtpVerified is called, so the view can read the stored state at
 * once.
 */
package alrelio.android.consumer.user.loginOTP;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Verifies the OTP through the repository's createNewUser (TempConsumer/signup; the stored
 * TempConsumerID is added there) and, on success, stores the signed-in state where
 * BaseFragment.restoreLoginState, BaseActivity.getConsumerId and AlrelioApp read it.
 */
public class OTPPresenterImpl implements OTPContract.OTPPresenter {

    private final AlrelioRepository repository;
    private final OTPContract.OTPView view;
    private final SchedulerProvider schedulerProvider;
    /**
     * Holds at most the latest request's subscription, because every request and unsubscribe clear
     * it first.
     */
    private final CompositeSubscription subscriptions;

    public OTPPresenterImpl(AlrelioRepository repository, OTPContract.OTPView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new CompositeSubscription();
        // The view gets its presenter here, during construction, so callers only need to build
        // this object.
        this.view.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void verifyOtp(final String mobileNumber, String otp) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNo", mobileNumber);
        params.put("MobileOTP", otp);

        // Cancels a verify or resend still in flight, so a late answer from it can't reach the
        // view after this newer request.
        subscriptions.clear();
        view.showProgress();
        Subscription subscription = repository.createNewUser(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse<Consumer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text goes only to the log; the view always gets the same
                        // generic message whatever failed.
                        Logger.e("signup failed: " + e.getMessage());
                        view.hideProgress();
                        view.onOtpRejected("Something went wrong");
                    }

                    @Override
                    public void onNext(AlrelioResponse<Consumer> response) {
                        view.hideProgress();
                        // A success flag with null data also counts as a rejection, so saveSession
                        // never gets a null consumer; the server's msg is passed on as it is.
                        if (response.isSuccess() && response.getData() != null) {
                            saveSession(response.getData(), mobileNumber);
                            view.onOtpVerified(response.getData());
                        } else {
                            view.onOtpRejected(response.getMsg());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * storeConsumerSession writes what BaseFragment.restoreLoginState, BaseActivity.getConsumerId
     * and AlrelioApp read: Hawk "AccessToken" (the AccessToken object) and "ConsumerID", their
     * AppPreferences copies, "IsLoggedIn", the name/e-mail fields and "MobileNumber". The OTP check
     * itself is recorded under AppConstants.isOtpVerifiedKey for SelectDeviceActivity.
     */
    void saveSession(Consumer consumer, String mobileNumber) {
        // The sign-up answer may come back without the number. The typed number fills the gap,
        // because storeConsumerSession skips MobileNumber when it is empty. For example,
        // getMobileNo() returning "" with mobileNumber "9000000000" leaves the consumer carrying
        // "9000000000".
        if (consumer.getMobileNo() == null || consumer.getMobileNo().isEmpty()) {
            consumer.setMobileNo(mobileNumber);
        }
        AppUtils.getInstance().storeConsumerSession(consumer);
        Hawk.put(AppConstants.isOtpVerifiedKey, true);
        // The sign-in time HomePresenter reads: the eligible-plan sheet is offered for 15 days after it.
        Hawk.put("AppLogin", System.currentTimeMillis());
    }

    @Override
    public void resendOtp(String mobileNumber, boolean voiceOtp) {
        // Unlike verifyOtp, a failure here goes to showMessage as an error, and only a successful
        // answer reaches onOtpResent.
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
                        view.hideProgress();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse response) {
                        view.hideProgress();
                        if (response.isSuccess()) {
                            view.onOtpResent(response.getMsg());
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
