/*
 * Tests where the launcher sends the user. A new user goes to sign-in after a temporary consumer
 * ID is stored, and a signed-in user goes Home. An app below the configured minimum version stays
 * on the splash, offers an update and opens no next screen.
 */
package alrelio.android.consumer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.login.LoginActivity;

/** Job 1: the launcher loads the config and a temporary consumer, then opens the next screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void newUserIsSentToSignIn() {
        Activity next = followNext(launchApp());
        assertEquals(LoginActivity.class, next.getClass());
        // The temporary consumer exists only as a positive ID under "TempConsumerID" in the app
        // preferences.
        assertTrue("a temporary consumer was made", AppPreferences.getInstance().getInt("TempConsumerID") > 0);
    }

    @Test
    public void signedInUserIsSentHome() {
        signIn("9876500001");
        Activity next = followNext(launchApp());
        assertEquals(HomeActivity.class, next.getClass());
    }

    @Test
    public void outdatedAppIsStoppedAtTheSplash() {
        // Config with a minimum version of 99 makes the running app count as outdated in this
        // test.
        backend.setConfig("androidMinVersion", 99);
        Activity splash = launchApp();
        assertTrue(screenText(splash), screenText(splash).contains("Update"));
        // followNext gives null here, which shows the splash started no screen.
        assertNull("no screen follows a forced update", followNext(splash));
    }
}
