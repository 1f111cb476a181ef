/*
 * Decides after a broadcast whether to start first-boot registration. It logs boot-completed and
 * SIM-state changes but runs the check for any intent it receives: unless the warranty is already
 * registered locally, a qualifying build flag starts FirstBootService before Android 8.0 or
 * schedules FirstBootJob from 8.0 on.
 */
package alrelio.android.consumer.android.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.orhanobut.logger.Logger;

import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.JobAlarmScheduler;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            Logger.d("Boot Completed");


        if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
            Logger.d("SIM state Changed");
        }

        boolean isWarrantyRegistered = AppPreferences.getInstance().getBoolean("WarrantyRegistration");
        Logger.d((Object) ("warrantyRegistration in Boot receiver: " + isWarrantyRegistered));
        // && binds tighter than ||, so the manufacturer flag counts only on devices whose
        // manufacturer is nuu or q626, and the system-app flag only when the app is installed as a
        // system app. The direct and SIM flags count on any device, and the whole check is skipped
        // once WarrantyRegistration is true.
        if (!isWarrantyRegistered
                && (StoreFlags.isManufacturerBuild && (Build.MANUFACTURER.equalsIgnoreCase("nuu") || Build.MANUFACTURER.equalsIgnoreCase("q626")) || StoreFlags.isDirectRegistrationBuild
                || StoreFlags.isSimRegistrationBuild
                || (StoreFlags.isSystemAppBuild && AppUtils.getInstance().isSystemApp(context)))) {

            Logger.d("Starting first boot service");
            // Background service starts are restricted from API 26, so newer versions go through
            // the job scheduler instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, FirstBootService.class));
            } else {
                JobAlarmScheduler.scheduleFirstBootJob(context);
            }

        }
    }
}
