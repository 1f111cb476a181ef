/*
 * Contract for the search-area screen. The presenter loads a consumer's saved locations and the
 * service centers around a chosen address. The view shows each result, and receives the searched
 * address alongside the centers.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;

public interface SearchAreaContract {

    interface SearchAreaPresenter extends Callback {

        void loadUserLocations(String consumerId);

        /**
         * Takes the whole address; the presenter reads its latitude, longitude and zip code.
         */
        void loadServiceCenters(ConsumerAddress address);

    }

    interface SearchAreaView extends DataView<SearchAreaPresenter> {

        void showUserLocations(ArrayList<ConsumerAddress> addresses);

        /**
         * address is the same object that was passed to loadServiceCenters.
         */
        void showServiceCenters(ArrayList<ServiceCenter> serviceCenters, ConsumerAddress address);

    }


}
