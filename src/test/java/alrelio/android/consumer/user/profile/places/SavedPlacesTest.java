package alrelio.android.consumer.user.profile.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/** Job 33: saved addresses (profile tab, Places page: area search, then add, update, delete). */
@Config(shadows = SavedPlacesTest.AreaGeocoder.class)
public class SavedPlacesTest extends ProfileTestBase {

    /** Android's geocoder knows one area by name (its pincode in the text), none by position. */
    @Implements(Geocoder.class)
    public static class AreaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return new ArrayList<>();
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            Address area = new Address(Locale.ENGLISH);
            area.setAddressLine(0, "MG Road, Bengaluru, Karnataka 560001");
            area.setCountryCode("IN");
            area.setLatitude(12.975);
            area.setLongitude(77.604);
            listener.onGeocode(Collections.singletonList(area));
        }
    }

    private RecyclerView places(HomeActivity home) {
        return home.findViewById(R.id.rvProfilePlaces);
    }

    /** The Places page's "add" row: the area search, then the address form. */
    private Activity newAddressForm(HomeActivity home) {
        click(row(places(home), "Add an Address").findViewById(R.id.rlPlaceHolder));
        Activity search = followNext(home);
        assertEquals(SearchAreaActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.etSearchView)).setText("MG Road");
        advance(Duration.ofSeconds(1));
        click(row(search.findViewById(R.id.rvPlaceSuggestions), "MG Road").findViewById(R.id.llsSuggestionItemHolder));
        Activity form = followNext(search);
        assertEquals(EditPlaceActivity.class, form.getClass());
        return form;
    }

    @Test
    public void addressIsAddedUpdatedAndDeleted() {
        signIn("9876500111");
        HomeActivity home = openProfile(PLACES);
        Activity form = newAddressForm(home);
        assertTrue(screenText(form), screenText(form).contains("560001"));
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("12 Park Lane");
        click(form.findViewById(R.id.officeButton));
        click(form.findViewById(R.id.btnAddPlace));
        assertTrue(form.isFinishing());
        resumeHome();
        assertTrue(textOf(places(home)), textOf(places(home)).contains("Office\n12 Park Lane, MG Road"));

        click(row(places(home), "12 Park Lane").findViewById(R.id.rlPlaceHolder));
        form = followNext(home);
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("14 Park Lane");
        click(form.findViewById(R.id.btnAddPlace));
        resumeHome();
        assertTrue(textOf(places(home)), textOf(places(home)).contains("14 Park Lane"));

        click(row(places(home), "14 Park Lane").findViewById(R.id.rlPlaceHolder));
        form = followNext(home);
        click(form.findViewById(R.id.tvDeleteAddress));
        click(form.findViewById(R.id.btnYes));
        resumeHome();
        assertFalse(textOf(places(home)), textOf(places(home)).contains("Park Lane"));
    }

    @Test
    public void shortPincodeIsRefused() {
        signIn("9876500112");
        HomeActivity home = openProfile(PLACES);
        Activity form = newAddressForm(home);
        ((EditText) form.findViewById(R.id.etCompleteAddress)).setText("12 Park Lane");
        ((EditText) form.findViewById(R.id.etPinCode)).setText("56000");
        click(form.findViewById(R.id.btnAddPlace));

        assertTrue(screenText(form), screenText(form).contains("Please enter valid pincode"));
        assertFalse(form.isFinishing());
        resumeHome();
        assertEquals("only the add row", 1, places(home).getAdapter().getItemCount());
    }
}
