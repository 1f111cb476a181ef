/*
 * All four tests drive WarrantyRegistrationActivity through Robolectric. The first follows the
 * whole chain from the boot broadcast through the job, the splash screen and the form to the
 * backend's bootData log. The others build the screen directly from asFirstBootOpensIt and check
 * when it starts itself again: on being left before registration, and on the home key on a phone
 * with a SIM. They also check that a destroyed screen stops listening for the home key and stops
 * polling. Registration is recorded in the WarrantyRegistration preference.
 */
package alrelio.android.consumer.android.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.onboarding.OnboardingActivity;
import alrelio.android.consumer.splash.SplashActivity;
import oneplus.consumer.store.R;

/**
 * Job 4: first-boot warranty registration, in the flavour that registers phones with a SIM (its
 * build's StoreFlags set below): the boot schedules the first-boot job, the job opens the app,
 * whose splash sends the user to the registration screen. The other tests open that screen as the
 * job opens it on a phone that is offline.
 */
public class WarrantyRegistrationTest extends AppTestBase {

    /**
     * The application context is shared by every test for system services, broadcasts and intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private Intent asFirstBootOpensIt() {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity, and
        // SINGLE_TOP lets a start while the screen is on top reuse that instance.
        return new Intent(app, WarrantyRegistrationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void firstBootRegistersTheWarrantyThenTheAppStarts() throws Exception {
        // These build flags are static fields and are set before the boot broadcast so that the
        // receiver and the splash screen read them.
        StoreFlags.isSimRegistrationBuild = true;
        StoreFlags.isWarrantyBrand = true;
        StoreFlags.isWarrantyRegistrationStore = true;
        // The phone at its first boot: set up, a SIM in, the app not on screen.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        // An empty process list makes the app appear to be not running when the boot is handled.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        // Running the scheduled job by its id is what opens the app, and the job must report
        // itself finished.
        assertTrue("the job ends once it opened the app", shadowOf(runJob(101)).getIsJobFinished());

        followNext(SplashActivity.class);
        // The splash screen comes first and sends the unregistered phone on to the registration
        // form.
        Activity screen = followNext(WarrantyRegistrationActivity.class);
        assertEquals("Name", ((EditText) screen.findViewById(R.id.etFancyName)).getHint().toString());
        View next = screen.findViewById(R.id.btnNext);
        type(screen, R.id.etFancyName, "Asha Rao");
        // The Next button stays hidden with only a name entered and appears once a 10-digit number
        // is typed.
        assertEquals("Next waits for a 10-digit number", View.GONE, next.getVisibility());
        type(screen, R.id.etMobileNumber, "9876543210");
        click(next);

        // Exactly one bootData log is expected, carrying the name and the number exactly as they
        // were typed.
        List<JsonObject> sent = backend.logs("bootData");
        assertEquals(1, sent.size());
        assertEquals("Asha Rao", sent.get(0).get("Name").getAsString());
        assertEquals("9876543210", sent.get(0).get("MobileNo").getAsString());
        assertTrue(screenText(screen), screenText(screen).contains("Thank you"));

        // After the thank-you message, four seconds pass before the splash screen reopens; the
        // phone is now registered, so the splash moves on to onboarding.
        advance(Duration.ofSeconds(4));
        Activity splash = followNext(SplashActivity.class);
        assertEquals("the registered phone passes the splash", OnboardingActivity.class, followNext(splash).getClass());
    }

    @Test
    public void leavingBeforeRegistrationReopensTheScreen() {
        ActivityController<WarrantyRegistrationActivity> screen =
                Robolectric.buildActivity(WarrantyRegistrationActivity.class, asFirstBootOpensIt()).setup();
        settle();
        // Stopping the screen while the phone is unregistered makes it start itself again.
        screen.pause().stop();
        Intent again = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WarrantyRegistrationActivity.class.getName(), again.getComponent().getClassName());

        // Once the preference marks the device as registered, the same stop starts nothing.
        AppPreferences.getInstance().setBoolean("WarrantyRegistration", true);
        screen.start().resume().pause().stop();
        assertNull("a registered device may leave", shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenNoLongerWatchesTheHomeKeyNorPolls() {
        // The SIM is made ready so that a live screen would react to the home key, as the last
        // test shows; here the screen is destroyed before the key is sent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ActivityController<WarrantyRegistrationActivity> screen =
                Robolectric.buildActivity(WarrantyRegistrationActivity.class, asFirstBootOpensIt()).setup();
        settle();
        screen.pause().stop().destroy();
        // This drains the start made by the stop, so the next read sees only what the home-key
        // broadcast caused.
        shadowOf(screen.get()).getNextStartedActivity();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
        assertNull("the closed screen reopens nothing", shadowOf(screen.get()).getNextStartedActivity());
        // A next scheduled task time of zero means the main looper has no pending task left, so
        // the screen's polling callbacks are gone.
        assertEquals("its polling ended", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theHomeKeyReopensTheScreenOnAPhoneWithASim() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity screen = launch(WarrantyRegistrationActivity.class, asFirstBootOpensIt());
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" when Home is pressed,
        // and this is what the screen listens for.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
        assertEquals(WarrantyRegistrationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
