/*
 * Groups the view and presenter interfaces for tracking a service request, as view and presenter
 * pairs in which each presenter extends Callback. The details pair covers loading request details,
 * cancelling and sending logistics documents. The repair pair covers loading products, submitting
 * ratings, loading the track request and takeBERAction, and its view shows a timeline, state
 * boxes, product info and refresh state. Presenter inputs are loose HashMap bodies, so key names
 * and value types are checked only at run time.
 */
package alrelio.android.consumer.service.track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.rateService.RateUsRequest;
import alrelio.android.consumer.service.track.adapter.TrackItem;
import alrelio.android.consumer.service.track.models.RequestDetails;
import alrelio.android.consumer.service.track.models.TrackLogs;
import alrelio.android.consumer.service.track.models.TrackRequestResponse;

public interface TrackContract {

    /**
     * TrackDocumentView extends DataView raw, with no presenter type argument, unlike the details
     * and repair views.
     */
    interface TrackDocumentView extends DataView {
    }

    interface TrackDetailsView extends DataView<TrackDetailsPresenter> {

        void goToHomeAfterCancel();

        void showRequestDetails(RequestDetails requestDetails);

        void dismissEmailDialogIfSent(boolean emailSent);
    }

    interface TrackDetailsPresenter extends Callback {

        void sendLogisticsDoc(HashMap<String, Object> body);

        void cancelRequest(HashMap<String, Object> body);

        void loadRequestDetails(HashMap<String, Object> body);
    }

    interface TrackRepairView extends DataView<TrackRepairPresenter> {

        void showTimeline(List<TrackItem> items);

        void showTrackBoxes(List<TrackItem> items, int currentStatePosition);

        void showProductInfo(ConsumerProduct consumerProduct);

        void showRequestResponse(TrackRequestResponse trackRequestResponse);

        void showTrackState(TrackRequestResponse trackRequestResponse, ArrayList<TrackLogs> logs, int i);

        void setPaymentPending(boolean isPaymentPending);

        void showReferenceIdAndProduct();

        void reloadTrackDetails();

        void showRefreshing();

        void hideRefreshing();

        void goToHome();
    }

    interface TrackRepairPresenter extends Callback {

        void loadProductById(int productId);

        void loadConsumerProductFromCSRID(HashMap<String, Object> body);

        void submitRating(RateUsRequest request);

        void loadTrackRequest(HashMap<String, Object> request);

        void takeBERAction(HashMap<String, Object> request);
    }

    /**
     * TrackDocumentPresenter declares nothing beyond what Callback brings.
     */
    interface TrackDocumentPresenter extends Callback {

    }
}
