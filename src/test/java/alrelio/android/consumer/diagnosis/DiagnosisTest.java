/*
 * Runs diagnoses from the selection screen and checks the rules their checks follow. A custom run
 * shows only the checks that were ticked, and results go to DiagnosisResultActivity and into the
 * history. Vibration, touch and camera checks wait for the user's answer, quitting posts nothing,
 * and the selection screen asks for Android permissions before it lists the checks. Activities
 * that a check starts for a result are launched by hand from the recorded intent, and their result
 * is handed back through the shadow.
 */
package alrelio.android.consumer.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.util.bottomSheet.BottomSheetActivity;
import oneplus.consumer.store.R;

/** Job 27: a diagnosis the user runs from the home screen, and the rules its checks and screens follow. */
public class DiagnosisTest extends DiagnosisTestBase {

    /** The custom diagnosis screen with these checks ticked, started. */
    private static DiagnosisActivity runCustom(Activity selection, String... checks) {
        // Checks are chosen by tapping their visible labels, and the final Done starts the
        // diagnosis screen.
        tap(selection, "Custom Diagnosis");
        for (String check : checks) {
            tap(selection, check);
        }
        tap(selection, "Done");
        return followNext(DiagnosisActivity.class);
    }

    /** A user who allowed the diagnosis permissions runs a custom diagnosis of one check from Home. */
    private DiagnosisActivity customFromHome(String mobile, String check) {
        signIn(mobile);
        allowDiagnosisPermissions();
        tap(openHome(), "Diagnose This Device");
        return runCustom(followNext(DiagnosisSelectionActivity.class), check);
    }

    @Test
    public void customDiagnosisFromHomeShowsItsResultsAndIsKeptInHistory() {
        signIn("9876500101");
        allowDiagnosisPermissions();
        // The overheating battery is what makes the Battery check report faulty below.
        battery(BatteryManager.BATTERY_HEALTH_OVERHEAT);
        Activity home = openHome();
        assertEquals(HomeActivity.class, home.getClass());
        tap(home, "Diagnose This Device");
        Activity selection = followNext(DiagnosisSelectionActivity.class);
        assertTrue(screenText(selection).contains("No history found"));

        DiagnosisActivity diagnosis = runCustom(selection, "Battery", "Wi-Fi");
        assertEquals("the volume card asks for a key before any press", "Please press the Volume Up key 2 times.",
                ((TextView) diagnosis.findViewById(R.id.tvVolumeInstructions)).getText().toString());
        // Ten seconds are enough for the two chosen checks to finish and for the screen to move on
        // to the results.
        advance(Duration.ofSeconds(10));
        assertTrue("the checks ran to the end", diagnosis.isFinishing());
        assertFalse("only the chosen checks are shown", screenText(diagnosis).contains("Done"));
        String result = screenText(followNext(DiagnosisResultActivity.class));
        assertTrue(result, result.contains("Battery\nSeems to be faulty"));
        assertTrue(result, result.contains("Wi-Fi\nSeems to be working"));

        String history = history();
        assertTrue(history, history.contains("Issues Found\nCustom Diagnosis | just now"));
    }

    @Test
    public void vibrationIsWorkingWhenTheUserTypesThePulsesFelt() {
        DiagnosisActivity diagnosis = customFromHome("9876500102", "Vibration");
        View answerBox = diagnosis.findViewById(R.id.llEtVibrator);
        assertEquals("asked only after the pulses", View.GONE, answerBox.getVisibility());
        // Done starts the vibration check, and its answer box appears only after the pulses have
        // played.
        tap(diagnosis, "Done");
        advance(Duration.ofSeconds(12));
        assertEquals(View.VISIBLE, answerBox.getVisibility());
        long[] pattern = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
        ((EditText) diagnosis.findViewById(R.id.etRandomNumberVibrator)).setText(String.valueOf(pattern.length / 2));
        // Five seconds after the answer is typed, the check reads it and the diagnosis moves on to
        // the results.
        advance(Duration.ofSeconds(5));
        String result = screenText(followNext(DiagnosisResultActivity.class));
        assertTrue(result, result.contains("Vibration\nSeems to be working"));
    }

