package alrelio.android.consumer.common;

/**
 * Connectivity as seen by the screens.
 */
public interface NetworkStatus {

    /**
     * A screen that reacts to connectivity changes. NetworkChangeReceiver calls onRefresh on it.
     */
    interface ConnectionAware extends Refresher.RefreshListener {
    }
}
