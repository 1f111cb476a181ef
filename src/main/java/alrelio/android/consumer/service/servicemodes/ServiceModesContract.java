/*
 * Declares the service modes view and presenter pair: the presenter fetches service modes and
 * logistics partners from request maps, and the view shows each result or a message.
 */
package alrelio.android.consumer.service.servicemodes;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.serviceLocations.LogisticsPartnerResponse;
import alrelio.android.consumer.service.models.serviceMode.ServiceModesResponse;

public interface ServiceModesContract {

    /**
     * Adds nothing to DataView; it only fixes the presenter type to ServiceModesPresenter.
     */
    interface ServiceModesBaseView extends DataView<ServiceModesPresenter> {

    }

    interface ServiceModesView extends DataView<ServiceModesPresenter> {

        void showMessage(String message);

        void showLogisticsPartners(LogisticsPartnerResponse lpData);

        void showServiceModes(ServiceModesResponse serviceModes);

    }

    interface ServiceModesPresenter extends Callback {
        void getServiceModes(HashMap<String, Object> serviceModeRequest);

        void getLogisticsPartners(HashMap<String, Object> requestData);

    }
}
