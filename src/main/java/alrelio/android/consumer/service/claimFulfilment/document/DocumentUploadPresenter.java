/*
 * Drives the screen where a consumer uploads claim documents. It loads the pending-document list,
 * saves a captured image and hands it to an AttachFile for upload, registers an uploaded file
 * against a pending document, and finally confirms the whole set. Each repository call runs on the
 * computation scheduler, reports on the main thread, and keeps its subscription in one shared
 * CompositeSubscription. submitDocuments checks the list that fetchDocuments stores, so a
 * successful fetch must come before submitting. A successful file registration refetches that list
 * itself.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.graphics.Bitmap;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import rx.subscriptions.CompositeSubscription;
import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.claimFulfilment.document.models.DocumentResponse;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class DocumentUploadPresenter implements DocumentUploadContract.Presenter {

    private AlrelioRepository repository;
    /**
     * Holds the repository calls in flight so they can be cancelled together. clear() in the
     * upload and submit methods cancels earlier calls but leaves the composite usable for new
     * ones.
     */
    private CompositeSubscription subscriptions;
    /**
     * Only submitDocuments reads this field, because uploadDocumentFile takes its own consumerId
     * parameter, which hides it.
     */
    private int consumerId;
    private DocumentUploadContract.DocumentUploadView view;
    /**
     * Last successful pending-document list. It stays null until fetchDocuments gets a response
     * whose isSuccess is true.
     */
    private ArrayList<DocumentResponse> documents;
    private SchedulerProvider schedulerProvider;

    public DocumentUploadPresenter(int consumerId, AlrelioRepository repository, DocumentUploadContract.DocumentUploadView view, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.consumerId = consumerId;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.subscriptions = new CompositeSubscription();
        // Hands this presenter to the view once every field is set, so the view can call back into
        // it straight away.
        view.showData(this);
    }

    @Override
    public void execute() {
        // Unsubscribing, rather than clearing, marks the composite as unsubscribed. Under RxJava
        // 1, any subscription added to it afterwards is cancelled at once, so this presenter
        // cannot usefully start new calls after this.
        subscriptions.unsubscribe();
    }

    @Override
    public void uploadImage(Bitmap bitmap) {
        // File name: timestamp followed by a random UUID
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());

        // The timestamp is 14 digits and a UUID string is 36 characters, so the name is 50
        // characters with no separator between them.
        format = format + UUID.randomUUID().toString();

        // The bitmap is stored locally under that name before the upload record refers to it.
        AppPreferences.getInstance().saveImage("Alrelio", format, bitmap);

        AttachFile imageDetail = new AttachFile();

        // A second, separate UUID serves as a prefix: FilePath becomes this UUID, a slash, then
        // the name, while FileName stays the bare name.
        String generateUUID = UUID.randomUUID().toString();

        imageDetail.setId(2);

        String str3 = generateUUID + "/" + format;

        imageDetail.setFilePath(str3);
        imageDetail.setLocalFilePath(AppPreferences.getInstance().getLocalFilePath());
        imageDetail.setFileName(format);
        imageDetail.setType("image");

        // The cast requires the view to also implement DataView.ToastHost, otherwise it throws
        // ClassCastException. AttachFile.upload does the transfer itself.
        imageDetail.upload(repository, schedulerProvider, view, (DataView.ToastHost) view);
    }

    @Override
    public void fetchDocuments(HashMap<String, Object> map) {
        Logger.d("getPendingDocuments called");
        // An empty string is passed as the loading text.
        view.showLoading("");

        // Work runs on the computation scheduler and every callback arrives on the main thread, so
        // the callbacks may touch the view directly.
        Subscription outPut = repository.getPendingDocs(map)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        // The Observer is raw, so each item is cast here to the expected response
                        // type.
                        handleResponse((AlrelioResponse<ArrayList<DocumentResponse>>) response);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext when the stream ends normally, so the loading state is
                        // cleared after the documents are shown.
                        view.showEmpty();
                        Logger.d("getPendingDocuments call successful");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                        Logger.e("getPendingDocuments call in error : " + e.getLocalizedMessage());

                    }

                    public void handleResponse(AlrelioResponse<ArrayList<DocumentResponse>> response) {

                        Logger.e("on Next : " + new com.google.gson.Gson().toJson(response));

                        // A response whose isSuccess is false leaves documents and the displayed
                        // list unchanged. onCompleted still clears the loading state.
                        if (response.isSuccess()) {
                            ArrayList<DocumentResponse> documentResponseArrayList = response.getData();

                            // The field and the view receive the same list instance, which
                            // submitDocuments later walks.
                            documents = response.getData();

                            view.showDocuments(documentResponseArrayList);

                        }
                    }
                });
        subscriptions.add(outPut);

    }

    @Override
    public void uploadDocumentFile(int consumerId, int consumerServiceRequestId, String fileName, String filePath, int PendingDocId, int documentId) {

        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();

        // The request body is a map whose "requestDocs" key holds a list with exactly one entry
        // per call.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map1 = new HashMap<>();

        map1.put("ConsumerID", consumerId);
        map1.put("ConsumerServiceRequestID", consumerServiceRequestId);
        map1.put("DocumentID", documentId);
        map1.put("FilePath", filePath);
        map1.put("FileName", filePath);
        map1.put("FileUrl", filePath);
        map1.put("IsIdentificationDocument", 0);
        // The ConsumerServiceRequestDocumentID and IsIdentificationDocument values are sent as 0
        // for every upload made here.
        map1.put("ConsumerServiceRequestDocumentID", 0);
        map1.put("PendingDocID", PendingDocId);
        map1.put("Type", "image");

        arrayList.add(map1);

        map.put("requestDocs", arrayList);

        // Cancels any earlier call still running, such as a fetch in progress, before this request
        // starts. The composite stays usable for the refetch below.
        subscriptions.clear();

        view.hideProgress();

        Subscription getResponse = repository.submitPendingRequestDocuments(map)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.showEmpty();
                        }
                        Logger.i("DocumentsUploadPresente", "onCompleted() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                        }
                        Log.d("DocumentsUploadPresente", "onError() called with: e = [" + e + "]");

                    }

                    public void handleResponse(AlrelioResponse alrelioResponse) {
                        Logger.i("DocumentsUploadPresente", "onNext() called with: alrelioResponse = [" + alrelioResponse + "]");
                        // On success the view learns which pending document now has a file, and
                        // the list is reloaded filtered only by ConsumerServiceRequestID. That
                        // reload replaces documents through fetchDocuments. A failed response is
                        // only logged.
                        if (alrelioResponse.isSuccess()) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("ConsumerServiceRequestID", consumerServiceRequestId);
                            view.onDocumentAdded(PendingDocId);
                            fetchDocuments(params);
                        }
                    }

                });

        subscriptions.add(getResponse);

    }

    @Override
    public void submitDocuments(int consumerServiceRequestId) {
        // Every pending document needs at least one uploaded file
        for (int i = 0; i < documents.size(); i++) {
            // documents must be non-null here, so a successful fetchDocuments has to happen first.
            // An empty list passes the loop and submits immediately.
            if (documents.get(i).getConsumerServicerequestDocuments().size() == 0) {
                view.showMessage("Please upload all the documents required", true);
                return;
            }
        }

        view.hideProgress();

        // Only the two integer IDs are sent to identify which request's documents are being
        // confirmed.
        HashMap<String, Integer> params = new HashMap<>();

        params.put("ConsumerID", consumerId);
        params.put("ConsumerServiceRequestID", consumerServiceRequestId);

        // As in uploadDocumentFile, this cancels whatever call is still in flight before the
        // confirmation starts.
        subscriptions.clear();

        Subscription getResponse = repository.confirmDocumentUpload(params)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse) response);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("DocumentsUploadPresente", "onCompleted() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Log.d("DocumentsUploadPresente", "onError() called with: e = [" + e + "]");
                        view.showEmpty();
                    }

                    public void handleResponse(AlrelioResponse alrelioResponse) {
                        Logger.i("DocumentsUploadPresente", "onNext() called with: alrelioResponse = [" + alrelioResponse + "]");
                        // Success closes the screen. A response whose isSuccess is false shows the
                        // generic message and keeps the screen open.
                        if (alrelioResponse.isSuccess()) {
                            view.showEmpty();
                            view.close();
                        } else {
                            view.showMessage("Something went wrong", true);
                        }
                    }
                });

        subscriptions.add(getResponse);
    }


}
