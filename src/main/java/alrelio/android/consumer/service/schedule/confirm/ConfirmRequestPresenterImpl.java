/*
 * The six raise methods differ only in the repository call and the log label. Each passes them to
 * raise, which shows progress, subscribes, and on success hands the returned request to
 * onRequestRaised. Raises and updateConsumerEmail share one CompositeSubscription and each clears
 * it before starting, so only the latest of these calls can reach the view. submitRequestDocs is
 * not added to that set. All replies are delivered on the main-thread scheduler, so the observers
 * can update the view directly. unsubscribe clears the shared set.
 */
package alrelio.android.consumer.service.schedule.confirm;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Raises the request shown on the confirm screen through the repository call that reaches the
 * matching endpoint, updates the consumer's e-mail for courier slips, and sends the issue files
 * once the request has an ID.
 */
public class ConfirmRequestPresenterImpl implements ConfirmRequestContract.ConfirmRequestPresenter {

    private AlrelioRepository repository;
    private ConfirmRequestContract.ConfirmRequestView view;
    private SchedulerProvider schedulers;
    /**
     * Holds at most one live raise or e-mail update at a time.
     */
    private CompositeSubscription subscriptions;

    /**
     * Hands itself to the view and asks it to fill the screen, so the view's bound views must be
     * ready when this is built.
     */
    public ConfirmRequestPresenterImpl(AlrelioRepository repository, ConfirmRequestContract.ConfirmRequestView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.subscriptions = new CompositeSubscription();

        view.setPresenter(this);
        // Puts the view into its progress state as soon as the presenter is built; the view ends
        // it once its screen is filled.
        view.showProgress();
    }

    @Override
    public void raiseNormalRequest(ConsumerServiceRequest request) {
        // The label is used only in log lines; the repository call picks the endpoint.
        raise("raiseNormalRequest", repository.raiseNormalRequest(request));
    }

    @Override
    public void raiseOnSiteRequest(ConsumerServiceRequest request) {
        raise("raiseOnSiteRequest", repository.raiseOnSiteRequest(request));
    }

    @Override
    public void raiseCarryInRequest(ConsumerServiceRequest request) {
        raise("raiseCarryInRequest", repository.raiseCarryInRequest(request));
    }

    @Override
    public void raiseWalkinRequest(ConsumerServiceRequest request) {
        raise("raiseWalkinRequest", repository.raiseWalkinRequest(request));
    }

    @Override
    public void raisePickupDropRequest(ConsumerServiceRequest request) {
        raise("raisePickupDropRequest", repository.raisePickupDropRequest(request));
    }

    @Override
    public void raiseUnderClaimRequest(ConsumerServiceRequest request) {
        raise("raiseUnderClaimRequest", repository.raiseUnderClaimRequest(request));
    }

    /**
     * A failed raise shows the server's message and leaves the screen as it is, so the user can
     * try again.
     */
    private void raise(final String call, Observable<AlrelioResponse<ConsumerServiceRequest>> request) {
        Logger.d(call + " called");
        // The progress text tells the user which step is running.
        view.showProgress("Raising your request");
        // Cancels a raise or e-mail update still in flight, so its reply no longer reaches the
        // view.
        subscriptions.clear();
        Subscription subscription = request
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<ConsumerServiceRequest>>() {
                    @Override
                    public void onCompleted() {
                        Logger.d(call + " call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showEmpty runs before anything else in both callbacks, so the progress
                        // state ends whatever the outcome.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.e(call + " call in error : " + e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse<ConsumerServiceRequest> response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        view.showEmpty();
                        // A success reply with no request body counts as a failure. For example,
                        // isSuccess true but getData null leads to the message branch.
                        if (response.isSuccess() && response.getData() != null) {
                            view.onRequestRaised(response.getData());
                        } else {
                            // The server's message is preferred; "Something went wrong" is used
                            // only when it is null.
                            view.showMessage(response.getMsg() != null ? response.getMsg() : "Something went wrong", true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateConsumerEmail(HashMap<String, Object> params) {
        Logger.d("updateConsumerEmail called");
        // Uses the same progress pattern as raise, with its own text.
        view.showProgress("Updating email");
        // Clears the same shared set, so starting an e-mail update cancels a pending raise, and a
        // raise cancels a pending update.
        subscriptions.clear();
        Subscription subscription = repository.updateConsumerProfile(params)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse<Consumer>>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("updateConsumerEmail call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        // No message is shown here; the view decides what to do with false and a
                        // null consumer.
                        view.onEmailUpdated(false, null);
                        Logger.e("updateConsumerEmail call in error : " + e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse<Consumer> response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        view.showEmpty();
                        // Passes isSuccess and the data through unchanged, so on a rejection the
                        // view gets false and possibly a null consumer.
                        view.onEmailUpdated(response.isSuccess(), response.getData());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sent after the raise, while the view moves on; the outcome is only logged. It is kept apart
     * from the other subscriptions so that a later call does not cancel it.
     */
    @Override
    public void submitRequestDocs(ArrayList<AttachFile> attachFiles) {
        // Null or empty input returns at once, with no call and no progress shown.
        if (attachFiles == null || attachFiles.isEmpty()) {
            return;
        }
        Logger.d("submitRequestDocs called with " + attachFiles.size() + " files");
        // The subscription is not kept, so unsubscribe cannot stop it either. Its observer touches
        // only the logger, never the view.
        repository.uploadAttachments(attachFiles)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("submitRequestDocs call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("submitRequestDocs call in error : " + e.getMessage());
                    }

                    @Override
                    public void onNext(AlrelioResponse response) {
                        // Only the success flag and the message are logged; nothing is retried.
                        Logger.d("submitRequestDocs : " + response.isSuccess() + " " + response.getMsg());
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Clears the raise and e-mail calls only; an upload already started keeps running.
        subscriptions.clear();
    }
}
