/*
 * Declares the view and presenter halves of the serial or IMEI entry screen. The presenter takes
 * user input as parameter maps, calls the data layer, and reports each outcome back through the
 * view's show methods on the main thread.
 */
package alrelio.android.consumer.addDevice.gsx;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.addDevice.gsx.catalog.HelpContent;
import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;

public interface SerialIMEIContract {
    interface SerialIMEIView extends DataView<SerialIMEIPresenter> {
        void showErrorDialog(String msg, String title,boolean showOkButton);
        void showProductDetails(ProductDetails2 productDetails);
        void showProduct(ConsumerProduct product);

        void showHelpContent(ArrayList<HelpContent> helpContent);
        void showProductMessage(ProductDetails2 productDetailsResponse);
        void resetUi();
        /**
         * The presenter passes the partner service location id as id, and a formatted timestamp of
         * the chosen day as requestDate.
         */
        void showSlotSelection(ConsumerProduct consumerProduct,int id,String requestDate,String startTime,String endTime);

    }
    interface SerialIMEIPresenter extends Callback {
        void submitSerial(HashMap<String,Object> params);
        void updateProduct(int consumerProductId,HashMap<String,Object> params);
        void findHelpContent(int subCategoryId,int productId);
        void addDevice(HashMap<String,Object> params);
        void loadSchedule(ConsumerProduct consumerProduct);
    }
}
