package alrelio.android.consumer.common;

/**
 * Something that can be told to refresh, such as a screen told by NetworkChangeReceiver that
 * connectivity changed.
 */
public interface Refresher {

    interface RefreshListener {
        void onRefresh();
    }
}
