/*
 * Checks that opening home registers the handset it runs on with the server exactly once and shows
 * a confirmation sheet, but only when phone-state permission is granted. consumer signs the user
 * in and completes the profile first. The build model, the permission and the IMEI are set on
 * Robolectric shadows before openHome runs. The result is read back from the server with
 * serverDevices.
 */
package alrelio.android.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.ConsumerProduct;
import oneplus.consumer.store.R;

/** Job 8: the home screen registers the handset it runs on, once, and says so in a sheet. */
@Config(qualifiers = "w400dp-h1600dp")
public class DefaultDeviceTest extends AppTestBase {

    /**
     * Signs in, fills in name and email, and returns the consumer ID that serverDevices is queried
     * with.
     */
    private int consumer(String mobile) {
        int id = signIn(mobile).getConsumerID();
        completeProfile(id, "Ravi", "ravi@example.com");
        return id;
    }

    @Test
    public void homeRegistersThisHandsetOnce() {
        ShadowBuild.setModel("AC-1001");
        int id = consumer("9876500021");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The shadowed TelephonyManager reports this IMEI, which the test then expects as the
        // registered product's unique ID.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setImei("356938035643801");

        HomeActivity home = openHome();
        assertTrue(screenText(home), screenText(home).contains("We have added your Acme One to 'My Devices'"));
        assertEquals(1, serverDevices(id).size());
        ConsumerProduct device = serverDevices(id).get(0);
        // Model "AC-1001" set on the build is registered as product 101.
        assertEquals(101, device.getProductID());
        assertEquals("356938035643801", device.getProductUniqueID());

        click(home.findViewById(R.id.btnDone));
        assertFalse(screenText(home).contains("We have added"));

        // Coming back to the home screen adds nothing again.
        assertFalse(screenText(openHome()).contains("We have added"));
        // Still one device after the second openHome, so registration is not repeated.
        assertEquals(1, serverDevices(id).size());
    }

    @Test
    public void withoutPhonePermissionNoHandsetIsRegistered() {
        // The same model, but READ_PHONE_STATE is never granted and no IMEI is set, so home must
        // neither register a handset nor show the sheet.
        ShadowBuild.setModel("AC-1001");
        int id = consumer("9876500022");
        HomeActivity home = openHome();
        assertFalse(screenText(home).contains("We have added"));
        assertEquals(0, serverDevices(id).size());
    }
}
