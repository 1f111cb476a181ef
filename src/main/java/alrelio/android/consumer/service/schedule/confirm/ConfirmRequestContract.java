package alrelio.android.consumer.service.schedule.confirm;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;

/**
 * MVP contract for the confirm screen. The view picks the raise call that matches the request's
 * service type; the presenter sends it and reports back.
 */
public interface ConfirmRequestContract {

    interface ConfirmRequestView extends DataView<ConfirmRequestPresenter> {

        /**
         * success is false when the update failed or the server said no; consumer is the updated
         * profile on success.
         */
        void onEmailUpdated(boolean success, Consumer consumer);

        /**
         * Receives the raised request as the server returned it.
         */
        void onRequestRaised(ConsumerServiceRequest response);
    }

    interface ConfirmRequestPresenter extends Callback {

        /**
         * Existing request (ID not 0) booked as a normal repair, for pickup and carry-in.
         */
        void raiseNormalRequest(ConsumerServiceRequest request);

        /**
         * On-site, installation, demo and service requests (types 3, 5, 6, 7).
         */
        void raiseOnSiteRequest(ConsumerServiceRequest request);

        /**
         * New carry-in request (type 2).
         */
        void raiseCarryInRequest(ConsumerServiceRequest request);

        /**
         * Store walk-in request (type 2 in brand and platform stores).
         */
        void raiseWalkinRequest(ConsumerServiceRequest request);

        /**
         * New pickup and drop request (type 1).
         */
        void raisePickupDropRequest(ConsumerServiceRequest request);

        /**
         * Repair of an existing claim (types 11 and 12).
         */
        void raiseUnderClaimRequest(ConsumerServiceRequest request);

        /**
         * params: ConsumerID and updateObj holding EmailID.
         */
        void updateConsumerEmail(HashMap<String, Object> params);

        /**
         * Each file already carries the raised request's ID.
         */
        void submitRequestDocs(ArrayList<AttachFile> attachFiles);
    }
}
