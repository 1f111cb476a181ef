/*
 * Adds, updates and deletes a saved address on the Places page of the profile tab, and checks that
 * a five-digit pincode is refused. Each new address goes through the area search, which
 * GeocoderShadow answers with the place added in newAddressForm, and then through
 * EditPlaceActivity. After each form closes, Home is resumed and the Places list is read again.
 */
package alrelio.android.consumer.user.profile.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import alrelio.android.consumer.GeocoderShadow;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/** Job 33: saved addresses (profile tab, Places page: area search, then add, update, delete). */
@Config(shadows = GeocoderShadow.class)
public class SavedPlacesTest extends ProfileTestBase {

    private RecyclerView places(HomeActivity home) {
        // The Places list; its rows are the saved addresses plus the "Add an Address" row.
        return home.findViewById(R.id.rvProfilePlaces);
    }

    /** The Places page's "add" row: the area search, then the address form. */
    private Activity newAddressForm(HomeActivity home) {
        // Added before the search so that "MG Road" resolves to pincode 560001.
        GeocoderShadow.addPlace("MG Road, Bengaluru, Karnataka 560001", "560001", 12.975, 77.604);
        click(row(places(home), "Add an Address").findViewById(R.id.rlPlaceHolder));
        Activity search = followNext(home);
        assertEquals(SearchAreaActivity.class, search.getClass());
        // From the Places page the search result opens the address form; the same search in the
        // store flow leads to the centre list instead.
        Activity form = searchPlace(search, "MG Road");
        assertEquals(EditPlaceActivity.class, form.getClass());
        return form;
    }

    @Test
    public void addressIsAddedUpdatedAndDeleted() {
        signIn("9876500111");
        HomeActivity home = openProfile(PLACES);
        Activity form = newAddressForm(home);
        // The pincode from the geocoder is already filled in on the form.
        assertTrue(screenText(form), screenText(form).contains("560001"));
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("12 Park Lane");
        // Choosing Office gives the row its label; the list shows the label, then the typed
        // address joined to the area.
        click(form.findViewById(R.id.officeButton));
        click(form.findViewById(R.id.btnAddPlace));
        assertTrue(form.isFinishing());
        resume(home);
        assertTrue(viewText(places(home)), viewText(places(home)).contains("Office\n12 Park Lane, MG Road"));

        // Tapping a saved row opens the same form on that address, so Save updates it instead of
        // adding.
        click(row(places(home), "12 Park Lane").findViewById(R.id.rlPlaceHolder));
        form = followNext(home);
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("14 Park Lane");
        click(form.findViewById(R.id.btnAddPlace));
        resume(home);
        assertTrue(viewText(places(home)), viewText(places(home)).contains("14 Park Lane"));

        click(row(places(home), "14 Park Lane").findViewById(R.id.rlPlaceHolder));
        form = followNext(home);
        // Delete asks for confirmation; only Yes removes the address.
        click(form.findViewById(R.id.tvDeleteAddress));
        click(form.findViewById(R.id.btnYes));
        resume(home);
        assertFalse(viewText(places(home)), viewText(places(home)).contains("Park Lane"));
    }

    @Test
    public void shortPincodeIsRefused() {
        signIn("9876500112");
        HomeActivity home = openProfile(PLACES);
        Activity form = newAddressForm(home);
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("12 Park Lane");
        ((EditText) form.findViewById(R.id.etPinCode)).setText("56000");
        // The pincode was set to five digits just above, which the form must refuse.
        click(form.findViewById(R.id.btnAddPlace));

        // The refusal shows on the form rather than as a toast, and the form stays open.
        assertTrue(screenText(form), screenText(form).contains("Please enter valid pincode"));
        assertFalse(form.isFinishing());
        resume(home);
        // A count of 1 means only the add row is left, so nothing was saved.
        assertEquals("only the add row", 1, places(home).getAdapter().getItemCount());
    }
}
