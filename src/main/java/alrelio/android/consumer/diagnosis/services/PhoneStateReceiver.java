/*
 * Handles broadcasts for boot completion and SIM changes. On boot completion it starts a
 * boot-sourced diagnosis with source 3: before Android O it starts DiagnosisService directly, and
 * on O or later it schedules a job carrying the same extra. It then stores the first boot date if
 * none is stored and schedules recurring diagnosis. For any other action it reads the SIM state
 * from TelephonyManager and only logs it.
 */
package alrelio.android.consumer.diagnosis.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.JobAlarmScheduler;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Assigned at the start of each onReceive so that scheduleDiagnosisJob can use it.
     */
    Context context;
    private int source;
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.i("PhoneStateReceiver", intent.getAction());
        this.context = context;
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {//device boot completed
            // Uses a date-only format and is only logged; the stored first boot date uses the full
            // timestamp format below.
            String message = "First boot date " + DateUtils2.formatCalendar(Calendar.getInstance(), "dd MMM yyyy");
            source = 3;

            // Android O and later limit starting services from the background, so those versions
            // go through a scheduled job instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent diagnosisIntent = new Intent(context, DiagnosisService.class);
                diagnosisIntent.putExtra(AppConstants.diagnosisSourceKey, source);
                context.startService(diagnosisIntent);
            } else {
                PersistableBundle diagnosisData = new PersistableBundle();
                diagnosisData.putInt(AppConstants.diagnosisSourceKey, source);
                JobAlarmScheduler.scheduleDiagnosisJobWithExtras(context, diagnosisData);
            }

            //set first boot date if not exists
            String firstBootDate = DiagnosisService.getFirstBootDate();
            // Uses the same key that DiagnosisService reads. If the value is stored here first,
            // DiagnosisService finds it set and leaves FirstBootDate out of its payload.
            if ( firstBootDate == null) {
                firstBootDate = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                DiagnosisService.setFirstBootDate(firstBootDate);
            }

            scheduleDiagnosisJob();

            Logger.i(message);

        } else {
            // SIM states not listed in the switch produce no output.
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            String simStateStr = Integer.toString(simState);
            switch (simState){
                case(TelephonyManager.SIM_STATE_ABSENT):
                    System.out.println("*******************************************Sim State absent******************************");
                    Logger.i("Sim State absent");
                break;
                case(TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                    System.out.println("*******************************************SIM_STATE_NETWORK_LOCKED******************************"+simState);
                    Logger.i("Sim State network locked");
                    break;
                case(TelephonyManager.SIM_STATE_PIN_REQUIRED):
                    System.out.println("*******************************************SIM_STATE_PIN_REQUIRED******************************"+simState);
                    Logger.i("Sim State pin required");
                    break;
                case(TelephonyManager.SIM_STATE_PUK_REQUIRED):
                    System.out.println("*******************************************SIM_STATE_PUK_REQUIRED******************************"+simState);
                    Logger.i("Sim State puk required");
                    break;
                case(TelephonyManager.SIM_STATE_READY):
                    try {
                        // Either read can throw when the app lacks phone permission, and a null
                        // subscriber id makes the equals call throw; the catch below logs both
                        // cases.
                        String imsi = tm.getSubscriberId();
                        String phoneNumber = tm.getLine1Number();
                        Logger.i("SubscriberId read");
                        Calendar calDate = Calendar.getInstance();
                        // Computed and logged only; it is not stored under simActivationDate,
                        // which DiagnosisService reads.
                        String simActivationDate = DateUtils2.formatCalendar(calDate, "dd MMM yyyy");
                        Logger.i(simActivationDate);
                        Logger.i("PhoneNumber read");
                        if(imsi.equals("MY IMSI")){
                            Logger.i("Sim card is the same");
                        }
                    } catch (Exception e){
                        Logger.i("SubscriberId is null");
                        Logger.i(e.getMessage());
                    }
                    break;
                case(TelephonyManager.SIM_STATE_UNKNOWN):
                    System.out.println("*******************************************SIM_STATE_UNKNOWN******************************"+simState);
                    Logger.i("Sim State unknown");
                    break;
            }
        }

    }


    private void scheduleDiagnosisJob() {

        // Devices before Android O get an hourly alarm and O and later get a job, both through
        // JobAlarmScheduler, with the numeric arguments passed as written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            JobAlarmScheduler.scheduleHourlyAlarm(context, 4321);

        } else {

            JobAlarmScheduler.scheduleDiagnosisJob(context, 1000L);
        }
    }
}
