package alrelio.android.consumer.service.raiseRequestResponse;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

/**
 * Empty view/presenter pair. The presenter adds nothing beyond Callback.
 */
public interface RaiseRequestResponseContract {

  interface RaiseRequestResponseView extends DataView<RaiseRequestResponsePresenter> {

    /**
     * The view keeps its presenter under this name; setPresenter forwards to it.
     */
    void setResponseListener(RaiseRequestResponsePresenter presenter);

    @Override
    default void setPresenter(RaiseRequestResponsePresenter presenter) {
      setResponseListener(presenter);
    }

    /**
     * Called once by the presenter after it is attached. The view reads its launch extras in
     * showProgress, so loading goes there.
     */
    default void loadData() {
      showProgress();
    }
  }

  interface RaiseRequestResponsePresenter extends Callback {

  }

}
