package alrelio.android.consumer.diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;

import alrelio.android.consumer.AppTestBase;

/** What the diagnosis tests share: the phone's parts they feed, and JobScheduler's part. */
abstract class DiagnosisTestBase extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The four permissions the diagnosis screen asks for, as a user who allowed them. */
    static void allowDiagnosisPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The system's sticky battery broadcast. */
    static void battery(int health) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, health));
    }

    static JobScheduler jobs() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Plays JobScheduler: starts the pending job with its extras and lets it work. */
    static JobService runJob(int id) throws Exception {
        JobInfo info = jobs().getPendingJob(id);
        if (info == null) {
            throw new AssertionError("no job " + id + " is scheduled");
        }
        jobs().cancel(id);
        Constructor<?> parameters = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (c.getParameterCount() == 13) {
                parameters = c;
            }
        }
        parameters.setAccessible(true);
        JobService job = Robolectric.buildService(Class.forName(info.getService().getClassName()).asSubclass(JobService.class)).create().get();
        job.onStartJob((JobParameters) parameters.newInstance(null, null, id, info.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        advance(Duration.ofSeconds(10));
        return job;
    }

    /** The history list of the diagnosis screen. */
    static String history() {
        return screenText(launch(DiagnosisSelectionActivity.class, new Intent()));
    }
}
