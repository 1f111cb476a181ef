package alrelio.android.consumer.ownership.myDeviceDetails;

import android.graphics.Bitmap;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;

/**
 * @description contract for product Documents screen
 */
public interface ProductDocumentsContract {
    interface ProductDocumentsView extends DataView<ProductDocumentsPresenter> {

        void showDocuments(ArrayList<ConsumerProductDoc> data);

        /**
         * Called by the presenter once it is registered, to take the product to show.
         */
        void initialize();
    }

    interface ProductDocumentsPresenter extends Callback {

        /**
         * The bitmap is stored locally and then uploaded. The implementation casts the view to
         * DataView.UploadListener, so the view must implement it.
         */
        void uploadImage(Bitmap bitmap);

        void saveDocuments(ArrayList<ConsumerProductDoc> docList, ConsumerProduct consumerProduct);

        /**
         * The request is keyed by the product's registered ID, or by its unregistered ID when the
         * registered one is 0.
         */
        void fetchDocuments(ConsumerProduct consumerProduct);

    }
}
