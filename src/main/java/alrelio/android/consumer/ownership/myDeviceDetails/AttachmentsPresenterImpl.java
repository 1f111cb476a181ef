package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;

import rx.e_2;
import rx.k;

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
    rx.e.b_2 subscriptions;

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
        this.subscriptions = new rx.e.b_2();
        this.view.showData(this);
        this.view.showProgress();
    }

    /**
     * Left empty, so it does not touch subscriptions.
     */
    @Override
    public void unsubscribe() {

    }

    /**
     * Uploads the given attachments as product documents
     */
    @Override
    public void addDocuments(ArrayList<AttachFile> fileList) {
        com.orhanobut.logger.d.a("addProductDocuments called");
        subscriptions.a();

        // Progress is hidden before the request, not when it ends.
        view.hideProgress();

        k subscription = repository.addAttachments(fileList)
                .b(schedulers.computation())
                .a(schedulers.mainThread())
                .a(new e_2() {
                    @Override
                    public void onNext(Object s) {
                        // Any emitted item is cast to AlrelioResponse. Another type throws
                        // ClassCastException.
                        handleAddResponse((AlrelioResponse) s);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both use view without a null check, so the view
                        // must stay set until the request ends.
                        view.showEmpty();
                        com.orhanobut.logger.d.a("addProductDocuments call completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        com.orhanobut.logger.d.b("addProductDocuments call in error : " + e.getMessage());

                    }

                    /**
                     * Handle response.
                     *
                     * @param AlrelioResponse the add documents response
                     */
                    public void handleAddResponse(AlrelioResponse AlrelioResponse) {
                        com.orhanobut.logger.d.a("onNext : " + new com.google.gson.d().a(AlrelioResponse));
                        // Only the success flag reaches the view; the response message and data
                        // are not passed to it.
                        view.showUploadResult(AlrelioResponse.isSuccess());

                    }

                });
        subscriptions.a(subscription);
    }

}
