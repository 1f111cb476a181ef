/*
 * Defines the address step's view and presenter. The presenter saves an address by creating or
 * updating it, and the view receives the saved result through onAddressSaved.
 */
package alrelio.android.consumer.service.schedule.address;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerAddress;

public interface AddressContract {

    interface AddressView extends DataView<AddressPresenter> {

        void onAddressSaved(ConsumerAddress data);
    }

    interface AddressPresenter extends Callback {

        void createAddress(ConsumerAddress data);

        void updateAddress(ConsumerAddress data);
    }
}
