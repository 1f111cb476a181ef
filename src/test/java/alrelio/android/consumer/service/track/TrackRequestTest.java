package alrelio.android.consumer.service.track;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.android.fcm.MyFirebaseMessagingService;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import oneplus.consumer.store.R;

/** Job 16: a request tracked from the Home carousel as the back office moves it on; its details. */
public class TrackRequestTest extends AftersalesTestBase {

    @Test
    public void homeCarouselTracksTheRequestAndOpensItsDetails() {
        signInWithDevice("9876500201");
        int id = raise(2);
        Activity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.application, HomeActivity.class));
        layout(home);
        ((RecyclerView) home.findViewById(R.id.rvTrackService)).getChildAt(0).findViewById(R.id.rlTrackRepairHolder).performClick();
        Activity track = followNext(home);
        assertTrue(screenText(track).contains("Your request has been raised"));

        backend.advance(id, "Device received");
        // The push about it, as Firebase hands it to the app's messaging service.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"Notification\":\"Update\",\"NotificationType\":\"Track\",\"Parameters\":"
                        + "{\"ConsumerServiceRequestID\":" + id + ",\"ConsumerProductID\":" + device.getConsumerProductID() + "}}"))
                .create().startCommand(0, 1);
        settle();
        String text = screenText(track);
        assertTrue(text, text.contains("Your device is at the service centre") && text.contains("Central Service Centre"));
        assertTrue("groups done, current, to come", text.indexOf("Request raised") < text.indexOf("Pickup or visit")
                && text.indexOf("Pickup or visit") < text.indexOf("Repair\n") && text.contains("Completed"));

        track.findViewById(R.id.ivPopUpMenu).performClick();
        track.findViewById(R.id.tvRequestDetails).performClick();
        Activity details = followNext(track);
        text = screenText(details);
        assertTrue(text, text.contains("SR" + id) && text.contains("Device received") && text.contains("• Screen flickers"));
        assertNull("a received device is no longer cancelled", shown(details, R.id.btnCancel));
        assertNull(shown(details, R.id.btnReschedule));
    }
}