    @Test
    public void touchScreenIsFaultyWhenTheUserCannotSwipeTheGrid() {
        DiagnosisActivity diagnosis = customFromHome("9876500105", "Touch screen");
        tap(diagnosis, "Done");
        ShadowActivity.IntentForResult touchStart = shadowOf(diagnosis).getNextStartedActivityForResult();
        // The touch check is started for a result, so it is launched by hand from the intent that
        // the diagnosis recorded.
        TouchScreenCheckActivity touch = launch(TouchScreenCheckActivity.class, touchStart.intent);
        // Eleven seconds without swiping make the touch check ask the user through a bottom sheet.
        advance(Duration.ofSeconds(11));
        ShadowActivity.IntentForResult question = shadowOf(touch).getNextStartedActivityForResult();
        Activity sheet = launch(BottomSheetActivity.class, question.intent);
        ((BottomSheetActivity) sheet).onEnterAnimationComplete();
        settle();
        assertTrue(screenText(sheet), screenText(sheet).contains("Are you able to swipe the gray boxes?"));
        tap(sheet, "No");
        // The sheet's No answer goes back to the touch check, which then finishes; its result code
        // is then passed on to the diagnosis screen.
        returnResult(touch, question.intent, sheet);
        assertTrue(touch.isFinishing());
        shadowOf(diagnosis).receiveResult(touchStart.intent, shadowOf(touch).getResultCode(), null);
        advance(Duration.ofSeconds(5));
        String result = screenText(followNext(DiagnosisResultActivity.class));
        assertTrue(result, result.contains("Touch screen\nSeems to be faulty"));
    }

    @Test
    public void aCameraTestTheUserCancelsCanBeStartedAgain() {
        // The device must report a camera for the back-camera check to be offered and started.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        DiagnosisActivity diagnosis = customFromHome("9876500106", "Back camera");
        shadowOf(diagnosis.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(diagnosis, "Done");
        ShadowActivity.IntentForResult camera = shadowOf(diagnosis).getNextStartedActivityForResult();
        assertEquals(Camera2TestActivity.class.getName(), camera.intent.getComponent().getClassName());
        // A cancelled camera run puts Done back on the back-camera card, so the user can start the
        // test again.
        shadowOf(diagnosis).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(screenText(diagnosis), viewText(diagnosis.findViewById(R.id.llBackCamera)).contains("Done"));
    }

    @Test
    public void quittingStopsTheChecksAndPostsNothing() {
        signIn("9876500103");
        allowDiagnosisPermissions();
        Activity selection = launch(DiagnosisSelectionActivity.class, new Intent());
        tap(selection, "Full Diagnosis");
        tap(selection, "Done");
        DiagnosisActivity diagnosis = followNext(DiagnosisActivity.class);
        // Two seconds into a full run, Back asks whether to quit instead of leaving straight away.
        advance(Duration.ofSeconds(2));
        diagnosis.onBackPressed();
        settle();
        assertTrue(screenText(diagnosis).contains("Quit Diagnosis?"));
        tap(diagnosis, "Yes");
        // A minute passes after quitting so that any check still running would have time to post;
        // the history must stay empty.
        advance(Duration.ofSeconds(60));
        assertTrue(diagnosis.isFinishing());
        assertTrue(history().contains("No history found"));
    }

    /** Android's permission prompt: the user allows what it asks for; returns what was asked. */
    private static List<String> allowAsked(Activity activity) {
        ShadowActivity.IntentForResult prompt;
        do {
            // Other activities started for a result are skipped until the Android permission
            // request is found.
            prompt = shadowOf(activity).getNextStartedActivityForResult();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(prompt.intent.getAction()));
        String[] asked = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        settle();
        return Arrays.asList(asked);
    }

    @Test
    public void diagnosisStartsOnlyOnceThePermissionsAreAllowed() {
        signIn("9876500104");
        Activity selection = launch(DiagnosisSelectionActivity.class, new Intent());
        // On opening, the selection screen asks only for the phone-state permission.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), allowAsked(selection));
        tap(selection, "Full Diagnosis");
        // Without the remaining permissions, a full diagnosis shows the permission explanation
        // instead of the list of checks.
        assertTrue(screenText(selection).contains("We Need Your Permission!"));
        assertFalse(screenText(selection).contains("Diagnosis will test following"));

        tap(selection, "Let's do it");
        // containsAll is used so the check passes whatever order the permissions are asked in and
        // whatever others are asked too.
        assertTrue(allowAsked(selection).containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        // Once the permissions are allowed, the list of checks is shown.
        assertTrue(screenText(selection), screenText(selection).contains("Diagnosis will test following"));
    }
}
