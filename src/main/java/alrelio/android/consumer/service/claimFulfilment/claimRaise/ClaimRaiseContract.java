/*
 * Declares the interfaces that connect the claim-raising screens with the code serving them.
 * ClaimApi and UploadPresenter carry outgoing requests, mostly as string-keyed maps.
 * ClaimPresenter and UploadView receive the results as model objects, lists, booleans or message
 * strings. Each receiving interface extends DataView, typed with its matching request interface,
 * so a view can be handed the object it sends requests to.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.claimFulfilment.DamageResponse;

public interface ClaimRaiseContract {

    /**
     * Every request takes a loosely typed map, so the key names are agreed only between caller and
     * implementer and the compiler checks none of them.
     */
    interface ClaimApi extends Callback {
        void loadAttachments(HashMap<String, Object> requestMap);

        void loadDamageTypes(HashMap<String, Object> requestMap);

        void raiseClaimRequest(HashMap<String, Object> requestMap);

        void updateConsumerProfile(HashMap<String, Object> requestMap);
    }

    /**
     * The counterpart of ClaimApi: attachment, damage-type, claim and profile results come back
     * through these callbacks, and errors come back through onFailure.
     */
    interface ClaimPresenter extends DataView<ClaimApi> {
        void onAttachmentsLoaded(ArrayList<AttachFile> arrayList);

        void onClaimCreated(ConsumerClaimRequest claimRequest);

        void onUserUpdated(boolean success, Consumer consumer);

        void onDamageLoaded(ArrayList<DamageResponse> damages);

        void onFailure(String message);

        void showLoading(String message);
    }

    /**
     * UploadInvoiceFragment passes a map holding only ConsumerProductID to loadAttachments.
     * raiseClaim receives the map from the fragment's arguments, which may be null.
     */
    interface UploadPresenter extends Callback {
        void uploadAttachments(ArrayList<AttachFile> attachFiles);

        /**
         * UploadInvoiceFragment sends the product ID separately, with a map holding only the
         * DeviceDetailsFragment warranty-status key and the toggle's boolean.
         */
        void updateWarrantyStatus(int consumerProductID,HashMap<String, Object> requestMap);

        void raiseClaim(HashMap<String, Object> requestMap);

        void loadAttachments(HashMap<String, Object> requestMap);
    }

    interface UploadView extends DataView<UploadPresenter> {

        void showBottomSheet(String message);

        /**
         * UploadInvoiceFragment treats a request ID of 0 on the result as a failure.
         */
        void onClaimRaised(ConsumerClaimRequest consumerClaimRequest);

        /**
         * In UploadInvoiceFragment, true triggers a fresh attachments fetch and false shows a
         * failure toast.
         */
        void onDocumentsAdded(boolean added);

        void showAttachments(ArrayList<AttachFile> attachments);

        void onDeviceUpdated(ConsumerProduct consumerProduct);

        void showMessage(String message);
    }
}
