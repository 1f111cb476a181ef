package alrelio.android.consumer.diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.AppTestBase;

/** What the diagnosis tests share: the phone's parts they feed. */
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

    /** The history list of the diagnosis screen. */
    static String history() {
        return screenText(launch(DiagnosisSelectionActivity.class, new Intent()));
    }
}
