package alrelio.android.consumer.ownership.myDeviceDetails;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanGroup;

/**
 * View and presenter interfaces for the device-details screen and its plan list.
 */
public interface MyDeviceDetailsContract {

    interface DeviceDetailsView extends DataView<DeviceDetailsPresenter> {
        void showDevice(ConsumerProduct product);

        void showModelNames(ArrayList<HashMap<String,Object>> modelRecords);

        /**
         * Called by the presenter once it is registered, to fill the view.
         */
        void initialize();

    }

    interface DeviceDetailsPresenter extends Callback {
        /**
         * isRegistered tells a registered product's id from an unregistered one's, and selects which
         * repository update call DeviceDetailsPresenterImpl makes.
         */
        void updateDevice(int consumerProductID, HashMap<String,Object> params,boolean isRegistered);

        void fetchModelNames(HashMap<String,Object> params);

    }

    interface PlanView extends DataView<PlanPresenter> {
        void showPlans(ArrayList<PlanGroup> planGroups);

        void onDeviceDeleted();
    }

    interface PlanPresenter extends Callback {
        void deleteConsumerProduct(HashMap<String, Object> body);

        void fetchEligiblePlans(HashMap<String, Object> params);


    }
}
