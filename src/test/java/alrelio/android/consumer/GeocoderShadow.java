package alrelio.android.consumer;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoder for the tests that search a place: it finds the places a test names by their name. It names no
 * position (an empty answer, as Robolectric's own gives), since the app logs a found Address with Gson, which
 * cannot read android.location.Address's fields on this JVM.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
    private static final List<Address> PLACES = new ArrayList<>();

    /** Makes a place known: one address line, its postal code and position. */
    public static void addPlace(String line, String postalCode, double lat, double lng) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setPostalCode(postalCode);
        address.setCountryCode("IN");
        address.setLatitude(lat);
        address.setLongitude(lng);
        PLACES.add(address);
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        return new ArrayList<>();
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            if (a.getAddressLine(0).toLowerCase(Locale.ENGLISH).contains(name.toLowerCase(Locale.ENGLISH)) && found.size() < max) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }
}
