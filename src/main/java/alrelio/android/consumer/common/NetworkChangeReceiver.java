/*
 * Passes every broadcast it receives to the registered refresh listener and keeps the latest
 * broadcast's context; with no listener set, a broadcast does nothing.
 */
package alrelio.android.consumer.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for network changes that notifies the refresh listener
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    private Refresher.RefreshListener listener;
    Context context;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        if (listener != null) {
            listener.onRefresh();
        }

  }

    public void setListener(Refresher.RefreshListener listener) {
        this.listener = listener;
    }
}
