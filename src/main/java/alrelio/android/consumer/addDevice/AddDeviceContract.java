/*
 * Pairs a view that displays one consumer product with a presenter that sends a map of device
 * fields to add that device.
 */
package alrelio.android.consumer.addDevice;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;

public interface AddDeviceContract {

  interface AddDeviceView extends DataView<AddDevicePresenter> {

    void showProduct(ConsumerProduct product);
  }

  interface AddDevicePresenter extends Callback {

    void addDevice(HashMap<String, Object> map);
  }
}
