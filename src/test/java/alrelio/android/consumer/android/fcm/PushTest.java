/*
 * Feeds FCM data messages to the app's messaging service and inspects the notification it posts.
 * The notification's text comes from the message's Notification field. A tap opens the splash
 * screen for a marketing message or for a request update on a signed-out phone, and it opens the
 * repair tracker, with the request and product ids as extras, for a request update on a signed-in
 * phone. A message without a Notification field posts nothing, and a refreshed push token is
 * stored locally and reaches the backend only at the next app start.
 */
package alrelio.android.consumer.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.splash.SplashActivity;

/** Job 31: push notifications (FCM data messages) and the push token. */
public class PushTest extends AppTestBase {

    /** An FCM data message, delivered as Firebase starts the app's messaging service; the notification shown. */
    private static Notification notificationFor(String message) {
        push(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call reads the notification with id 0. The second push in a test therefore replaces
        // the first, and the latest notification is what gets returned.
        return shadowOf(manager).getNotification(0);
    }

    private static String opens(Notification notification) {
        // The saved intent behind the content intent names the activity that a tap on the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * The Parameters ids 1001 and 1002 must come back unchanged as int extras on the tracker
     * intent.
     */
    private static final String PICKED_UP = "{'Notification': 'Picked up', 'NotificationType': 'Device picked up',"
            + " 'Parameters': {'ConsumerServiceRequestID': 1001, 'ConsumerProductID': 1002}}";

    @Test
    public void offersAndRequestUpdatesAreShown() {
        // Signing in first is what sends a request update to the tracker; the signed-out test
        // below sends the same message to the splash screen.
        signIn("9876500151");
        Notification offer = notificationFor("{'Notification': 'Big sale', 'NotificationType': 'Marketing'}");
        assertEquals("Big sale", offer.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), opens(offer));

        Notification update = notificationFor(PICKED_UP);
        assertEquals(TrackRepairActivity.class.getName(), opens(update));
        Intent track = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(1001, track.getIntExtra("ConsumerServiceRequestID", 0));
        assertEquals(1002, track.getIntExtra("ConsumerProductID", 0));
    }

    @Test
    public void requestUpdateForASignedOutPhoneOpensTheApp() {
        assertEquals(SplashActivity.class.getName(), opens(notificationFor(PICKED_UP)));
    }

    @Test
    public void dataPushWithoutAMessageIsIgnored() {
        // The event carries a sender and a title but no Notification field, and the service is
        // started directly with it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-2").putExtra("title", "Hello");
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A size of 0 means that no notification of any kind was posted.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsSentToTheServerAtTheNextStart() {
        Consumer consumer = signIn("9876500152");
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        // Starting the instance-id service as a token refresh does stores a non-empty token under
        // pushToken in Hawk.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        String token = Hawk.get("pushToken");
        assertFalse(token == null || token.isEmpty());

        // The token is sent only when the app launches, and the backend keeps it as the consumer's
        // DeviceToken.
        launchApp();
        assertEquals(token, backend.consumer(consumer.getConsumerID()).get("DeviceToken").getAsString());
    }
}
