/*
 * Defines the two sides of the document-upload screen: the view shows the fetched list, a loading
 * state and add events and can close itself, while the presenter fetches, uploads and submits
 * documents for a request.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.claimFulfilment.document.models.DocumentResponse;

/**
 * Contract interface for Document upload presenter and view
 */
public interface DocumentUploadContract {

    interface DocumentUploadView extends DataView<Presenter> {

        void close();

        void showDocuments(ArrayList<DocumentResponse> toArrayList);

        void showLoading(String message);

        void onDocumentAdded(int pendingDocumentId);
    }

    interface Presenter extends Callback {

        /**
         * The activity passes its request number as requestCode and an image name as imagePath.
         */
        void uploadDocumentFile(int consumerId, int requestId, String requestCode, String imagePath, int pendingDocumentId, int selectedDocumentId);

        void fetchDocuments(HashMap<String, Object> params);

        void submitDocuments(int requestId);

        /**
         * Receives the bitmap picked in the image picker.
         */
        void uploadImage(Bitmap selectedBitmap);
    }
}
