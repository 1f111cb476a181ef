/*
 * Pairs the options screen's view and presenter. The presenter takes string-keyed request maps for
 * loading options and for the two actions, and the view receives the option list and one success
 * flag for either action.
 */
package alrelio.android.consumer.service.ber;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.ber.BEROption;

public interface BERContract {

  interface BERView extends DataView<BERPresenter> {
    void showBEROptions(ArrayList<BEROption> options);
    void onBERActionResult(boolean isSuccess);
  }

  interface BERPresenter extends Callback {
    void loadBEROptions(HashMap<String, Object> values);
    void takeBERAction(HashMap<String, Object> values);
    void takeAccessoriesAction(HashMap<String, Object> values);
  }
}
