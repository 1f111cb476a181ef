/*
 * Wraps AlarmManager and JobScheduler behind static helpers that start the diagnosis, first boot
 * and sync work. One method sets a repeating alarm that starts DiagnosisService. The other four
 * build JobInfo requests with fixed job ids, no charging or idle condition, and persistence across
 * reboots. Scheduling again with the same id replaces the pending job of that id. The two
 * diagnosis methods use ids 123 and 144, so one request of each kind can be pending at once.
 */
package alrelio.android.consumer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

import alrelio.android.consumer.android.boot.FirstBootJob;
import alrelio.android.consumer.diagnosis.services.DiagnosisJob;
import alrelio.android.consumer.diagnosis.services.DiagnosisService;
import alrelio.android.consumer.diagnosis.services.SyncLocalDataJob;

public class JobAlarmScheduler {


    /**
     * The first alarm fires at the current time and then every 3600000 ms, which is one hour.
     * RTC_WAKEUP wakes the device for it.
     */
    public static void scheduleHourlyAlarm(Context context, int hourlyAlarmId) {

        Calendar calendar = Calendar.getInstance();

        Intent newIntent = new Intent(context, DiagnosisService.class);
        newIntent.putExtra("monitoringResultKeys", true);

        // FLAG_UPDATE_CURRENT with the same hourlyAlarmId reuses the existing PendingIntent and
        // refreshes its extras. setRepeating then replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, hourlyAlarmId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 3600000L, pendingIntent);
        Logger.d("addDeviceLog alarm set");
    }


    /**
     * The job cannot run before delay milliseconds have passed. Its extras carry
     * monitoringResultKeys as the int 1, while the alarm path passes it as a boolean extra.
     */
    public static void scheduleDiagnosisJob(Context context, long delay) {

        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("monitoringResultKeys", 1);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder diagnosisJobInfo = new JobInfo.Builder(123, new ComponentName(context.getPackageName(), DiagnosisJob.class.getName()));
        diagnosisJobInfo.setMinimumLatency(delay);
        // Persisted jobs are kept across reboots.
        diagnosisJobInfo.setPersisted(true);
        diagnosisJobInfo.setExtras(persistableBundle);
        diagnosisJobInfo.setRequiresCharging(false)
                .setRequiresDeviceIdle(false);

        // Only RESULT_FAILURE is logged as an error. The following debug line is logged in both
        // cases.
        if (jobScheduler.schedule(diagnosisJobInfo.build()) == JobScheduler.RESULT_FAILURE) {
            Logger.e("job: Some error while setting alarm");
        }
        Logger.d("addDeviceLog job set");
    }


    public static void scheduleFirstBootJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Id 101 is reserved for the first boot job, and its one-second minimum latency lets it
        // run almost at once.
        JobInfo.Builder diagnosisJobInfo = new JobInfo.Builder(101, new ComponentName(context.getPackageName(), FirstBootJob.class.getName()));
        diagnosisJobInfo.setMinimumLatency(1000);
        diagnosisJobInfo.setPersisted(true);
        diagnosisJobInfo.setRequiresCharging(false)
                .setRequiresDeviceIdle(false);

        if (jobScheduler.schedule(diagnosisJobInfo.build()) == JobScheduler.RESULT_FAILURE) {
            Logger.e("job: Some error while setting alarm");
        }
    }

    /**
     * The caller's bundle becomes the job's extras. Id 144 keeps this request apart from the one
     * made by scheduleDiagnosisJob.
     */
    public static void scheduleDiagnosisJobWithExtras(Context context, PersistableBundle persistableBundle) {

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder diagnosisJobInfo = new JobInfo.Builder(144, new ComponentName(context.getPackageName(), DiagnosisJob.class.getName()));
        diagnosisJobInfo.setMinimumLatency(1000);
        diagnosisJobInfo.setPersisted(true);
        diagnosisJobInfo.setRequiresCharging(false)
                .setRequiresDeviceIdle(false);
        diagnosisJobInfo.setExtras(persistableBundle);

        if (jobScheduler.schedule(diagnosisJobInfo.build()) == JobScheduler.RESULT_FAILURE) {
            Logger.e("job: Some error while setting alarm");
        }
    }


    public static void scheduleSyncLocalDataJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Id 111 is used for the sync job, so a new call replaces any sync job that has not yet
        // run.
        JobInfo.Builder diagnosisJobInfo = new JobInfo.Builder(111, new ComponentName(context.getPackageName(), SyncLocalDataJob.class.getName()));
        diagnosisJobInfo.setMinimumLatency(1000);
        diagnosisJobInfo.setPersisted(true);
        diagnosisJobInfo.setRequiresCharging(false)
                .setRequiresDeviceIdle(false);

        if (jobScheduler.schedule(diagnosisJobInfo.build()) == JobScheduler.RESULT_FAILURE) {
            Logger.e("job: Some error while setting alarm");
        }
    }


}
