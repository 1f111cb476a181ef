/*
 * Keeps a running total of time under "TotalBootTime" across restarts. On shutdown or reboot it
 * adds this boot's uptime to the total and records the wall-clock time. On boot completed it adds
 * the time the device was off, measured from that recorded time.
 */
package alrelio.android.consumer.android.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;

import alrelio.android.consumer.data.AppPreferences;

public class ShutDownReceiver extends BroadcastReceiver {

    /**
     * Read from the singleton when the receiver object is constructed.
     */
    private AppPreferences preferences = AppPreferences.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.d((Object) ("Action : " + intent.getAction()));

        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)
                || intent.getAction().equals(Intent.ACTION_REBOOT)) {
            Logger.d("Phone switching off");

            // elapsedRealtime counts milliseconds since this boot, including sleep. A stored total
            // of 4,000,000 plus 600,000 of uptime, for example, saves 4,600,000.
            long totalElapsedTime = preferences.getLong("TotalBootTime", 0);
            Logger.d((Object) ("Total elapsed time previous : " + totalElapsedTime));
            preferences.putLong("TotalBootTime", SystemClock.elapsedRealtime() + totalElapsedTime);
            // The wall-clock time of the shutdown, read again on the next boot to measure how long
            // the device was off.
            preferences.putLong("CurrentTime", System.currentTimeMillis());

            Logger.d((Object) ("Saved total elapsed time : " + (totalElapsedTime + SystemClock.elapsedRealtime())));
        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Logger.d("Boot Completed");
            long recordedTime = preferences.getLong("CurrentTime", 0);
            Logger.d((Object) ("Recorded Time : " + recordedTime));

            long currentTime = System.currentTimeMillis();
            Logger.d((Object) ("Current Time : " + currentTime));

            // If no "CurrentTime" was saved, recordedTime is 0: no shutdown was recorded, so there
            // is no gap to add.
            long gapTime = currentTime - recordedTime;
            Logger.d((Object) ("Difference : " + gapTime));

            long prevElapsedTime = preferences.getLong("TotalBootTime", 0);
            Logger.d((Object) ("Elapsed Time : " + prevElapsedTime));

            long fixAddTime = gapTime;
            // A clock set backwards gives a negative gap, which is clamped to 0, as is the gap when
            // no shutdown was recorded. Example: a 60,000 ms gap turns 4,600,000 into 4,660,000.
            if (gapTime <= 0 || recordedTime == 0)
                fixAddTime = 0;

            // The clamped off-time is added to the total saved at shutdown, and the sum replaces
            // it.
            long updatedElapsedTime = fixAddTime + prevElapsedTime;
            Logger.d((Object) ("Updated elapsed Time : " + updatedElapsedTime));
            preferences.putLong("TotalBootTime", updatedElapsedTime);
        }
    }
}
