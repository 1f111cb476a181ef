/*
 * Drives the store build end to end through Robolectric, from the staff sign-in to a customer's
 * walk-in booking. staffSignsIn sets the static StoreFlags before launching, staffPicksTheStore
 * builds on it through the area search and the centre choice to the token screen, and
 * handOutAToken takes that screen on to the customer sign-in. The tests chain these helpers and
 * then check what the app stored in AppPreferences and what the backend received. GeocoderShadow
 * answers the area search, so a place must be added to it before searching.
 */
package alrelio.android.consumer.storeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.GeocoderShadow;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.serviceCenters.ServiceCentersActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.storeLogin.token.GenerateTokenActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/**
 * Jobs 5 and 6 in the store flavour (its build's StoreFlags set below): the staff member signs in
 * from the launcher, picks the store and hands out a token; the customer then books a walk-in.
 */
@Config(shadows = GeocoderShadow.class)
public class StoreLoginTest extends AppTestBase {

    /**
     * Sets all five static flags to true; it runs before launchApp in staffSignsIn, so the
     * launched app starts on the store sign-in rather than the consumer one.
     */
    private static void storeBuild() {
        StoreFlags.isStoreBrand = true;
        StoreFlags.isStoreBuild = true;
        StoreFlags.isAlrelioStore = true;
        StoreFlags.isBrandStore = true;
        StoreFlags.storeMode = true;
    }

    /** The store build started from the launcher: the staff sign-in, the user and then this password given. */
    private static Activity staffSignsIn(String password) {
        storeBuild();
        // followNext gives the screen the launched activity starts next, asserted here to be the
        // staff sign-in.
        Activity login = followNext(launchApp());
        assertEquals(StoreLoginActivity.class, login.getClass());
        type(login, R.id.etEmail, "store.demo");
        // The first tap carries only the username; the assertion after it expects the button to
        // stay disabled until a password is typed.
        click(login.findViewById(R.id.btnGoAhead));
        assertFalse("no password typed yet", login.findViewById(R.id.btnGoAhead).isEnabled());
        type(login, R.id.etPassword, password);
        // The second tap sends username and password. The backend's verifyOtpOrPassword route
        // compares the password with the store user's and fails with "Incorrect password" on a
        // mismatch.
        click(login.findViewById(R.id.btnGoAhead));
        return login;
    }

    /** Staff sign-in → "Find Your Store" near MG Road → the Central centre confirmed → splash → the token screen. */
    private static Activity staffPicksTheStore() {
        // The password this happy path expects the backend to accept; the wrong-password test
        // passes "wrong" instead.
        staffSignsIn("demo@123");
        Activity search = followNext(SearchAreaActivity.class);
        assertTrue(screenText(search), screenText(search).contains("Find Your Store"));
        // Registered before the search so that "MG Road" resolves to pincode 560001 at these
        // coordinates.
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        Activity centres = searchPlace(search, "MG Road");
        assertEquals(ServiceCentersActivity.class, centres.getClass());
        // Taps the Central centre's row, then the Yes of the confirmation dialog, which is the
        // most recently shown dialog.
        click(row(centres.findViewById(R.id.rvServiceCenters), "Central Service Centre").findViewById(R.id.rlServiceCenter));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        // Two hops: the confirmed store leads to the splash, and the splash leads to the token
        // screen.
        Activity token = followNext(followNext(SplashActivity.class));
        assertEquals(GenerateTokenActivity.class, token.getClass());
        return token;
    }

    /** The token screen's token handed out; the customer's sign-in that follows it. */
    private static Activity handOutAToken(Activity screen) {
        click(screen.findViewById(R.id.btnGenerateToken));
        String token = ((TextView) screen.findViewById(R.id.tvToken)).getText().toString();
        // The token must be digits only; the token text is the failure message.
        assertTrue(token, token.matches("\\d+"));
        click(screen.findViewById(R.id.btnTokenContinue));
        // Continue on the token screen starts the next screen, which the first test expects to be
        // the customer sign-in.
        return followNext(screen);
    }

    @Test
    public void staffSignsInPicksTheStoreAndHandsOutAToken() {
        Activity screen = staffPicksTheStore();
        // 701 and 101 are what the staff sign-in and the store choice leave in preferences: the
        // staff user's id and the chosen centre's location id.
        assertEquals(701, AppPreferences.getInstance().getInt("userId360"));
        assertEquals(101, AppPreferences.getInstance().get("ServiceCenter", ServiceCenter.class).getPartnerServiceLocationID());
        assertTrue(screenText(screen), screenText(screen).contains("Central"));
        assertEquals(LoginActivity.class, handOutAToken(screen).getClass());
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        Activity login = staffSignsIn("wrong");
        // The toast carries the server's failure message; no user id is stored (it reads 0), and
        // no next screen is started.
        assertEquals("Incorrect password", toastText());
        assertEquals(0, AppPreferences.getInstance().getInt("userId360"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void customerBooksAWalkInForTheirDevice() {
        // Granted first so the OTP screen reads the SMS instead of opening a permission request as
        // its next screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Activity login = handOutAToken(staffPicksTheStore());
        type(login, R.id.etLoginMobile, "9876500601");
        click(login.findViewById(R.id.btnGetOtp));
        Activity otp = followNext(login);
        // lastOtp reads the OTP the backend generated for this number, so the customer's sign-in
        // succeeds.
        typeOtp(otp, backend.lastOtp("9876500601"));
        Activity home = followNext(otp);
        // The customer's phone, registered to them with the backend.
        ConsumerProduct device = addDevice(AppPreferences.getInstance().getInt("ConsumerID"), 101, 1, 12, null);

        // Books through Home: the first device row, then the schedule screen, where one issue is
        // picked, added and confirmed.
        tap(home, "Book a Repair");
        Activity devices = followNext(SelectDeviceActivity.class);
        click(row(devices.findViewById(R.id.rvDevices), 0).findViewById(R.id.cvConsumerProduct));
        Activity schedule = followNext(ScheduleActivity.class);
        tap(schedule, "Screen damage");
        click(schedule.findViewById(R.id.btnAddIssues));
        tap(schedule, "Confirm Request");

        // Exactly one request must exist; it has to carry the registered device, the walk-in flag,
        // the store chosen by the staff (101) and the picked issue text.
        assertEquals("requests on the backend", 1, backend.requestIds().size());
        JsonObject request = backend.request(backend.requestIds().get(0));
        assertEquals(device.getConsumerProductID(), request.get("ConsumerProductID").getAsInt());
        assertTrue(request.toString(), request.get("walkin").getAsBoolean());
        assertEquals(101, request.get("PartnerServiceLocationID").getAsInt());
        assertEquals("Screen damage", request.getAsJsonArray("Issues").get(0).getAsJsonObject().get("IssueText").getAsString());
    }
}
