package alrelio.android.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

import alrelio.android.consumer.util.DeviceInfo;
import oneplus.consumer.store.R;

/** Job 8: the home screen registers the handset it runs on, once, and says so in a sheet. */
public class DefaultDeviceTest extends HomeTestBase {

    private int consumer(String mobile) {
        int id = signIn(mobile).getConsumerID();
        post("Consumer/updateProfile", "{'ConsumerID':" + id + ",'updateObj':{'Name':'Ravi','EmailID':'ravi@example.com'}}");
        return id;
    }

    private JsonArray devices(int id) {
        return post("ConsumerProduct/getDevices", "{'ConsumerID':" + id + "}").getAsJsonObject("data").getAsJsonArray("supportedDevices");
    }

    @Test
    public void homeRegistersThisHandsetOnce() throws Exception {
        // DeviceInfo keeps the telephony manager of the first test's application in a static field
        java.lang.reflect.Field telephony = DeviceInfo.class.getDeclaredField("telephonyManager");
        telephony.setAccessible(true);
        telephony.set(null, null);
        ShadowBuild.setModel("AC-1001");
        int id = consumer("9876500021");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setImei("356938035643801");

        HomeActivity home = openHome();
        assertTrue(screenText(home), screenText(home).contains("We have added your Acme One to 'My Devices'"));
        assertEquals(1, devices(id).size());
        JsonObject device = devices(id).get(0).getAsJsonObject();
        assertEquals(101, device.get("ProductID").getAsInt());
        assertEquals("356938035643801", device.get("ProductUniqueID").getAsString());

        home.findViewById(R.id.btnDone).performClick();
        settle();
        assertFalse(screenText(home).contains("We have added"));

        // Coming back to the home screen adds nothing again.
        assertFalse(screenText(openHome()).contains("We have added"));
        assertEquals(1, devices(id).size());
    }

    @Test
    public void withoutPhonePermissionNoHandsetIsRegistered() {
        ShadowBuild.setModel("AC-1001");
        int id = consumer("9876500022");
        HomeActivity home = openHome();
        assertFalse(screenText(home).contains("We have added"));
        assertEquals(0, devices(id).size());
    }
}
