/*
 * Uploads a list of attachment files through the repository and reports the outcome to the
 * attachments view. The constructor registers itself with the view through showData and then calls
 * initialize, so the view already holds this presenter when initialize runs. Each addDocuments
 * call clears the previous request before subscribing, so at most one upload is tracked at a time.
 * The reply's success flag goes to showUploadResult, and both completion and error end with
 * showEmpty.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * The type Product docs presenter.
 * Helps in calling add product docs api
 */
public class AttachmentsPresenterImpl implements AttachmentsContract.AttachmentsPresenter {

    private final AlrelioRepository repository;
    AttachmentsContract.AttachmentsView view;
    SchedulerProvider schedulers;
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Instantiates a new Attachments presenter.
     *
     * @param repository the repository
     * @param view       the view
     * @param schedulers the schedulers
     */
    public AttachmentsPresenterImpl(AlrelioRepository repository, AttachmentsContract.AttachmentsView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        // The subscription set is created before showData and initialize run, so it is ready if
        // the view calls addDocuments from initialize.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.showData(this);
        this.view.initialize();
    }

    /**
     * Cancels any running request subscriptions.
     */
    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * Uploads the given attachments as product documents
     */
    @Override
    public void addDocuments(ArrayList<AttachFile> fileList) {
        com.orhanobut.logger.Logger.d("addProductDocuments called");
        // Clearing cancels an earlier upload that is still running, so its callbacks cannot reach
        // the view after a newer upload has started.
        subscriptions.clear();

        view.hideProgress();

        Subscription subscription = repository.addAttachments(fileList)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object s) {
                        // Any emitted item is cast to AlrelioResponse. Another type throws
                        // ClassCastException.
                        handleAddResponse((AlrelioResponse) s);
                    }

                    @Override
                    public void onCompleted() {
                        view.showEmpty();
                        com.orhanobut.logger.Logger.d("addProductDocuments call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets only the generic message. showUploadResult is not
                        // called, so no result is reported for a failed request.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        com.orhanobut.logger.Logger.e("addProductDocuments call in error : " + e.getMessage());

                    }

                    /**
                     * Handle response.
                     *
                     * @param AlrelioResponse the add documents response
                     */
                    public void handleAddResponse(AlrelioResponse AlrelioResponse) {
                        com.orhanobut.logger.Logger.d("onNext : " + new com.google.gson.Gson().toJson(AlrelioResponse));
                        // Only the reply's success flag reaches the view. Nothing else from the
                        // reply is shown, apart from the log line.
                        view.showUploadResult(AlrelioResponse.isSuccess());

                    }

                });
        // Keeping the subscription lets unsubscribe, or the next addDocuments call, cancel it.
        subscriptions.add(subscription);
    }

}
