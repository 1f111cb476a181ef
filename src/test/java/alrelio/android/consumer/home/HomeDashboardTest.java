/*
 * Checks what the home dashboard shows a signed-in user and where its taps lead. Each test first
 * sets up server state: a profile, a device with a repair, messages, or a new handset. It then
 * opens home and reads the HomeFragment inside R.id.home_container and the screen text. Started
 * activities are read from the shadow's queue with getNextStartedActivity, which removes each
 * intent as it is read. Server results are checked with direct posts, and saved app state is read
 * from Hawk.
 */
package alrelio.android.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.planActivation.DevicePurchaseDateActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import oneplus.consumer.store.R;

/** Job 7: the home dashboard a signed-in user reaches from the launcher. */
@Config(qualifiers = "w400dp-h1600dp")
public class HomeDashboardTest extends AppTestBase {

    @Test
    public void homeShowsBannersActionsRepairsAndUnreadCount() {
        int id = signIn("9876500011").getConsumerID();
        completeProfile(id, "Asha", "asha@example.com");
        // addDevice returns the new device that raise opens a repair on; the repair then appears
        // in the tracking list under the product name.
        raise(addDevice(id, 101, 1, 12, "356938035643801"), 2);
        backend.notifyConsumer(id, "Welcome", "Thanks for joining");
        backend.notifyConsumer(id, "Offer", "A plan for your phone");

        HomeActivity home = openHome();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Newlines become spaces so that labels wrapped over two lines still match.
        String text = screenText(home).replace('\n', ' ');
        assertTrue("banners", fragment.vpHomebanner.getAdapter().getCount() > 0);
        assertTrue(text, text.contains("Frequently Asked Questions") && text.contains("Guide"));
        // the two messages and the one the server wrote when the repair was raised
        assertEquals("3", ((TextView) home.findViewById(R.id.tvNotificationCount)).getText().toString());
        // A null next activity means home started nothing on opening, for example no profile
        // screen.
        assertEquals("no profile prompt for a complete profile", null, shadowOf(home).getNextStartedActivity());

        clickRow(fragment.rvTrackService, "Acme One");
        // The queue is already empty after the check above, so this intent is the one the repair
        // row's click started.
        Intent track = shadowOf(home).getNextStartedActivity();
        assertEquals(TrackRepairActivity.class.getName(), track.getComponent().getClassName());

        click(home.findViewById(R.id.llInbox));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof InboxFragment);
    }

    /**
     * Collects the action string of each banner the home fragment holds, so the tests can see
     * which banners were chosen.
     */
    private static ArrayList<String> bannerActions(HomeActivity home) {
        ArrayList<String> actions = new ArrayList<>();
        for (Banners banner : ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)).banners) {
            actions.add(banner.getAction());
        }
        return actions;
    }

    @Test
    public void handsetWithPlansGetsPlanBannersActionsAndTheActivationSheet() {
        HomeActivity home = homeOfNewHandset("AC-1001", "9876500012");
        assertTrue(bannerActions(home).contains("buyProtect"));
        assertFalse("the repair banner gives way to plans", bannerActions(home).contains("bookRepair"));
        assertTrue(screenText(home).replace('\n', ' ').contains("Buy now"));

        assertTrue(screenText(home).contains("Already Bought Plans? Activate Now"));
        clickRow(home.findViewById(R.id.rvBottomSheet), "Secure");
        click(home.findViewById(R.id.btnNext));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DevicePurchaseDateActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries only the plan ticked on the sheet, under "PlanDetails", here the
        // Secure plan with ID 21.
        ArrayList<PlanDetail> plans = next.getParcelableArrayListExtra("PlanDetails");
        assertEquals(1, plans.size());
        assertEquals(21, plans.get(0).getPlanID());
    }

    @Test
    public void complimentaryPlanIsCreatedForAnEligibleHandset() {
        homeOfNewHandset("IZ-100", "9876500013");
        // Reads the consumer ID and the default device product that the app saved in Hawk when
        // home registered the handset.
        int id = Hawk.get("ConsumerID");
        ConsumerProduct device = Hawk.get("defaultDeviceProduct");
        // Asks the backend directly for eligible plans; Gson accepts the single-quoted JSON.
        JsonArray groups = post("ConsumerProduct/fetchEligiblePlans", "{'ConsumerID':" + id + ",'ConsumerProductID':"
                + device.getConsumerProductID() + "}").getAsJsonArray("data");
        // status stays 0 when no group 3 exists, so a missing group fails the assertion. For
        // groups [{Group 1}, {Group 3, GroupStatus 1}] it ends as 1.
        int status = 0;
        for (com.google.gson.JsonElement group : groups) {
            if (group.getAsJsonObject().get("Group").getAsInt() == 3) {
                status = group.getAsJsonObject().get("GroupStatus").getAsInt();
            }
        }
        assertEquals("Welcome Protect (group 3) is active", 1, status);
    }
}
