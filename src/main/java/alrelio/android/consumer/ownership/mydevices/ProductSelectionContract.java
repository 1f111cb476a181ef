/*
 * Declares the two halves of a product selection screen. The interface named Presenter extends
 * DataView<View2> and declares what the screen displays, such as products for a brand and
 * sub-category, device lists, documents, a walk-in schedule and prompts. View2 extends Callback
 * and declares the loading and request calls, covering devices, products, documents, OTP requests
 * and service scheduling.
 */
package alrelio.android.consumer.ownership.mydevices;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.util.DeviceInfo;

public interface ProductSelectionContract {
    interface Presenter extends DataView<View2> {
        void showProducts(ArrayList<Product> products, Brand brand, ProductSubCategory productSubCategory);

        void showLoadingDialog(String message);

        /**
         * Carries the same kind of product and position arguments that fetchProductDocuments
         * takes.
         */
        void showDocuments(ArrayList<ConsumerProductDoc> doc, ConsumerProduct product, int position);

        void showDeviceList(ArrayList<DeviceListItem> devices);

        /**
         * The slot's date, start time and end time arrive as strings.
         */
        void openWalkinSchedule(ConsumerProduct product, int partnerServiceLocationId, String slotDate, String slotStartTime, String slotEndTime);

        void promptServiceRating(ArrayList<ConsumerProduct> devicesUnderRepair);

        void openOtpScreen();
    }

    interface View2 extends Callback {
        void loadDevicesUnderRepair(int consumerId);

        void loadProducts(Brand brand, ProductSubCategory productSubCategory);

        void loadServiceableDevices(int asCId, int[] deviceUnderContract);

        void loadDevices(HashMap<String, Object> deviceQuery, DeviceInfo deviceInfo, String from, boolean showLoading);

        void requestOtp(String mobileNo, boolean doVoiceOtp);

        void fetchProductDocuments(ConsumerProduct consumerProduct, int position);

        void scheduleService(ConsumerProduct consumerProduct);
    }
}
