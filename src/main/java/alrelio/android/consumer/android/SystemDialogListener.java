/*
 * Callbacks that SystemDialogMonitor calls when system dialogs close because of a home-key or
 * recent-apps press.
 */
package alrelio.android.consumer.android;

public interface SystemDialogListener {
    void onHomeKeyPressed();

    void onRecentAppsPressed();
}
