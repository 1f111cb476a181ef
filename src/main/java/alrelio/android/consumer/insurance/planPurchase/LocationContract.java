package alrelio.android.consumer.insurance.planPurchase;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.insurance.models.State;

public interface LocationContract {

  /**
   * View2 extends the raw DataView, so its presenter type is not fixed here.
   */
  interface View2 extends DataView {
    void showStates(ArrayList<State> states);

    /**
     * Called once by the presenter after it is attached, to start the first fetch.
     */
    void loadStates();
  }

  interface Presenter extends Callback {
    void fetchStates();
  }

}
