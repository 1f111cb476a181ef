/*
 * Declares what the device-details screen and its presenter exchange. The presenter takes raw
 * key-value maps for adding devices, fetching model names and adding unsupported products. It
 * reports back through model records, a single product, or a chosen service slot.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;

/**
 * @description contract for device details screen
 */
public interface DeviceDetailsContract {
    interface DeviceDetailsView extends DataView<DeviceDetailsPresenter> {
        void showModelNames(ArrayList<HashMap<String, Object>> modelRecords);

        void showProduct(ConsumerProduct product);

        /**
         * Receives the product, the service location id, the slot's date already formatted as
         * text, and the start and end times of the chosen slot.
         */
        void showScheduled(ConsumerProduct product, int locationId, String scheduleDate, String slotStartTime, String slotEndTime);

    }

    interface DeviceDetailsPresenter extends Callback {
        void addDevice(HashMap<String, Object> body);

        void fetchModelNames(HashMap<String, Object> param);

        void addUnsupportedConsumerProduct(HashMap<String, Object> productRequest);

        void scheduleService(ConsumerProduct product);
    }
}
