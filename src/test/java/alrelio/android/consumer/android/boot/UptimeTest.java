/*
 * Checks how boot, shutdown and reboot broadcasts build up the TotalBootTime preference. A
 * shutdown or reboot adds the uptime since boot, read from SystemClock.elapsedRealtime. A boot
 * that follows a recorded shutdown adds the off period, measured against the wall-clock time
 * stored under CurrentTime.
 */
package alrelio.android.consumer.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.AppPreferences;

/** Job 39: device uptime accounting ("TotalBootTime") across shutdowns and boots. */
public class UptimeTest extends AppTestBase {

    private static long total() {
        // The default of -1 tells a value that was never written apart from a real total of 0.
        return AppPreferences.getInstance().getLong("TotalBootTime", -1);
    }

    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Settling after each broadcast lets the receivers finish before the preference is read.
        settle();
    }

    @Test
    public void uptimeAndOffTimeAreSummed() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals("the first boot, with no shutdown recorded, adds no gap", 0, total());
        // Idling the main looper for 30 minutes moves elapsedRealtime forward by that much, which
        // stands for the phone's uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        long up = SystemClock.elapsedRealtime();
        broadcast(Intent.ACTION_SHUTDOWN);
        assertEquals(up, total());

        // The phone stays off for five minutes (by the wall clock the receiver noted at shutdown).
        long off = Duration.ofMinutes(5).toMillis();
        // Moving the stored shutdown time back by five minutes makes the off period at least
        // 300000 ms. The upper bound of 305000 ms allows for real wall-clock time that passes
        // during the test.
        AppPreferences.getInstance().putLong("CurrentTime", AppPreferences.getInstance().getLong("CurrentTime", 0) - off);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        long afterBoot = total();
        assertTrue(afterBoot - up + " ms added", afterBoot - up >= off && afterBoot - up < off + 5000);

        broadcast(Intent.ACTION_REBOOT);
        // No time passes after the boot, so a reboot adds exactly the current elapsedRealtime to
        // the total.
        assertEquals(afterBoot + SystemClock.elapsedRealtime(), total());
    }
}
