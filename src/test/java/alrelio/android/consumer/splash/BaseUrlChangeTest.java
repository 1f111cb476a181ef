/*
 * Tests the backend address dialog shown by the splash when it is started with BaseURLChange=true.
 * The dialog opens filled with the stored address. A new address is typed without scheme or
 * trailing slash and is checked against the server. A serving address is stored in Hawk and the
 * app ends its process, with an alarm set to relaunch the splash without the flag. A tap outside
 * the dialog, or an address that does not serve, leaves the dialog open and sets no alarm.
 */
package alrelio.android.consumer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import alrelio.android.consumer.AppTestBase;
import backend.BackendServer;
import oneplus.consumer.store.R;

/** Job 37: the splash opened with BaseURLChange=true asks for a backend address and checks it. */
public class BaseUrlChangeTest extends AppTestBase {

    /**
     * Launching the splash with the flag shows the dialog, and the latest dialog is the one
     * returned.
     */
    private Dialog openDialog() {
        Context app = RuntimeEnvironment.getApplication();
        launch(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("BaseURLChange", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Plays the user: types the address and presses Change. */
    private static void change(String address) {
        click(typeIntoDialog(address).findViewById(R.id.btnYes));
    }

    @Test
    public void aServingAddressIsKeptAndTheAppRestartsOnIt() {
        String base = backend.baseUrl();
        // A stored address that differs from the one typed later proves the stored value is
        // replaced.
        Hawk.put("BaseURL", base + "old/");
        Dialog dialog = openDialog();
        assertEquals(base + "old/", ((EditText) dialog.findViewById(R.id.etInput)).getText().toString());

        // The app ends its process after a good check; the test keeps the JVM and records the exit.
        final int[] exit = {-1};
        // checkPermission allows everything else. checkExit records the exit status and throws, so
        // System.exit is stopped instead of ending the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            change(base.substring("http://".length(), base.length() - 1));
            // The check is asynchronous, so the loop settles up to 300 times until an exit is
            // recorded.
            for (int i = 0; exit[0] < 0 && i < 300; i++) {
                settle(); // a late check would end the JVM once the manager is gone
            }
        } finally {
            // The manager is removed even when the test fails, so later tests can exit normally.
            System.setSecurityManager(null);
        }

        assertEquals(0, exit[0]);
        assertEquals(base, Hawk.get("BaseURL"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The relaunch is found through the pending intent of the next scheduled alarm.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // The default passed is true, so false means the extra was explicitly set to false and the
        // splash will not ask again.
        assertFalse(relaunch.getBooleanExtra("BaseURLChange", true));
    }

    @Test
    public void aTapOutsideKeepsTheDialog() {
        Dialog dialog = openDialog();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        settle();
        assertTrue("the splash waits for an address", dialog.isShowing());
    }

    @Test
    public void anAddressThatDoesNotServeKeepsTheDialog() {
        // A server started on port 0 and then stopped leaves an address with nothing listening.
        BackendServer down = BackendServer.start(0);
        down.stop();
        Dialog dialog = openDialog();
        change(down.baseUrl());
        assertEquals("Server not available", toastText());
        assertTrue(dialog.isShowing());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // A failed check sets no relaunch alarm.
        assertNull("no restart", shadowOf(alarms).getNextScheduledAlarm());
    }
}
