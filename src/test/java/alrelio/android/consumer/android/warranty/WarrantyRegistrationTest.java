package alrelio.android.consumer.android.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.android.boot.BootReceiver;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.splash.SplashActivity;
import oneplus.consumer.store.R;

/**
 * Job 4: first-boot warranty registration. Its starters (BootReceiver's first-boot job, the splash
 * gate) run for warranty/preloaded builds only; in this plain consumer build a boot starts nothing,
 * so the screen is opened here as FirstBootJob.openApp opens it.
 */
public class WarrantyRegistrationTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private Intent asFirstBootOpensIt() {
        return new Intent(app, WarrantyRegistrationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void registrationIsSentAndTheAppStarts() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue("a consumer build registers nothing at boot", jobs.getAllPendingJobs().isEmpty());

        Activity screen = launch(WarrantyRegistrationActivity.class, asFirstBootOpensIt());
        View next = screen.findViewById(R.id.btnNext);
        ((EditText) screen.findViewById(R.id.etFancyName)).setText("Asha Rao");
        assertEquals("Next waits for a 10-digit number", View.GONE, next.getVisibility());
        ((EditText) screen.findViewById(R.id.etMobileNumber)).setText("9876543210");
        assertEquals(View.VISIBLE, next.getVisibility());
        click(next);

        List<JsonObject> sent = backend.logs("bootData");
        assertEquals(1, sent.size());
        assertEquals("Asha Rao", sent.get(0).get("Name").getAsString());
        assertEquals("9876543210", sent.get(0).get("MobileNo").getAsString());
        assertTrue(AppPreferences.getInstance().getBoolean("WarrantyRegistration"));
        assertTrue(screenText(screen), screenText(screen).contains("Thank you"));

        advance(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeRegistrationReopensTheScreen() {
        ActivityController<WarrantyRegistrationActivity> screen =
                Robolectric.buildActivity(WarrantyRegistrationActivity.class, asFirstBootOpensIt()).setup();
        settle();
        screen.pause().stop();
        Intent again = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WarrantyRegistrationActivity.class.getName(), again.getComponent().getClassName());

        AppPreferences.getInstance().setBoolean("WarrantyRegistration", true);
        screen.start().resume().pause().stop();
        assertNull("a registered device may leave", shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void theHomeKeyReopensTheScreenOnAPhoneWithASim() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity screen = launch(WarrantyRegistrationActivity.class, asFirstBootOpensIt());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
        assertEquals(WarrantyRegistrationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
