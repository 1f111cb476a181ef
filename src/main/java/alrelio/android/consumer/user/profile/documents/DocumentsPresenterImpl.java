/*
 * Loads, uploads and records the consumer's documents for the documents tab. loadDocuments fetches
 * the category list, caches it in Hawk and gives it to the view. uploadImage saves the picked
 * bitmap locally and hands an AttachFile to its own upload, which reports back to the view.
 * saveDocument registers an uploaded path and, on success, reloads the list with documentSaved
 * set, so the success toast appears only after fresh data is shown. Each request runs on the io
 * scheduler and answers on the main thread. All of them go into one CompositeSubscription that
 * only unsubscribe clears, so several requests can run at the same time.
 */
package alrelio.android.consumer.user.profile.documents;

import android.graphics.Bitmap;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;
import alrelio.android.consumer.user.profile.documents.a.DocumentItem;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Presenter of ProfileFragmentDocuments. Construction hands the presenter to the view and calls its
 * showProgress, which starts the first load.
 */
public class DocumentsPresenterImpl implements DocumentsContract.DocumentsPresenter {

    private final AlrelioRepository repository;
    private final DocumentsContract.DocumentsView view;
    private final SchedulerProvider schedulerProvider;
    private final CompositeSubscription subscriptions;

    public DocumentsPresenterImpl(AlrelioRepository repository, DocumentsContract.DocumentsView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadDocuments(int consumerId, boolean showLoader, final boolean documentSaved) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ConsumerID", consumerId);

        // The reload after a save passes false, so the list refreshes without the inline loader.
        if (showLoader) {
            view.showLoading();
        }
        Subscription subscription = repository.getUserFiles(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse<ArrayList<DocumentCategory>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("retrieveDocs failed: " + e.getMessage());
                        // showEmpty is called first on each outcome, so the inline loader from
                        // showLoading never stays on screen.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse<ArrayList<DocumentCategory>> response) {
                        view.showEmpty();
                        if (response.isSuccess() && response.getData() != null) {
                            // The cache is written only for a successful answer with data; a
                            // failed load leaves the last good list in Hawk.
                            Hawk.put("profileDocumentsLocal", response.getData());
                            view.showDocuments(response.getData());
                            // Only the reload that saveDocument starts passes true, so the upload
                            // toast follows the refreshed list.
                            if (documentSaved) {
                                view.showMessage("Document uploaded successfully", false);
                            }
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Saved locally first, then sent to the file store as "<uuid>/<name>", the way
     * DocumentUploadPresenter does; the view's showToast then gets the uploaded path.
     */
    @Override
    public void uploadImage(Bitmap bitmap) {
        // The name is 14 timestamp digits followed by a 36-character UUID, so two picks within the
        // same second still get different names.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date())
                + UUID.randomUUID().toString();
        // The local copy must be saved first, because the AttachFile takes its local path from
        // AppPreferences.getLocalFilePath just below.
        AppPreferences.getInstance().saveImage("Alrelio", name, bitmap);

        AttachFile image = new AttachFile();
        image.setId(2);
        // The remote folder uses a second, freshly drawn UUID, so it differs from the UUID inside
        // the file name.
        image.setFilePath(UUID.randomUUID().toString() + "/" + name);
        image.setLocalFilePath(AppPreferences.getInstance().getLocalFilePath());
        image.setFileName(name);
        image.setType("image");

        // The view is cast to DataView.ToastHost, so any DocumentsView passed to this presenter
        // must also implement ToastHost, or this line throws ClassCastException.
        image.upload(repository, schedulerProvider, view, (DataView.ToastHost) view);
    }

    @Override
    public void saveDocument(final int consumerId, String documentType, String filePath, int documentId) {
        HashMap<String, Object> document = new HashMap<>();
        document.put("ConsumerID", consumerId);
        document.put("DocumentID", documentId);
        document.put("DocumentType", documentType);
        document.put("FilePath", filePath);
        document.put("Type", "image");
        // The request body is a list of document maps, here always exactly one.
        ArrayList<HashMap<String, Object>> documents = new ArrayList<>();
        documents.add(document);

        view.hideProgress();
        Subscription subscription = repository.addUserDocument(documents)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer<AlrelioResponse<ArrayList<DocumentItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("addDocs failed: " + e.getMessage());
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(AlrelioResponse<ArrayList<DocumentItem>> response) {
                        view.showEmpty();
                        // On success the list is reloaded without the loader and with the saved
                        // flag set; on failure the server's message is shown and the list stays as
                        // it was.
                        if (response.isSuccess()) {
                            loadDocuments(consumerId, false, true);
                        } else {
                            view.showMessage(response.getMsg(), true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
