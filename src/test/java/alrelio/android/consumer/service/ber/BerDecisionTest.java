/*
 * Tests the two decisions a request can need, driven from its track screen. One decision takes the
 * device value for a beyond-repair device, which moves the request to "BER confirm" and opens
 * document upload. The other keeps the accessories, and the request then goes through the refund
 * breakdown to completion. The shared choose helper presses the track screen's button, picks a row
 * in the options list and confirms the dialog. It also keeps the intent that started the decision
 * screen in started, so that returnResult can later send that screen's result back to the track
 * screen.
 */
package alrelio.android.consumer.service.ber;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import alrelio.android.consumer.service.ServiceTestBase;
import alrelio.android.consumer.service.claimFulfilment.document.DocumentUploadActivity;
import oneplus.consumer.store.R;

/** Job 18: the BER (type 14) and accessories (type 15) decisions, taken from the track screen. */
public class BerDecisionTest extends ServiceTestBase {

    /**
     * The intent that opened the most recent screen for a result. It is overwritten before each
     * returnResult call that needs it.
     */
    private Intent started;

    /** Opens the decision screen with the track screen's button and takes the option of that row. */
    private Activity choose(Activity track, int button, int row) {
        shown(track, button).performClick();
        // The intent is peeked here, before followNext launches the screen, so the same intent can
        // be handed to returnResult when the decision screen's result goes back to the track
        // screen.
        started = shadowOf(track).peekNextStartedActivityForResult().intent;
        Activity ber = followNext(track);
        click(row(ber.findViewById(R.id.rvBEROptions), row).findViewById(R.id.rlOption));
        // The option tap only raises a confirmation dialog, and the choice is sent once its Yes is
        // pressed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        return ber;
    }

    @Test
    public void takingTheDeviceValueAsksForTheDocuments() {
        signInWithDevice("9876500221");
        int id = raise(2);
        backend.advance(id, "BER identified");
        // Row 1 of the options list is the device-value choice. Confirming it both changes the
        // status and starts document upload for the same request ID.
        Activity ber = choose(track(id), R.id.btnShowBEROptions, 1);
        assertEquals("BER confirm", status(id));
        Intent next = shadowOf(ber).getNextStartedActivity();
        assertEquals(DocumentUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("ConsumerServiceRequestID", 0));
    }

    /** Also job 17's "complete": back from the refund breakdown, the track screen completes the request. */
    @Test
    public void keptAccessoriesThenTheRefundBreakdownCompletesTheRequest() {
        signInWithDevice("9876500222");
        int id = raise(2);
        backend.advance(id, "Accessories option");
        Activity track = track(id);
        // Row 0 of the accessories options is the one that keeps them.
        Activity ber = choose(track, R.id.btnShowAccessoriesOptions, 0);
        assertEquals("Accessories retained", status(id));
        // The track screen shows the kept-accessories text only after it receives the decision
        // screen's result.
        returnResult(track, started, ber);
        assertTrue(screenText(track).contains("You are keeping your accessories"));

        backend.advance(id, "Refund approved");
        click(track.findViewById(R.id.ivRefresh));
        shown(track, R.id.btnPaymentBreakdown).performClick();
        started = shadowOf(track).peekNextStartedActivityForResult().intent;
        Activity breakdown = followNext(track);
        assertTrue(screenText(breakdown).contains("Refund amount"));
        // Backing out of the breakdown returns a result, and the track screen handles it by
        // completing the request.
        breakdown.onBackPressed();
        returnResult(track, started, breakdown);
        assertEquals("Service completed", status(id));
        assertTrue(screenText(track).contains("Your request is complete"));
    }
}
