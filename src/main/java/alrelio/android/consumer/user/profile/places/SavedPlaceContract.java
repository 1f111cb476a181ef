/*
 * Contract between the saved-place screen and its presenter. The presenter adds, updates or
 * deletes an address, and the view shows feedback, records a saved address, reacts to an add or
 * delete, and closes the screen.
 */
package alrelio.android.consumer.user.profile.places;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerAddress;

public class SavedPlaceContract {

    interface SavedPlacePresenter extends Callback {

        void addAddress(ConsumerAddress address);

        void updateAddress(ConsumerAddress address);

        /**
         * Delete takes raw request parameters rather than an address object.
         */
        void deleteAddress(HashMap<String, Object> params);
    }

    interface SavedPlaceView extends DataView<SavedPlacePresenter> {

        /**
         * Called once by the presenter after it has registered itself; fills the fields.
         */
        void initView();

        void trackAddressSaved(ConsumerAddress address);

        void onAddressAdded();

        void onAddressDeleted();

        void exitActivity();

    }
}
