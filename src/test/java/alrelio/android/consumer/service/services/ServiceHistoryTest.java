package alrelio.android.consumer.service.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import alrelio.android.consumer.service.track.TrackDetailsActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import oneplus.consumer.store.R;

/** Job 24: Home's Services tab lists requests and plans; rows open tracking, details or the plan invoice. */
public class ServiceHistoryTest extends AftersalesTestBase {

    /** The screen that the row with this status opens. */
    private static String opens(Activity home, String status) {
        RecyclerView list = home.findViewById(R.id.rvServiceHistory);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvServiceHistoryStatus)).getText().toString().equals(status)) {
                row.findViewById(R.id.rlServiceHistory).performClick();
                return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
            }
        }
        throw new AssertionError("no row shows " + status);
    }

    @Test
    public void rowsOpenTrackingForOpenRequestsDetailsForClosedOnesAndThePlanInvoice() {
        signInWithDevice("9876500251");
        activateProtectPlan();
        backend.advance(raise(2), "Request cancelled", "Changed my mind");
        raise(2);
        Activity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.application, HomeActivity.class));
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.llServices).performClick();
        settle();
        layout(home);
        assertEquals(TrackRepairActivity.class.getName(), opens(home, "Request raised"));
        assertEquals(TrackDetailsActivity.class.getName(), opens(home, "Cancelled"));
        assertEquals(InvoiceActivity.class.getName(), opens(home, "Active"));
    }
}
