package alrelio.android.consumer.user.profile.documents;

import android.graphics.Bitmap;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;

/**
 * The consumer's own documents (Documents/retrieveDocs and Documents/addDocs), grouped by
 * category.
 */
public interface DocumentsContract {

    interface DocumentsView extends DataView<DocumentsPresenter> {

        void showDocuments(ArrayList<DocumentCategory> documents);

        /**
         * Shows the inline loader; showEmpty hides it.
         */
        void showLoading();
    }

    interface DocumentsPresenter extends Callback {

        /**
         * showLoader shows the inline loader while loading; documentSaved reports a saved document
         * once the list is back.
         */
        void loadDocuments(int consumerId, boolean showLoader, boolean documentSaved);

        /**
         * Uploads the picked image; the view's DataView.ToastHost gets the uploaded path.
         */
        void uploadImage(Bitmap bitmap);

        void saveDocument(int consumerId, String documentType, String filePath, int documentId);
    }
}
