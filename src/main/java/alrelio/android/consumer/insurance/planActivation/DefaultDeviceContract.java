/*
 * Pairs a view that shows one default device with a presenter that loads that device by its
 * product id.
 */
package alrelio.android.consumer.insurance.planActivation;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;

public interface DefaultDeviceContract {

  interface View2 extends DataView<Presenter> {

    void showDefaultDevice(ConsumerProduct consumerProduct);
  }

  interface Presenter extends Callback {

    void loadDeviceProduct(int consumerProductId);
  }
}
