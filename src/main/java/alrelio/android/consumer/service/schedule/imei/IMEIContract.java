package alrelio.android.consumer.service.schedule.imei;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

/**
 * This interface specifies the contract between the view and the presenter.
 */

public interface IMEIContract {
    /**
     * Called only after the server reports success for the entered IMEI.
     */
    interface IMEIView extends DataView<IMEIPresenter> {
        void onIMEIValidated();
    }

    interface IMEIPresenter extends Callback {
        /**
         * params hold ProductUniqueID and ConsumerProductID.
         */
        void validateSerialNumber(HashMap<String, Object> params);
    }
}
