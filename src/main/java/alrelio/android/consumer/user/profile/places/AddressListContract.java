package alrelio.android.consumer.user.profile.places;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerAddress;

/**
 * Loading of a user's saved addresses.
 */
public interface AddressListContract {

  interface AddressListPresenter extends Callback {

    /**
     * userId selects whose addresses are fetched.
     */
    void loadAddresses(String userId, boolean showProgress);

  }


  interface AddressListView extends DataView<AddressListPresenter> {

    /**
     * Called once by the presenter after it has registered itself; starts the first load.
     */
    void initView();

    /**
     * The list passed here ends with the extra entry the presenter appends.
     */
    void showAddresses(ArrayList<ConsumerAddress> addresses);

  }


}
