/*
 * Checks the inbox tab against the server's notification list. openInbox posts the given titles as
 * notifications, confirms the home badge counts them, and switches to the inbox. inbox and unread
 * then read the server state for the same consumer. The tests cover marking messages read when
 * they are seen, which includes rows that are only reached by scrolling. They also cover deleting
 * chosen messages, deleting all after a confirmation, and a failed load.
 */
package alrelio.android.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.Config;

import alrelio.android.consumer.AppTestBase;
import oneplus.consumer.store.R;

/** Job 30: the inbox tab lists the consumer's messages, marks what was seen as read, and deletes the chosen ones. */
@Config(qualifiers = "w400dp-h1600dp")
public class InboxTest extends AppTestBase {

    /**
     * Set by openInbox, or directly in the failure test; inbox and unread query with it, so they
     * can only be used after one of those sets it.
     */
    private int id;

    private HomeActivity openInbox(String mobile, String... titles) {
        id = signIn(mobile).getConsumerID();
        completeProfile(id, "Meera", "meera@example.com");
        for (String title : titles) {
            backend.notifyConsumer(id, title, "About " + title);
        }
        HomeActivity home = openHome();
        // The badge counts the messages posted before home opens; two titles give "2".
        assertEquals(String.valueOf(titles.length), ((TextView) home.findViewById(R.id.tvNotificationCount)).getText().toString());
        click(home.findViewById(R.id.llInbox));
        return home;
    }

    private JsonArray inbox() {
        return post("Consumer/getNotifications", "{'ConsumerID':" + id + "}").getAsJsonArray("data");
    }

    @Test
    public void inboxListsMarksReadAndDeletesTheChosenMessage() {
        HomeActivity home = openInbox("9876500041", "Welcome", "Plan offer");
        RecyclerView list = home.findViewById(R.id.rvNotifications);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.btnDelete).getVisibility());
        assertEquals("badge gone once all are read", View.GONE, home.findViewById(R.id.tvNotificationCount).getVisibility());
        // The two messages are seen on screen as soon as the tab opens, and that alone marks them
        // read on the server.
        assertEquals("seen on screen, so read", 0, unread());

        click(home.findViewById(R.id.tvEdit));
        // In edit mode a row click selects that message for deletion instead of opening it.
        clickRow(list, "Welcome");
        click(home.findViewById(R.id.btnDelete));

        assertEquals(1, inbox().size());
        assertEquals("Plan offer", inbox().get(0).getAsJsonObject().get("Title").getAsString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void messagesBelowTheScreenAreMarkedReadOnlyWhenScrolledTo() {
        // Sixty messages are more rows than the 1600dp screen shows, so some start out unseen.
        String[] titles = new String[60];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "Message " + i;
        }
        HomeActivity home = openInbox("9876500042", titles);
        assertTrue("some are not seen yet", unread() > 0);
        RecyclerView list = home.findViewById(R.id.rvNotifications);
        // Scrolling to the last row binds the remaining rows, and binding is what marks them read.
        list.scrollToPosition(titles.length - 1);
        settle();
        assertEquals(0, unread());
    }

    /**
     * Counts 1 - IsRead over all messages, which assumes IsRead is 0 or 1; flags 1, 0 and 0 give
     * 2.
     */
    private int unread() {
        int unread = 0;
        for (com.google.gson.JsonElement message : inbox()) {
            unread += 1 - message.getAsJsonObject().get("IsRead").getAsInt();
        }
        return unread;
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesTheInbox() {
        HomeActivity home = openInbox("9876500043", "Welcome", "Plan offer");
        click(home.findViewById(R.id.tvEdit));
        // Delete with nothing selected shows a toast and must remove nothing from the server.
        click(home.findViewById(R.id.btnDelete));
        assertEquals("Please select a notification to delete", toastText());
        assertEquals(2, inbox().size());

        click(home.findViewById(R.id.tvDeleteAll));
        assertTrue(screenText(home).contains("Are you sure you want to Delete All Notifications?"));
        click(home.findViewById(R.id.btnYes));
        assertEquals(0, inbox().size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rvNotifications).getVisibility());
    }

    @Test
    public void unreachableServerGivesAMessageInsteadOfAList() {
        id = signIn("9876500044").getConsumerID();
        HomeActivity home = openHome();
        // The backend stops only after home has loaded, so the inbox request is the call that
        // fails.
        backend.stop();
        click(home.findViewById(R.id.llInbox));
        assertEquals("Something went wrong", toastText());
    }
}
