package alrelio.android.consumer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.user.loginOTP.OTPActivity;
import oneplus.consumer.store.R;

/** Job 2: sign in with a mobile number and the OTP sent to it; the OTP re-check of a signed-in user. */
public class SignInTest extends AppTestBase {

    /** The user lets the OTP screen read the SMS (else its permission request is the next screen). */
    @Before
    public void allowSms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    @Test
    public void signsInWithTheOtpAndStaysSignedIn() {
        Activity login = followNext(launchApp());
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.etLoginMobile)).setText("9876543210");
        click(login.findViewById(R.id.btnGetOtp));
        Activity otp = followNext(login);
        assertEquals(OTPActivity.class, otp.getClass());
        assertTrue(screenText(otp), screenText(otp).contains("9876543210"));

        typeOtp(otp, "000000");
        assertEquals("Incorrect OTP", toastText());
        assertFalse("a wrong OTP keeps the screen", otp.isFinishing());
        assertNull(shadowOf(otp).getNextStartedActivity());

        typeOtp(otp, backend.lastOtp("9876543210"));
        Activity home = followNext(otp);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(otp.isFinishing());

        assertEquals("signed in at the next start", HomeActivity.class, followNext(launchApp()).getClass());
    }

    @Test
    public void aNumberThatIsNotTenDigitsAsksForNoOtp() {
        Activity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etLoginMobile)).setText("98765");
        click(login.findViewById(R.id.btnGetOtp));
        assertEquals("Please enter valid phone number", toastText());
        assertNull(backend.lastOtp("98765"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The re-check before rating: SelectDeviceActivity opens the OTP screen with no extras (its
     * starter runs in store builds only, so the screen is opened here as it opens it). The screen
     * uses the stored number and, once verified, closes back instead of going home.
     */
    @Test
    public void recheckOfASignedInUserClosesBackWithoutGoingHome() {
        signIn("9876500002");
        Activity otp = launch(OTPActivity.class, new Intent());
        assertTrue(screenText(otp), screenText(otp).contains("9876500002"));
        click(otp.findViewById(R.id.tvCallOtp));
        assertEquals("the backend's answer to a call request", "You will get a call with your OTP", toastText());

        typeOtp(otp, backend.lastOtp("9876500002"));
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertNull("no new screen", shadowOf(otp).getNextStartedActivity());
    }
}
