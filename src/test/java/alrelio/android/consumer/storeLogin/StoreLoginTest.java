package alrelio.android.consumer.storeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.storeLogin.token.GenerateTokenActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/**
 * Job 5: store staff sign-in, then the token screen. Both are store-build screens: in this plain
 * consumer build the splash never opens them, so they are opened here as SplashFragment does
 * (navigateToStoreLogin; navigateNext once a store is kept). The store pick between them
 * (SearchArea "Find Your Store" -> ServiceCenters confirm) runs in store builds only; the token
 * test keeps the store the way ServiceCentersListFragment's confirm does.
 */
public class StoreLoginTest extends AppTestBase {

    private Activity signInAs(String user, String password) {
        Activity screen = launch(StoreLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreLoginActivity.class));
        View goAhead = screen.findViewById(R.id.btnGoAhead);
        ((EditText) screen.findViewById(R.id.etEmail)).setText(user);
        click(goAhead);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPassword).getVisibility());
        assertFalse("no password typed yet", goAhead.isEnabled());
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        click(goAhead);
        return screen;
    }

    @Test
    public void staffSignInOpensTheStoreSearch() {
        Activity screen = signInAs("store.demo", "demo@123");
        assertEquals(701, AppPreferences.getInstance().getInt("userId360"));
        assertTrue(AppPreferences.getInstance().getString("userAccessToken").length() > 0);
        assertEquals(SearchAreaActivity.class, followNext(screen).getClass());
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        Activity screen = signInAs("store.demo", "wrong");
        assertEquals("Incorrect password", toastText());
        assertEquals(0, AppPreferences.getInstance().getInt("userId360"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tokenScreenGivesAWalkInTokenThenTheCustomerSignsIn() {
        ServiceCenter store = new ServiceCenter();
        store.setPartnerServiceLocationID(101);
        store.setServiceLocationName("Central");
        AppPreferences.getInstance().save("ServiceCenter", store);

        Activity screen = launch(GenerateTokenActivity.class, new Intent(RuntimeEnvironment.getApplication(), GenerateTokenActivity.class));
        assertTrue(screenText(screen), screenText(screen).contains("Central"));
        click(screen.findViewById(R.id.btnGenerateToken));
        String token = ((TextView) screen.findViewById(R.id.tvToken)).getText().toString();
        assertTrue(token, token.matches("\\d+"));

        screen.findViewById(R.id.btnTokenContinue).performClick();
        assertEquals(LoginActivity.class, followNext(screen).getClass());
    }
}
