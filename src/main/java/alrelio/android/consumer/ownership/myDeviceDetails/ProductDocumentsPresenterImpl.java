/*
 * Fetches, saves and uploads a product's document records. The constructor stores productId,
 * registers itself with the view, and calls initialize, where the view takes the product to show.
 * fetchDocuments keys the request by the registered product id, or failing that by the
 * unregistered id. A successful save of a non-empty list triggers a fresh fetch. uploadImage saves
 * the bitmap locally, builds an AttachFile, and leaves the upload to AttachFile.upload, passing
 * the view as both view and upload listener. The fetch and save subscriptions are collected in one
 * set that unsubscribe clears.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import rx.Observer;

import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * @description implementation of fetching, saving and uploading product documents
 */

public class ProductDocumentsPresenterImpl implements ProductDocumentsContract.ProductDocumentsPresenter {

    AlrelioRepository repository;
    ProductDocumentsContract.ProductDocumentsView view;
    SchedulerProvider schedulers;

    rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Set as the id of every AttachFile that uploadImage builds. No other method here reads it.
     */
    private int productId;

    /**
     * Instantiates a new ProductDocuments presenter.
     *
     * @param repository the repository
     * @param view       the view
     * @param schedulers the schedulers
     * @param productId  the id set on uploaded files
     */
    public ProductDocumentsPresenterImpl(AlrelioRepository repository, ProductDocumentsContract.ProductDocumentsView view, SchedulerProvider schedulers,
                                         int productId) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.productId = productId;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.showData(this);
        this.view.initialize();
    }

    @Override
    public void fetchDocuments(ConsumerProduct consumerProduct) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        // The registered id wins when both ids are non-zero. If both are 0, the body stays empty
        // and the request is still sent. For example, ids 0 and 57 give a body holding only
        // ConsumerUnregisteredProductID 57.
        if (consumerProduct.getConsumerProductID() != 0) {
            body.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        } else if (consumerProduct.getConsumerUnregisteredProductID() != 0) {
            body.put("ConsumerUnregisteredProductID", consumerProduct.getConsumerUnregisteredProductID());
        }

        // Fetches are added rather than swapped, so repeated calls accumulate subscriptions until
        // unsubscribe clears them.
        subscriptions.add(repository.getProductDocs(body)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onNext(AlrelioResponse s) {
                        handleFetchResponse((AlrelioResponse<ArrayList<ConsumerProductDoc>>) s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                    }

                    // A failure reply shows nothing, and the empty onCompleted leaves the view
                    // unchanged.
                    public void handleFetchResponse(AlrelioResponse<ArrayList<ConsumerProductDoc>> AlrelioResponse) {
                        if (AlrelioResponse.isSuccess()) {
                            ArrayList<ConsumerProductDoc> docList = AlrelioResponse.getData();
                            if (view != null) {
                                view.showDocuments(docList);
                            }

                        }
                    }
                }));
    }

    @Override
    public void uploadImage(Bitmap bitmap) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        // The name is 14 timestamp digits followed by a random UUID.
        String localFileName = dateFormat.format(new Date()) + UUID.randomUUID().toString();
        // localFileName names both the saved image and the AttachFile, so the upload record refers
        // to the file just written.
        AppPreferences.getInstance().saveImage("Alrelio", localFileName, bitmap);

        AttachFile formData = new AttachFile();
        // This second UUID is separate from the one in localFileName. The remote path is therefore
        // made of a fresh UUID, a slash and the local name.
        String uuidRandomPart = UUID.randomUUID().toString();
        formData.setId(productId);
        formData.setFilePath(uuidRandomPart + "/" + localFileName);
        formData.setLocalFilePath(AppPreferences.getInstance().getLocalImagePath());
        formData.setFileName(localFileName);
        formData.setType("image");

        // The view is cast to DataView.UploadListener, so a view that does not implement that
        // interface throws ClassCastException here.
        formData.upload(repository, schedulers, view, (DataView.UploadListener) view);
    }

    @Override
    public void saveDocuments(ArrayList<ConsumerProductDoc> docList, final ConsumerProduct consumerProduct) {
        view.hideProgress();
        // The position of subscribeOn does not matter: the upload runs on io and the callbacks run
        // on mainThread.
        subscriptions.add(repository.uploadProductDocs(docList)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(new Observer<AlrelioResponse>() {
                    @Override
                    public void onNext(AlrelioResponse s) {
                        handleSaveResponse((AlrelioResponse<Object>) s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        e.printStackTrace();
                    }

                    public void handleSaveResponse(AlrelioResponse<Object> AlrelioResponse) {
                        // The fetch follows only a successful save of a non-empty list. Saving an
                        // empty list successfully, or any failure reply, does not refetch, and
                        // showEmpty runs in every case.
                        if (AlrelioResponse.isSuccess() && docList.size() > 0) {
                            fetchDocuments(consumerProduct);
                        }
                        view.showEmpty();
                    }
                }));

    }

    @Override
    public void unsubscribe() {
        // The fetch and save requests are added to subscriptions, so this call cancels them while
        // leaving the presenter able to start new requests.
        subscriptions.clear();
    }
}
