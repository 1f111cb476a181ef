/*
 * Runs the two-step store login. validateUsername sends the login ID and, on success, hands the
 * returned user details to the view, which keeps them for loginWithPassword. loginWithPassword
 * saves the access token and user ID in AppPreferences, then chains into fetchUserDetails, which
 * saves the profile and opens the area search. Each step calls hideProgress before sending and
 * calls showEmpty on every reply or error, and each failure reaches the user through showMessage.
 */
package alrelio.android.consumer.storeLogin;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.data.models.ValidateUserResponse;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import alrelio.consumer.models.user.AccessToken;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private final AlrelioRepository repository;
    private final LoginContract.LoginView view;
    private SchedulerProvider schedulerProvider;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Registers with the view and calls showProgress, which in StoreLoginActivity sets up the
     * toolbar and input listeners, so the view's layout must be in place first.
     */
    public LoginPresenterImpl(AlrelioRepository repository, LoginContract.LoginView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;

        subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void execute2() {

    }

    @Override
    public void validateUsername(String username) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "Username");
        params.put("loginId", username);

        // Clearing cancels any earlier login request still running, so after a repeated tap only
        // the latest reply is handled.
        subscriptions.clear();
        // In StoreLoginActivity this shows the "Processing" loading dialog, which showEmpty hides
        // on every outcome below.
        view.hideProgress();
        Subscription subscription = repository.validateUser(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onValidateResponse((AlrelioResponse<ValidateUserResponse>)o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void onValidateResponse(AlrelioResponse<ValidateUserResponse> response){
                        view.showEmpty();
                        if (response.isSuccess()){
                            // These details become the user that the view later passes to
                            // loginWithPassword. getData() must be non-null on success because it
                            // is read here without a check.
                            view.showPasswordStep(response.getData().getUserDetails());
                        }else{
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loginWithPassword(final String username, String password, final UserDetails userDetails) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "Username");
        params.put("loginId", username);
        params.put("password", password);

        // Only the user ID from the validated details is sent, nested as userDetails.userId.
        HashMap<String, Object> _userDetails = new HashMap<>();
        _userDetails.put("userId", userDetails.getUserId());
        params.put("userDetails", _userDetails);

        subscriptions.clear();
        view.hideProgress();
        Subscription subscription = repository.loginUser(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onLoginResponse((AlrelioResponse<AccessToken>)o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void onLoginResponse(AlrelioResponse<AccessToken> response){
                        view.showEmpty();
                        if (response.isSuccess()){
                            AccessToken accessToken = response.getData();
                            if (accessToken != null){
                                // The token is optional in a successful reply; without it the user
                                // ID is still saved and the details are still fetched.
                                AppPreferences.getInstance().put(AppConstants.userAccessTokenKey, accessToken.getId());
                            }

                            // The ID comes from the details the view kept after validateUsername,
                            // not from the login reply.
                            AppPreferences.getInstance().put("userId360", userDetails.getUserId());
                            fetchUserDetails(userDetails.getUserId());
                        }else{
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * No clear() comes first, so this request joins the login subscription already held; here it
     * is called only after a successful login.
     */
    public void fetchUserDetails(int userId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);

        // Shows the loading dialog again, because the login reply's showEmpty has just hidden it.
        view.hideProgress();
        Subscription subscription = repository.getUserDetails(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onUserDetailsResponse((AlrelioResponse<UserDetails>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void onUserDetailsResponse(AlrelioResponse<UserDetails> userDetails){
                        view.showEmpty();
                        // The search area opens only once the details are saved; a successful
                        // reply without data is treated as a failure and shows its message.
                        if (userDetails.isSuccess() && userDetails.getData() != null) {
                            AppPreferences.getInstance().put("userDetails", userDetails.getData());
                            view.openSearchArea();
                        }
                        else{
                            view.showMessage(userDetails.getMsg(), true);
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}
