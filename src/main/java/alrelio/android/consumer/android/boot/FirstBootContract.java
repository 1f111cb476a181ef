/*
 * Contract between the first-boot view, which FirstBootJob and FirstBootService implement, and its
 * presenter: the presenter submits registration data and reports the result through
 * onRegistrationFinished.
 */
package alrelio.android.consumer.android.boot;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface FirstBootContract {

    interface FirstBootView extends DataView<FirstBootPresenter> {
        void onRegistrationFinished(boolean success);
    }

    interface FirstBootPresenter extends Callback {
        void submitRegistration(HashMap<String, Object> params);
    }
}
