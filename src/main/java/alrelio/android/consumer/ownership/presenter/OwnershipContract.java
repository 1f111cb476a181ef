package alrelio.android.consumer.ownership.presenter;

import alrelio.android.consumer.common.Callback;

/**
 * The device interactor that MyDevicesPresenter creates for itself; the presenter is also the
 * interactor's view.
 */
public interface OwnershipContract extends Callback {

    interface OwnershipView {
        /**
         * Stops the view's requests that are still running.
         */
        void execute2();
    }
}
