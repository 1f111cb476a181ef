/*
 * Runs the warranty registration screen's requests. The constructor registers the presenter with
 * the view and shows progress. initialize fetches the app config and caches it with Hawk.
 * pushRegistration sends the registration map to the repository and reports the outcome to the
 * view. Both requests run off the main thread and deliver results on it, but only the registration
 * subscription is kept, so a new push cancels an earlier one while the config request runs on by
 * itself.
 */
package alrelio.android.consumer.android.warranty;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class WarrantyRegistrationPresenterImpl implements WarrantyRegistrationContract.WarrantyRegistrationPresenter {

    private final AlrelioRepository repository;
    private WarrantyRegistrationContract.WarrantyRegistrationView view;
    /**
     * Holds at most the latest registration request, because pushRegistration clears it before
     * adding the new one.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SchedulerProvider schedulerProvider;
    String presenterTag = "WarrantyRegistrationPresenterImpl";

    public WarrantyRegistrationPresenterImpl(AlrelioRepository repository, WarrantyRegistrationContract.WarrantyRegistrationView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Registering here lets the view call into this presenter as soon as it is built, and
        // progress shows before any request has started.
        view.setPresenter(this);
        view.showProgress();

    }

    @Override
    public void execute() {

    }

    @Override
    public void pushRegistration(final HashMap<String, Object> registrationData) {
        // Unsubscribes any registration still in flight, so a slower earlier response cannot reach
        // the view after a newer submission.
        subscriptions.clear();
        Subscription subscription = repository
                .submitActivationData(registrationData)
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the request chain is shown to the view as an unsuccessful
                        // registration.
                        view.showRegistrationSuccess(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {

                        // The server flag is saved only when the map holds a non-empty "Serial";
                        // the view is told the outcome either way.
                        if(registrationData.get("Serial")!=null && !registrationData.get("Serial").equals("") ) {
                            AppPreferences.getInstance().putBoolean("WarrantyRegisteredOnServer", response.isSuccess());
                        }
                        view.showRegistrationSuccess(response.isSuccess());
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void initialize() {
        // This subscription is not added to subscriptions, so clear() in pushRegistration never
        // cancels it.
        repository
                .getConfig()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<Config>) o);
                    }

                    public void handleResponse(AlrelioResponse<Config> response) {
                        // Errors, unsuccessful responses and empty data all leave any earlier
                        // cached "appConfig" as it was.
                        if (response.isSuccess() && response.getData() != null) {
                            Hawk.put("appConfig", response.getData());
                        }
                    }
                });
    }
}
