/*
 * Covers diagnoses and device-state logging that run without the user. Opening Home schedules job
 * 123, which posts a deviceEvents log and is pending again an hour later. A silent push, or the
 * boot broadcast, queues job 144, whose results appear in the history, while a prompting push
 * opens a question sheet instead of queueing anything. The last test stops the backend while job
 * 144 runs and shows that the result is stored only after job 123 and then job 111 have run.
 */
package alrelio.android.consumer.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import alrelio.android.consumer.util.bottomSheet.BottomSheetActivity;
import backend.BackendServer;

/** Job 28: the hourly monitoring job, and the diagnoses a push message or a boot starts without the user. */
public class DiagnosisMonitoringTest extends DiagnosisTestBase {

    /** A push message of the backend asking for a diagnosis. */
    private static void pushDiagnosis(String parameters) {
        // The parameters are spliced in as raw text, so callers must pass a valid JSON object.
        push("{'Notification':'Check your phone','NotificationType':'Initiate diagnosis','Parameters':" + parameters + "}");
    }

    @Test
    public void appStartSchedulesHourlyMonitoringThatLogsTheDeviceState() throws Exception {
        int consumerId = signIn("9876500201").getConsumerID();
        battery(BatteryManager.BATTERY_HEALTH_GOOD);
        openHome();
        // The pending monitoring job carries monitoringResultKeys set to 1 in its extras.
        assertEquals(1, jobs().getPendingJob(123).getExtras().getInt("monitoringResultKeys"));

        assertTrue("the job reports its end", shadowOf(runJob(123)).getIsJobFinished());
        List<JsonObject> logs = backend.logs("deviceEvents");
        assertEquals(1, logs.size());
        JsonObject log = logs.get(0);
        assertEquals(consumerId, log.get("ConsumerID").getAsInt());
        // The battery status in the log is checked against the health that was set just above.
        assertEquals(1, log.getAsJsonObject("Battery").get("Status").getAsInt());
        for (String part : new String[]{"WiFi", "NetworkInfo", "PhoneInfo", "device"}) {
            assertTrue(part, log.has(part));
        }
        // 3600000 ms is 60 × 60 × 1000, one hour until the next monitoring run.
        assertEquals("runs again in an hour", 3600000L, jobs().getPendingJob(123).getMinLatencyMillis());
    }

    @Test
    public void pushRunsTheRequestedChecksRemotely() throws Exception {
        signIn("9876500202");
        battery(BatteryManager.BATTERY_HEALTH_DEAD);
        // With prompt and full both false and only HARDWARE listed, the push asks for a silent
        // custom diagnosis.
        pushDiagnosis("{\"prompt\":false,\"full\":false,\"CustomDiagnosis\":[\"HARDWARE\"]}");
        assertNull("nothing is shown to the user", shadowOf((Application) app()).getNextStartedActivity());
        runJob(144);
        String history = history();
        // The dead battery is what makes this remote custom run report Issues Found.
        assertTrue(history, history.contains("Issues Found\nRemotely Initiated Custom Diagnosis | just now"));
    }

    @Test
    public void promptingPushAsksTheUserBeforeTheDiagnosisOpens() {
        signIn("9876500203");
        allowDiagnosisPermissions();
        pushDiagnosis("{\"prompt\":true,\"full\":true}");
        // A prompting push queues no diagnosis job; it only opens the sheet.
        assertNull("no job runs unasked", jobs().getPendingJob(144));
        BottomSheetActivity sheet = followNext(BottomSheetActivity.class);
        // The sheet's text is read only after its enter animation has been reported complete and
        // the looper has settled.
        sheet.onEnterAnimationComplete();
        settle();
        assertTrue(screenText(sheet), screenText(sheet).contains("Would you like to start Diagnosis?"));
        tap(sheet, "Sure");
        DiagnosisActivity diagnosis = followNext(DiagnosisActivity.class);
        // Answering Sure to a push with full set opens the full diagnosis with 22 checks.
        assertEquals(22, diagnosis.features.size());
        assertTrue(screenText(diagnosis).contains("Full Diagnosis"));
    }

    @Test
    public void bootStartsABootDiagnosisAndTheHourlyMonitoring() throws Exception {
        signIn("9876500204");
        battery(BatteryManager.BATTERY_HEALTH_GOOD);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertNotNull(jobs().getPendingJob(123));
        runJob(144);
        Thread.sleep(4000); // the sensor check waits two seconds on a thread of its own
        settle();
        String history = history();
        assertTrue(history, history.contains("Boot Initiated Full Diagnosis | just now"));
    }

    @Test
    public void resultsThatCouldNotBeSentAreSentByTheNextMonitoringRun() throws Exception {
        signIn("9876500205");
        battery(BatteryManager.BATTERY_HEALTH_GOOD);
        openHome();
        pushDiagnosis("{\"prompt\":false,\"full\":false,\"CustomDiagnosis\":[\"HARDWARE\"]}");
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        backend.stop();
        runJob(144);
        backend = BackendServer.start(port);
        // While the backend was down, the result never reached the server's history.
        assertTrue(history().contains("No history found"));

        runJob(123);
        // The result held back while offline is sent once the monitoring run and then the sync job
        // have run, after which it appears as All Good.
        assertTrue("the sync job reports its end", shadowOf(runJob(111)).getIsJobFinished());
        String history = history();
        assertTrue(history, history.contains("All Good\nRemotely Initiated Custom Diagnosis"));
    }
}
