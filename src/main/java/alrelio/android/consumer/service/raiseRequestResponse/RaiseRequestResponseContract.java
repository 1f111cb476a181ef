/*
 * Pairs the request response screen's view, a data view tied to its presenter, with a presenter
 * that is a Callback.
 */
package alrelio.android.consumer.service.raiseRequestResponse;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface RaiseRequestResponseContract {

  interface RaiseRequestResponseView extends DataView<RaiseRequestResponsePresenter> {

  }

  interface RaiseRequestResponsePresenter extends Callback {

  }

}
