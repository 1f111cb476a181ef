/*
 * Declares an empty view and presenter pair for plan selection, with DataView bound to that
 * presenter.
 */
package alrelio.android.consumer.insurance.planPurchase;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public class SelectPlanContract {

    interface View extends DataView<Presenter> {


    }

    interface Presenter extends Callback {

    }

}
