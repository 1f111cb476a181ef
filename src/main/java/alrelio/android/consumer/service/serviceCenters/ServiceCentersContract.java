/*
 * Declares the two sides of the service-center lookup: a presenter that fetches centers for a
 * product and an address, and a view that is handed the presenter through DataView and receives
 * the resulting list.
 */
package alrelio.android.consumer.service.serviceCenters;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;

public interface ServiceCentersContract {
    interface Presenter extends Callback {
        void fetchServiceCenters(ConsumerProduct consumerProduct, ConsumerAddress consumerAddress);
    }

    interface View2 extends DataView<Presenter> {
        void showServiceCenters(ArrayList<ServiceCenter> serviceCenters);
    }
}
