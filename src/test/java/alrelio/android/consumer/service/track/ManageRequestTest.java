package alrelio.android.consumer.service.track;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import oneplus.consumer.store.R;

/** Job 17: from an open pickup's details: e-mail its pickup documents, cancel it, or reschedule it. */
public class ManageRequestTest extends AftersalesTestBase {

    private int id;

    private Activity details() {
        signInWithDevice("9876500211");
        id = raise(1);
        Activity track = track(id);
        track.findViewById(R.id.ivPopUpMenu).performClick();
        track.findViewById(R.id.tvRequestDetails).performClick();
        return followNext(track);
    }

    /** Types into the dialog just shown and returns it. */
    private static Dialog type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        return dialog;
    }

    @Test
    public void pickupDocumentsAreMailedThenTheRequestIsCancelledWithAReason() {
        Activity details = details();
        details.findViewById(R.id.rlEmailDocuments).performClick();
        type("not-an-address").findViewById(R.id.btnYes).performClick();
        assertEquals("Please enter valid email", toastText());
        Dialog mail = type("me@example.com");
        mail.findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("We have sent the pickup documents to me@example.com", toastText());
        assertFalse(mail.isShowing());

        details.findViewById(R.id.btnCancel).performClick();
        assertFalse("no reason, no cancel", type("").findViewById(R.id.btnYes).isEnabled());
        type("   ").findViewById(R.id.btnYes).performClick();
        assertEquals("Please enter your message", toastText());
        type("Got it fixed elsewhere").findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("Request cancelled", status(id));
        assertTrue(backend.request(id).toString().contains("Got it fixed elsewhere"));
        assertEquals("Service cancelled successfully", toastText());
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rescheduleTakesANewSlotAndAReason() {
        Activity details = details();
        details.findViewById(R.id.btnReschedule).performClick();
        Intent started = shadowOf(details).peekNextStartedActivityForResult().intent;
        Activity schedule = followNext(details);
        ((RecyclerView) schedule.findViewById(R.id.rvSlotSelect)).getChildAt(1).performClick();
        schedule.findViewById(R.id.btnSchedule).performClick();
        type("Not at home then").findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("Request rescheduled", status(id));
        assertEquals("12:00:00", backend.request(id).get("ScheduledFromTime").getAsString());
        assertTrue(screenText(schedule).contains("Your request has been rescheduled"));
        schedule.findViewById(R.id.bottomsheet).findViewById(R.id.btnYes).performClick();
        returnResult(details, started, schedule);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue("the details close so the track screen reloads", details.isFinishing());
    }
}
