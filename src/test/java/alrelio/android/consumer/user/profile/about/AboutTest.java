/*
 * Checks the About screen and Home's "Get in Touch" action by tapping through them and reading the
 * intents they start. The contact rows turn the config's number and address into a call intent and
 * a mailto intent, and the privacy row opens WebViewActivity on a URL built from the backend's
 * base URL. The last test replaces the BrandConnect config before Home opens, so the brand's
 * values show instead of the default ones. Calls are checked with CALL_PHONE granted, and in that
 * case the call intent's action is ACTION_CALL.
 */
package alrelio.android.consumer.user.profile.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.AboutUsActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import oneplus.consumer.store.R;

/** Job 36: contact and about (Home's About icon and "Get in Touch"; numbers and links from the config). */
public class AboutTest extends ProfileTestBase {

    @Test
    public void aboutScreenCallsWritesAndOpensLinks() {
        signIn("9876500141");
        HomeActivity home = openHome();
        // Clears what Home started on opening, so that followNext after the tap returns the About
        // screen.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        click(home.findViewById(R.id.ivAboutUs));
        Activity about = followNext(home);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(screenText(about), screenText(about).contains("We look after your devices") && screenText(about).contains("v1.0"));

        RecyclerView connect = about.findViewById(R.id.rvConnect);
        // Row 0 of the connect list is the phone entry and row 1 the email entry; the test relies
        // on that order.
        click(row(connect, 0).findViewById(R.id.ivIcon));
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001230000", call.getDataString());
        click(row(connect, 1).findViewById(R.id.ivIcon));
        assertEquals("mailto:support@service.example", shadowOf(about).getNextStartedActivity().getDataString());

        // The privacy row is found by its text, and the page URL must be the backend base URL
        // followed by "pages/privacy".
        click(row(about.findViewById(R.id.rvAboutUsList), "Privacy policy").findViewById(R.id.llAboutAlrelio));
        Activity page = followNext(about);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(backend.baseUrl() + "pages/privacy", page.getIntent().getStringExtra("URL"));
    }

    @Test
    public void writingFromAPhoneWithoutAnEmailAppKeepsTheAboutScreen() {
        signIn("9876500143");
        HomeActivity home = openHome();
        click(home.findViewById(R.id.ivAboutUs));
        Activity about = followNext(home);
        // With checkActivities(true), Robolectric throws when no activity matches a started
        // intent, which stands for a phone without an email app. The test passes only if the tap
        // handles that failure and About stays open.
        shadowOf(about.getApplication()).checkActivities(true);
        click(row(about.findViewById(R.id.rvConnect), 1).findViewById(R.id.ivIcon));
        assertFalse(about.isFinishing());
    }

    @Test
    public void getInTouchUsesTheBrandsNumberAndAddress() {
        signIn("9876500142");
        // The single quotes are swapped for double quotes before parsing. The config holds one
        // phone number and one address, which the tel: and mailto: checks below expect.
        backend.setConfig("BrandConnect", new com.google.gson.JsonParser().parse(
                "{'Title': 'Talk to Acme', 'Phone': [18004445555], 'Email': ['care@acme.example']}".replace('\'', '"')));
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        RecyclerView actions = home.findViewById(R.id.rvActions);
        // The action row is found by part of its text. The dialog shows the brand's title; Yes
        // leads to the call and No to the email.
        click(row(actions, "in Touch"));
        assertTrue(screenText(home), screenText(home).contains("Talk to Acme"));
        click(home.findViewById(R.id.btnYes));
        assertEquals("tel:18004445555", shadowOf(home).getNextStartedActivity().getDataString());
        click(row(actions, "in Touch"));
        click(home.findViewById(R.id.btnNo));
        assertEquals("mailto:care@acme.example", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
