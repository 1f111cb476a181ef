package alrelio.android.consumer.android.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.orhanobut.logger.d;

import alrelio.android.consumer.data.AppPreferences;

/**
 * Keeps a running total in "TotalBootTime". On shutdown it adds the uptime; on boot it adds the
 * wall-clock gap since shutdown.
 */
public class ShutDownReceiver extends BroadcastReceiver {

    private AppPreferences preferences = AppPreferences.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {

        d.a((Object) ("Action : " + intent.getAction()));

        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)
                || intent.getAction().equals(Intent.ACTION_REBOOT)) {
            d.a((Object) "Phone switching off");

            long totalElapsedTime = preferences.getLong("TotalBootTime", 0);
            d.a((Object) ("Total elapsed time previous : " + totalElapsedTime));
            // Example: a previous total of 1,000,000 ms plus 3,600,000 ms of uptime saves
            // 4,600,000.
            preferences.putLong("TotalBootTime", SystemClock.elapsedRealtime() + totalElapsedTime);
            preferences.putLong("CurrentTime", System.currentTimeMillis());

            d.a((Object) ("Saved total elapsed time : " + (totalElapsedTime + SystemClock.elapsedRealtime())));
        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            d.a((Object) "Boot Completed");
            long recordedTime = preferences.getLong("CurrentTime", 0);
            d.a((Object) ("Recorded Time : " + recordedTime));

            long currentTime = System.currentTimeMillis();
            d.a((Object) ("Current Time : " + currentTime));

            // If no "CurrentTime" was saved, recordedTime is 0 and the whole current epoch time
            // becomes the gap.
            long gapTime = currentTime - recordedTime;
            d.a((Object) ("Difference : " + gapTime));

            long prevElapsedTime = preferences.getLong("TotalBootTime", 0);
            d.a((Object) ("Elapsed Time : " + prevElapsedTime));

            long fixAddTime = gapTime;
            // A clock set backwards gives a negative gap, which is clamped to 0. Example: a 60,000
            // ms gap turns 4,600,000 into 4,660,000.
            if (gapTime <= 0)
                fixAddTime = 0;

            long updatedElapsedTime = fixAddTime + prevElapsedTime;
            d.a((Object) ("Updated elapsed Time : " + updatedElapsedTime));
            preferences.putLong("TotalBootTime", updatedElapsedTime);
        }
    }
}
