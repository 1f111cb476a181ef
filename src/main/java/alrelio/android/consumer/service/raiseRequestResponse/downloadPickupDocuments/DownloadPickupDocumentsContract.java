/*
 * Declares the two sides of the pickup documents screen. The view shows logistics details, a
 * loader and email results. The presenter fetches those details and emails the documents, and each
 * of its calls takes a map of request parameters.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.serviceRequests.PickupDropLogisticsDetails;

public interface DownloadPickupDocumentsContract {
  interface DownloadPickupDocumentsView extends DataView<DownloadPickupDocumentsPresenter> {
    void showLogisticsDetails(PickupDropLogisticsDetails logisticsDetails);

    void onEmailSent(String message, boolean isSuccess);

    void showLoader(String message);

    /**
     * Called once by the presenter after it is attached, to start the first fetch.
     */
    void loadData();
  }

  interface DownloadPickupDocumentsPresenter extends Callback {
    void fetchPickupDropLogisticsDetails(HashMap<String, Object> params);

    void sendEmail(HashMap<String, Object> params);
  }
}
