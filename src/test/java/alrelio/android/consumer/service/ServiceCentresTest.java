/*
 * Walks home's "Find … Service Center" action to the centre list for a device of brand 4. It then
 * checks the centres shown, their map pins and the directions a row opens. A place near the
 * centres lists them, and a distant one shows the empty message.
 */
package alrelio.android.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.GeocoderShadow;
import alrelio.android.consumer.service.serviceCenters.ServiceCentersActivity;
import oneplus.consumer.store.R;

/** Job 26: finding the service centres of a device's brand near a place. */
public class ServiceCentresTest extends ServiceTestBase {

    @Test
    public void centresNearThePlaceAreListedWithDirections() {
        signInWithDevice("9876500501", 202, 4, 15, null);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Installing a package under Google Maps' name lets the directions intent resolve to that
        // app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);

        Activity centres = pickPlace(openHome(), "Find Zentrix Service Center", "MG Road");
        assertEquals(ServiceCentersActivity.class, centres.getClass());
        String screen = screenText(centres);
        assertTrue(screen, screen.contains("Central Service Centre") && screen.contains("Jayanagar Service Point"));
        // Centres of the brand in other cities are left out by distance from the place.
        assertFalse("a Mumbai centre is not near", screen.contains("Andheri"));
        assertFalse(screen, screen.contains("No Service Centers found"));
        List<String> pins = new ArrayList<>();
        ((MapView) centres.findViewById(R.id.mvServiceCenters)).getMapAsync(map -> {
            for (Marker marker : map.getMarkers()) {
                pins.add(marker.getTitle());
            }
        });
        settle();
        assertEquals(List.of("Central Service Centre", "Jayanagar Service Point"), pins);

        // Clears earlier starts so the check below sees only what the row tap started.
        shadowOf(centres).clearNextStartedActivities();
        click(row(centres.findViewById(R.id.rvServiceCenters), 0).findViewById(R.id.rlServiceCenter));
        // When finding centres, tapping a centre's row starts no activity, unlike the booking
        // flow.
        assertNull("finding a centre books nothing", shadowOf(centres).getNextStartedActivity());
        click(row(centres.findViewById(R.id.rvServiceCenters), 0).findViewById(R.id.llActions));
        Intent directions = shadowOf(centres).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
        // The destination is the centre's own coordinates with six decimals, 12.975600 and
        // 77.605000, not the searched place's 12.975 and 77.604.
        assertTrue(directions.getDataString(), directions.getDataString().contains("daddr=12.975600,77.605000"));
    }

    @Test
    public void noCentreNearThePlaceIsSaid() {
        signInWithDevice("9876500502", 202, 4, 15, null);
        GeocoderShadow.addPlace("4 Janpath, New Delhi 110001", "110001", 28.6139, 77.2090);

        Activity centres = pickPlace(openHome(), "Find Zentrix Service Center", "Janpath");
        // No centre of the brand lies near Janpath, so the empty message is shown.
        assertTrue(screenText(centres).contains("No Service Centers found"));
    }
}
