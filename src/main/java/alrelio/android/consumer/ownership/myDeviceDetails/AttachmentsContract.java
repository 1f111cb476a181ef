package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.AttachFile;

/**
 * @description contract for attaching product documents
 */
public interface AttachmentsContract {
    interface AttachmentsView extends DataView<AttachmentsPresenter> {
        /**
         * success carries isSuccess() of the add-attachments reply. Request errors go to
         * showMessage instead, and this method is not called.
         */
        void showUploadResult(boolean success);

        /**
         * Called by the presenter once it is registered.
         */
        void initialize();
    }

    interface AttachmentsPresenter extends Callback {
        void addDocuments(ArrayList<AttachFile> fileList);
    }
}
