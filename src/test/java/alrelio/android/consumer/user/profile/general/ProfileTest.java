/*
 * Covers editing the profile in two places: the form Home opens for a consumer without a name and
 * email, and the General page of the profile tab. Saved values are checked in the backend's
 * consumer record, and the General page is reopened with the local copies deleted so that it must
 * read the backend's values. The last test checks that the form refuses an alternate number equal
 * to the mobile and sends nothing.
 */
package alrelio.android.consumer.user.profile.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import oneplus.consumer.store.R;

/** Job 32: view and edit the profile (Home's prompt, the profile tab's General page). */
public class ProfileTest extends ProfileTestBase {

    @Test
    public void homeAsksForTheMissingNameAndEmail() {
        Consumer consumer = signIn("9876500101");
        HomeActivity home = openHome();
        // A new consumer has an empty name, so opening Home starts the edit form; its FROM extra
        // must be 1 (0 when absent).
        Activity form = followNext(home);
        assertEquals(EditProfileActivity.class, form.getClass());
        assertEquals(1, form.getIntent().getIntExtra("FROM", 0));
        type(form, R.id.etEditProfileName, "Asha Rao");
        type(form, R.id.etEditProfileEmail, "asha@example.com");
        click(form.findViewById(R.id.btnEditProfileSave));

        assertTrue("the form closes", form.isFinishing());
        // Both values must be in the backend's record, not only on the phone.
        assertEquals("Asha Rao", backend.consumer(consumer.getConsumerID()).get("Name").getAsString());
        assertEquals("asha@example.com", backend.consumer(consumer.getConsumerID()).get("EmailID").getAsString());
        resume(home);
        click(home.findViewById(R.id.llProfile));
        assertTrue(screenText(home), screenText(home).contains("Asha Rao"));
    }

    @Test
    public void generalPageEditsTheProfileAndReadsItBack() {
        Consumer consumer = signIn("9876500102");
        HomeActivity home = openProfile(GENERAL);
        // Before the pencil is tapped the Update button is not shown, so the fields cannot be
        // saved yet.
        assertFalse("no edit fields before the pencil", home.findViewById(R.id.btnUpdate).isShown());
        click(home.findViewById(R.id.ibEditProfile));
        type(home, R.id.etNameProfile, "Ravi Kumar");
        type(home, R.id.etEmailProfile, "ravi@example.com");
        type(home, R.id.etAlternateNUmberProfile, "9876511111");
        click(home.findViewById(R.id.btnUpdate));
        assertEquals("Profile updated successfully", toastText());
        // The backend checks the alternate number; ten digits is the only form it accepts.
        assertEquals("9876511111", backend.consumer(consumer.getConsumerID()).get("AlternateMobileNo").getAsString());

        // A later visit shows what the server keeps, not the copies on the phone.
        Hawk.delete("ConsumerName");
        // With both cached keys deleted and Home finished, the reopened General page can only show
        // the name and number it loads from the backend.
        Hawk.delete("ConsumerAltMobile");
        home.finish();
        String page = screenText(openProfile(GENERAL));
        assertTrue(page, page.contains("Ravi Kumar") && page.contains("9876511111"));
    }

    @Test
    public void alternateNumberMustDifferFromTheMobile() {
        Consumer consumer = signIn("9876500104");
        Activity form = followNext(openHome());
        type(form, R.id.etEditProfileName, "Meera");
        type(form, R.id.etEditProfileEmail, "meera@example.com");
        // The same number as the signed-in mobile, 9876500104, which the form must refuse before
        // sending.
        type(form, R.id.etEditProfileAltMobile, "9876500104");
        click(form.findViewById(R.id.btnEditProfileSave));

        assertEquals("Mobile number and Alternate mobile number can not be same", toastText());
        assertFalse(form.isFinishing());
        // The record holding no "Meera" shows the refused form sent no update.
        assertFalse("nothing sent", backend.consumer(consumer.getConsumerID()).toString().contains("Meera"));
    }
}
