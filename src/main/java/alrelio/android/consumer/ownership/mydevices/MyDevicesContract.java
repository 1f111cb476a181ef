/*
 * Declares the two sides of the device list screen: View2 receives device lists, refresh stops and
 * added-device tracking, and Presenter loads, filters and changes devices. MyDevicesPresenter
 * implements Presenter and drives a View2.
 */
package alrelio.android.consumer.ownership.mydevices;

import java.util.HashMap;
import java.util.List;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;

public interface MyDevicesContract {
    interface View2 extends DataView<Presenter> {
        /**
         * isSearch is true for a list filtered by filterDevices and false for a list from a load.
         */
        void showDevices(List<DeviceListItem> models, boolean isSearch);

        void showDeviceList(List<DeviceListItem> models);

        void trackAddedDevice(int productId);

        void stopRefreshing();
    }

    interface Presenter extends Callback {
        void loadDevices(HashMap<String, Object> data, boolean loaded);

        void filterDevices(String search, List<DeviceListItem> deviceList);

        void setDefaultDevice(HashMap<String, Object> params, boolean loaded);

        void handleDevicesResponse(ConsumerProductsResponse consumerProductsResponse);

        void addDevice(int brandId, int productId, int ConsumerId, int subCategoryId);
    }
}
