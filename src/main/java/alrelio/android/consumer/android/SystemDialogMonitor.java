/*
 * Watches system broadcasts through one receiver and forwards home-key and recent-apps presses to
 * a SystemDialogListener. Calls must go setListener, then start, then stop: setListener creates
 * the receiver, start registers it for close-system-dialogs and screen on/off broadcasts, and stop
 * unregisters it. Only close-system-dialogs broadcasts whose reason is a home-key or recent-apps
 * press call the listener.
 */
package alrelio.android.consumer.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.orhanobut.logger.Logger;

public class SystemDialogMonitor {

    private DialogReceiver receiver;
    private Context context;
    private SystemDialogListener listener;
    private IntentFilter closeDialogsFilter;
    private IntentFilter screenFilter;

    public SystemDialogMonitor(Context context) {
        this.context = context;
        closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public void setListener(SystemDialogListener listener) {
        this.listener = listener;
        // The receiver is created here, so calling start before setListener registers nothing.
        receiver = new DialogReceiver();
    }

    public void start() {
        if (receiver != null) {
            context.registerReceiver(receiver, closeDialogsFilter);
            // The same receiver is registered for both filters, and a single unregisterReceiver
            // call removes both registrations.
            context.registerReceiver(receiver, screenFilter);
        }
    }

    public void stop() {
        if (receiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered, for example when
                // stop runs without start; the exception is caught here.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class DialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";


        public boolean enabled = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen on and screen off broadcasts also arrive here but fall through without any
            // effect.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts that close dialogs without a reason extra are ignored.
                if (reason != null) {
                    Logger.i("action:" + action + ",reason:" + reason);
                    if (listener != null) {

                        if (reason.equals(homeKeyReason)) {
                            Logger.v("Home Key Present");
                            listener.onHomeKeyPressed();
                        } else if (reason.equals(recentAppsReason)) {
                            listener.onRecentAppsPressed();
                        } else if (reason.equals(globalActionsReason)) {
                        }
                    }
                }
            }
        }
    }
}
