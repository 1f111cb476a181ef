/*
 * Tests the actions on an open pickup request's details screen. The details helper signs in,
 * raises a pickup request, stores its ID in the shared field and opens the details from the track
 * screen. Emailing the pickup documents checks the address. Cancelling needs a non-blank reason,
 * and its refusal after pickup is shown. Rescheduling takes a new slot and a reason.
 */
package alrelio.android.consumer.service.track;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.service.ServiceTestBase;
import oneplus.consumer.store.R;

/** Job 17: from an open pickup's details: e-mail its pickup documents, cancel it, or reschedule it. */
public class ManageRequestTest extends ServiceTestBase {

    /**
     * Set by details(), so each test must call that first.
     */
    private int id;

    private Activity details() {
        signInWithDevice("9876500211");
        // Type 1 is the pickup request, the kind that offers documents, cancel and reschedule.
        id = raise(1);
        return requestDetails(track(id));
    }

    @Test
    public void pickupDocumentsAreMailedThenTheRequestIsCancelledWithAReason() {
        Activity details = details();
        details.findViewById(R.id.rlEmailDocuments).performClick();
        // An invalid address is refused with a toast. The same dialog then takes a valid address.
        typeIntoDialog("not-an-address").findViewById(R.id.btnYes).performClick();
        assertEquals("Please enter valid email", toastText());
        Dialog mail = typeIntoDialog("me@example.com");
        click(mail.findViewById(R.id.btnYes));
        assertEquals("We have sent the pickup documents to me@example.com", toastText());
        assertFalse(mail.isShowing());

        details.findViewById(R.id.btnCancel).performClick();
        // An empty reason keeps Yes disabled. Spaces enable it but are refused on tap, so blank
        // input is caught both ways.
        assertFalse("no reason, no cancel", typeIntoDialog("").findViewById(R.id.btnYes).isEnabled());
        typeIntoDialog("   ").findViewById(R.id.btnYes).performClick();
        assertEquals("Please enter your message", toastText());
        typeIntoDialog("Got it fixed elsewhere").findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("Request cancelled", status(id));
        assertTrue(backend.request(id).toString().contains("Got it fixed elsewhere"));
        assertEquals("Service cancelled successfully", toastText());
        // A successful cancel sends the user back to Home.
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCancelIsSaidAndTheDetailsComeBack() {
        Activity details = details();
        // The backend moves on after the details are already shown. The screen still offers
        // Cancel, but the server refuses it.
        backend.advance(id, "Device picked up");
        details.findViewById(R.id.btnCancel).performClick();
        typeIntoDialog("Got it fixed elsewhere").findViewById(R.id.btnYes).performClick();
        // The refusal arrives asynchronously as a toast, so the test waits for any toast first.
        waitUntil("no message is shown", () -> toastText() != null);
        assertEquals("This request can no longer be cancelled", toastText());
        assertNotNull("the details are shown again", shown(details, R.id.llRequestDetails));
        assertEquals("Device picked up", status(id));
    }

    @Test
    public void rescheduleTakesANewSlotAndAReason() {
        Activity details = details();
        details.findViewById(R.id.btnReschedule).performClick();
        Intent started = shadowOf(details).peekNextStartedActivityForResult().intent;
        Activity schedule = followNext(details);
        // Slot row 1 is the one that stores a start time of 12:00:00.
        click(row(schedule.findViewById(R.id.rvSlotSelect), 1));
        schedule.findViewById(R.id.btnSchedule).performClick();
        typeIntoDialog("Not at home then").findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("Request rescheduled", status(id));
        assertEquals("12:00:00", backend.request(id).get("ScheduledFromTime").getAsString());
        assertTrue(screenText(schedule).contains("Your request has been rescheduled"));
        // Pressing the confirmation sheet's Yes ends the schedule screen. Its result then makes
        // the details return RESULT_OK and finish.
        schedule.findViewById(R.id.bottomsheet).findViewById(R.id.btnYes).performClick();
        returnResult(details, started, schedule);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue("the details close so the track screen reloads", details.isFinishing());
    }
}
