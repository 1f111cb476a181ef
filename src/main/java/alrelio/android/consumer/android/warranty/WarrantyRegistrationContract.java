/*
 * Pairs the presenter and view roles of warranty registration: the activity implements the view,
 * and the presenter pushes the registration data.
 */
package alrelio.android.consumer.android.warranty;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface WarrantyRegistrationContract {

    interface WarrantyRegistrationPresenter extends Callback {

        public void initialize();


        /**
         * Receives the map that the activity also stores under "FirstBoot".
         */
        public void pushRegistration(HashMap<String, Object> regData);
    }


    interface WarrantyRegistrationView extends DataView<WarrantyRegistrationPresenter> {
        /**
         * The activity answers this by showing its thank-you sheet.
         */
        public void showRegistrationSuccess(boolean t);
    }

}
