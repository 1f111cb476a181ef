/*
 * Backs the document-upload step of a claim. It loads existing attachments, uploads new files,
 * updates a device's warranty record and raises a claim, forwarding each result to the upload
 * view. Requests follow the same pattern: subscribe on the computation scheduler, observe on the
 * main-thread scheduler, and keep the Subscription in a shared CompositeSubscription. Each request
 * first calls the one-argument showMessage with an empty string or a label, and its onCompleted or
 * onError calls showEmpty. uploadAttachments, updateWarrantyStatus and raiseClaim clear the
 * composite before subscribing; loadAttachments does not.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.Observer;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ProductDocumentsPresenter implements ClaimRaiseContract.UploadPresenter {

  private AlrelioRepository repository;
  private ClaimRaiseContract.UploadView view;
  private SchedulerProvider schedulers;
  private CompositeSubscription subscriptions;


  public ProductDocumentsPresenter(AlrelioRepository repository, ClaimRaiseContract.UploadView view, SchedulerProvider schedulers) {

    this.repository = repository;
    this.view = view;
    this.schedulers = schedulers;
    this.subscriptions = new CompositeSubscription();


    this.view.setPresenter(this);

    this.view.showProgress();
  }

  @Override
  public void execute() {

  }

  @Override
  public void loadAttachments(HashMap<String, Object> params) {
    Logger.d("getBillDocuments called");
    // The empty-string message precedes the request; the matching showEmpty comes from onCompleted
    // or onError.
    this.view.showMessage("");
    Subscription subscription = this.repository.getAttachments(params)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ArrayList<AttachFile>>>() {
              @Override
              public void onCompleted() {
                view.showEmpty();
                Logger.d("getBillDocuments call completed");

              }

              @Override
              public void onError(Throwable e) {
                // On error showEmpty runs before the generic message, whereas raiseClaim shows the
                // message first.
                view.showEmpty();
                view.showMessage("Something went wrong", true);
                Logger.e("getBillDocuments call in error : " + e.getMessage());
              }

              @Override
              public void onNext(AlrelioResponse<ArrayList<AttachFile>> response) {

                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response.getData()));
                // Unsuccessful responses are ignored; only a successful list is handed to
                // showAttachments.
                if (response.isSuccess()) {

                  Logger.d("getBillDocuments call successful");
                  view.showAttachments(response.getData());
                }
              }
            });
    this.subscriptions.add(subscription);
  }

  @Override
  public void uploadAttachments(ArrayList<AttachFile> files) {

    Logger.d("addProductDocuments called");
    // Clearing first cancels any pending request, including a loadAttachments still running.
    this.subscriptions.clear();
    view.showMessage("");


    Subscription subscription = this.repository.addAttachments(files)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse>() {
              @Override
              public void onCompleted() {

                view.showEmpty();
                Logger.d("addProductDocuments call completed");

              }

              @Override
              public void onError(Throwable e) {

                view.showEmpty();
                view.showMessage("Something went wrong", true);
                Logger.e("addProductDocuments call in error : " + e.getMessage());
              }

              @Override
              public void onNext(AlrelioResponse response) {

                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response));
                // Any delivered response becomes a plain boolean for the view, so a rejected
                // upload arrives as false rather than through onError.
                view.onDocumentsAdded(response.isSuccess());


              }
            });

    this.subscriptions.add(subscription);
  }

  @Override
  public void updateWarrantyStatus(int warrantyId, HashMap<String, Object> updateWarrantyInput) {

    this.subscriptions.clear();
    view.showMessage("");


    // The warranty id and input map are handed unchanged to addOrUpdateDevice.
    Subscription subscription = this.repository.addOrUpdateDevice(warrantyId, updateWarrantyInput)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ConsumerProduct>>() {
              @Override
              public void onCompleted() {

                // Every callback of this request checks the view for null before using it; the
                // other requests call it directly.
                if (view != null)
                  view.showEmpty();

              }

              @Override
              public void onError(Throwable e) {
                // Errors here end the empty state and show the generic message to the user.
                Logger.e("updateWarrantyStatus call in error : " + e.getMessage());
                if (view != null) {
                  view.showEmpty();
                  view.showMessage("Something went wrong", true);
                }

              }

              @Override
              public void onNext(AlrelioResponse<ConsumerProduct> response) {

                if (view != null) {

                  // A rejected update shows only the generic message, without the server's own
                  // text.
                  if (response.isSuccess())
                    view.onDeviceUpdated(response.getData());
                  else
                    view.showMessage("Something went wrong", true);

                }
              }
            });

    this.subscriptions.add(subscription);
  }

  @Override
  public void raiseClaim(HashMap<String, Object> claimInput) {

    Logger.d("raiseClaimRequest called");
    // The claim status goes through showMessage here, not showLoading.
    view.showMessage("Raising claim");
    // The composite is cleared after the label is shown, so earlier requests stop before the claim
    // request is subscribed.
    subscriptions.clear();

    Subscription subscription = this.repository.raiseClaimRequest(claimInput)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(new Observer<AlrelioResponse<ConsumerClaimRequest>>() {
              @Override
              public void onCompleted() {

                view.showEmpty();
                Logger.d("raiseClaimRequest call completed");

              }

              @Override
              public void onError(Throwable e) {

                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("raiseClaimRequest call in error : " + e.getMessage());
              }

              @Override
              public void onNext(AlrelioResponse<ConsumerClaimRequest> response) {

                Logger.d("onNext : " + new com.google.gson.Gson().toJson(response.getData()));
                if (response.isSuccess()) {

                  Logger.d("raiseClaimRequest call successful");
                  // Success hands the created claim to the view; the view still receives showEmpty
                  // afterwards from onCompleted.
                  view.onClaimRaised(response.getData());
                } else {
                  // Failures go to a bottom sheet with the server message, falling back to
                  // "Couldn't raise request" when that message is null or empty.
                  view.showBottomSheet(TextUtils.isEmpty(response.getMsg()) ? "Couldn't raise request" : response.getMsg());
                }
              }
            });
    this.subscriptions.add(subscription);
  }
}
