package alrelio.android.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/**
 * The start command (not a test; the default test run leaves it out): starts the backend stand-in,
 * points BaseURL at it, launches the manifest's launcher activity with the real Application class,
 * and follows each activity the app starts until a screen waits for the user, printing each screen's
 * class and the text it shows. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Intent intent = new Intent(main).setClassName(app, launcher);
        Activity screen = launch(Class.forName(launcher).asSubclass(Activity.class), intent);
        for (int i = 0; screen != null && i < 20; i++) {
            advance(Duration.ofSeconds(5));
            System.out.println("== " + screen.getClass().getName());
            System.out.print(screenText(screen));
            screen = followNext(screen);
        }
    }
}
