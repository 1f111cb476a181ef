/*
 * Turns notifications off on the Settings page, then logs out and follows the app back through the
 * splash to the sign-in. The push token is put in Hawk before the profile opens, so the backend
 * holds it to begin with, and the logout check expects the backend's copy to be emptied.
 */
package alrelio.android.consumer.user.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.time.Duration;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import oneplus.consumer.store.R;

/** Job 35: settings (notifications switch) and logout back to sign-in. */
public class SettingsTest extends ProfileTestBase {

    @Test
    public void notificationsOffThenLogoutBackToSignIn() {
        Consumer consumer = signIn("9876500132");
        // Stored before the profile opens; the check two lines down expects the backend to have
        // received this token by then.
        Hawk.put("pushToken", "token-132");
        HomeActivity home = openProfile(SETTINGS);
        assertEquals("token-132", backend.consumer(consumer.getConsumerID()).get("DeviceToken").getAsString());
        assertTrue(screenText(home).contains("Signed in with Mobile Number 9876500132"));
        SwitchCompat notifications = home.findViewById(R.id.switchNotification);
        click(home.findViewById(R.id.rlNotification));
        // Both must be off: the switch, and the Hawk flag "Notifications" (read as true when
        // missing).
        assertFalse(notifications.isChecked() || Hawk.get("Notifications", true));

        click(home.findViewById(R.id.llLogout));
        click(home.findViewById(R.id.btnYes));
        assertTrue(home.isFinishing());
        // Logging out leaves an empty device token in the backend's record.
        assertEquals("no pushes for a signed-out phone", "",
                backend.consumer(consumer.getConsumerID()).get("DeviceToken").getAsString());
        assertFalse(AppPreferences.getInstance().getBoolean("IsLoggedIn"));

        Activity splash = followNext(home);
        assertEquals(SplashActivity.class, splash.getClass());
        // Five seconds of clock time let the splash move on, here to the sign-in, since no one is
        // signed in.
        advance(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class, followNext(splash).getClass());
    }
}
