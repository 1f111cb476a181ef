/*
 * Runs one token request at a time: generateToken cancels any earlier one, shows progress, calls
 * the repository on the io scheduler and reports on the main thread. A successful reply with data
 * goes to showToken. Otherwise the server's message is shown, or a fixed message on an error.
 * Progress is hidden in both onNext and onError.
 */
package alrelio.android.consumer.storeLogin.token;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class GenerateTokenPresenterImpl implements GenerateTokenContract.TokenPresenter {

    private final AlrelioRepository repository;
    private final GenerateTokenContract.TokenView view;
    private final SchedulerProvider schedulerProvider;
    private final CompositeSubscription subscriptions;

    public GenerateTokenPresenterImpl(AlrelioRepository repository, GenerateTokenContract.TokenView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new CompositeSubscription();
        // Registers itself with the view, so callers need not keep the constructed instance.
        this.view.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // clear, not unsubscribe, so the composite still accepts a later request; after
        // unsubscribe it would cancel anything added to it.
        subscriptions.clear();
    }

    @Override
    public void generateToken(HashMap<String, Object> params) {
        // Drops a request still in flight, so only the latest tap's reply is shown.
        subscriptions.clear();
        view.showProgress();
        Subscription subscription = repository.generateToken(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse<ConsumerServiceRequest>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse<ConsumerServiceRequest> response) {
                        view.hideProgress();
                        // A success flag with no data counts as a failure and shows the server's
                        // message.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showToken(response.getData());
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
