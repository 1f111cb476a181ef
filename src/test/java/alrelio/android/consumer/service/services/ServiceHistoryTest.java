/*
 * Tests the Services tab on Home, where each row opens a screen that depends on its status. The
 * test sets up an active protection plan, one cancelled request and one open request. It then
 * checks that each row opens its expected screen: tracking for the open request, details for the
 * cancelled one and the invoice for the plan.
 */
package alrelio.android.consumer.service.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.ServiceTestBase;
import alrelio.android.consumer.service.track.TrackDetailsActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import oneplus.consumer.store.R;

/** Job 24: Home's Services tab lists requests and plans; rows open tracking, details or the plan invoice. */
public class ServiceHistoryTest extends ServiceTestBase {

    /** The screen that the row with this status opens. */
    private static String opens(Activity home, String status) {
        // The row is found by its status text, and the started intent shows which screen the tap
        // opened.
        click(row(home.findViewById(R.id.rvServiceHistory), status).findViewById(R.id.rlServiceHistory));
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTrackingForOpenRequestsDetailsForClosedOnesAndThePlanInvoice() {
        signInWithDevice("9876500251");
        activateProtectPlan();
        // One request is raised and cancelled with a reason, and a second is left open, so both
        // row kinds appear.
        backend.advance(raise(2), "Request cancelled", "Changed my mind");
        raise(2);
        Activity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.application, HomeActivity.class));
        // Home may start screens on launch, and clearing them makes opens read only the intent
        // from the row tap.
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.llServices));
        layout(home);
        assertEquals(TrackRepairActivity.class.getName(), opens(home, "Request raised"));
        assertEquals(TrackDetailsActivity.class.getName(), opens(home, "Cancelled"));
        // The protection plan's row carries the status "Active" and opens the plan invoice.
        assertEquals(InvoiceActivity.class.getName(), opens(home, "Active"));
    }
}
