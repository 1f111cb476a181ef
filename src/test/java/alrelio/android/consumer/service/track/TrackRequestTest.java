/*
 * Tests following a request from Home's tracking carousel while the backend moves it on. A push
 * message about the change refreshes the open track screen. The test checks the new text, the
 * service centre and the order of the progress groups. The details then show the request and hide
 * cancel and reschedule once the device is received. A second test refreshes the engineer map and
 * checks that each place gets a single marker.
 */
package alrelio.android.consumer.service.track;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.service.ServiceTestBase;
import oneplus.consumer.store.R;

/** Job 16: a request tracked from the Home carousel as the back office moves it on; its details. */
public class TrackRequestTest extends ServiceTestBase {

    @Test
    public void homeCarouselTracksTheRequestAndOpensItsDetails() {
        signInWithDevice("9876500201");
        int id = raise(2);
        Activity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.application, HomeActivity.class));
        click(row(home.findViewById(R.id.rvTrackService), 0).findViewById(R.id.rlTrackRepairHolder));
        // The next screen is looked up by its class, TrackRepairActivity, rather than by a parent
        // activity.
        Activity track = followNext(TrackRepairActivity.class);
        assertTrue(screenText(track).contains("Your request has been raised"));

        backend.advance(id, "Device received");
        // The push about it, as Firebase hands it to the app's messaging service.
        push("{'Notification':'Update','NotificationType':'Track','Parameters':"
                + "{'ConsumerServiceRequestID':" + id + ",'ConsumerProductID':" + device.getConsumerProductID() + "}}");
        String text = screenText(track);
        assertTrue(text, text.contains("Your device is at the service centre") && text.contains("Central Service Centre"));
        // Each group name must appear before the next. "Repair\n" is matched with its line break
        // so it finds the group heading, not "Repair" inside other text.
        assertTrue("groups done, current, to come", text.indexOf("Request raised") < text.indexOf("Pickup or visit")
                && text.indexOf("Pickup or visit") < text.indexOf("Repair\n") && text.contains("Completed"));

        Activity details = requestDetails(track);
        text = screenText(details);
        assertTrue(text, text.contains("SR" + id) && text.contains("Device received") && text.contains("• Screen flickers"));
        // Once the device is received, the details show neither cancel nor reschedule.
        assertNull("a received device is no longer cancelled", shown(details, R.id.btnCancel));
        assertNull(shown(details, R.id.btnReschedule));
    }

    @Test
    public void aRefreshedMapShowsEachPlaceOnce() {
        signInWithDevice("9876500202");
        int id = raise(1);
        backend.advance(id, "Engineer assigned");
        Activity track = track(id);
        // After a refresh the map must not keep the earlier markers alongside the new ones.
        click(track.findViewById(R.id.ivRefresh));
        settle();
        List<String> pins = new ArrayList<>();
        ((MapView) track.findViewById(R.id.mvEngineerLocation)).getMapAsync(map -> {
            for (Marker marker : map.getMarkers()) {
                pins.add(marker.getTitle());
            }
        });
        settle();
        // Exactly two markers are expected, one for the user and one for the engineer, so any
        // duplicate from the refresh fails here.
        assertEquals("the user and the engineer", 2, pins.size());
    }
}
