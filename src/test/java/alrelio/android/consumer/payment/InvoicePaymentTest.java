/*
 * Covers the invoice screen reached from a repair's tracking screen: a bill paid through a played
 * Razorpay checkout, an estimate approved, a payment the backend rejects, and a plan invoice that
 * can only be e-mailed. The flow runs in steps. openRequest raises an on-site request and the
 * backend is given an invoice or an estimate for it. openFromTracking then taps the card's button,
 * and pay moves on to the payment screen. Results are checked on screen, in the intents started,
 * and in the backend's request status and e-mail log.
 */
package alrelio.android.consumer.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.service.ServiceTestBase;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import oneplus.consumer.store.R;

/** Job 20: a bill or estimate reached from the tracking screen is approved, paid (Razorpay played by the test) and e-mailed. */
public class InvoicePaymentTest extends ServiceTestBase {

    /** A signed-in consumer with one on-site repair request raised; its id. */
    private int openRequest() {
        signInWithDevice("9876500401");
        // Service type 3 is the on-site mode.
        return raise(3);
    }

    /** The tracking screen of the request, and the invoice screen its card's button opens. */
    private InvoiceActivity openFromTracking(int requestId, int button) {
        Activity track = track(requestId);
        View shown = shown(track, button);
        // If the tracking screen lacks the button, its whole text becomes the failure message.
        assertNotNull(screenText(track), shown);
        click(shown);
        // The invoice screen is whatever tracking started next, cast because followNext returns a
        // plain Activity here.
        return (InvoiceActivity) followNext(track);
    }

    /** Taps Pay on the invoice and opens the payment screen it starts (Razorpay's checkout opens from there). */
    private MakePaymentActivity pay(InvoiceActivity invoice) {
        click(invoice.findViewById(R.id.btnPay));
        return paymentScreen();
    }

    @Test
    public void billIsPaidFromTheTrackingScreenThenEmailedButNotPaidAgain() {
        int requestId = openRequest();
        backend.setInvoice(requestId, Collections.singletonMap("ServiceCharge", 590));
        InvoiceActivity invoice = openFromTracking(requestId, R.id.btnInvoice);
        assertTrue(screenText(invoice), screenText(invoice).contains("\u20B9 590.0"));
        // A bill has no approve or reject row; only an estimate offers them.
        assertEquals(View.GONE, invoice.findViewById(R.id.llApproveReject).getVisibility());

        MakePaymentActivity payment = pay(invoice);
        // The amount reaches the payment screen in paise, as a string: 590 × 100 = "59000".
        assertEquals("59000", payment.getIntent().getStringExtra("amount"));
        // A successful checkout is played, after which the screen hands over to tracking with
        // paymentSuccessful set.
        payThroughRazorpay(payment);

        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(TrackRepairActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("paymentSuccessful", false));
        assertEquals("Payment received", status(requestId));

        // Back on the tracking screen the paid bill is under the menu's request details.
        Activity details = requestDetails(launch(TrackRepairActivity.class, next));
        click(details.findViewById(R.id.btnInvoice));
        InvoiceActivity paid = (InvoiceActivity) followNext(details);
        // Pay is hidden once the backend records the bill as paid, so it cannot be paid twice.
        assertEquals(View.GONE, paid.findViewById(R.id.btnPay).getVisibility());
        click(paid.findViewById(R.id.btnEmail));
        Dialog dialog = typeIntoDialog("me@example");
        click(dialog.findViewById(R.id.btnYes));
        // "me@example" has no domain suffix, so the address is rejected and the e-mail log stays
        // empty.
        assertTrue(backend.logs("emails").isEmpty());
        // A full address goes through, giving the toast and one logged e-mail to that address.
        click(typeIntoDialog("me@example.com").findViewById(R.id.btnYes));
        assertEquals("We have sent an invoice to your email address!", ShadowToast.getTextOfLatestToast());
        assertEquals("me@example.com", backend.logs("emails").get(0).get("To").getAsString());
    }

    @Test
    public void estimateIsApprovedFromTheTrackingScreen() {
        int requestId = openRequest();
        backend.setEstimate(requestId, Collections.singletonMap("Battery", 1200));
        InvoiceActivity estimate = openFromTracking(requestId, R.id.btnShowEstimation);
        // An estimate offers approval instead of payment, so Pay stays hidden.
        assertEquals(View.GONE, estimate.findViewById(R.id.btnPay).getVisibility());

        click(estimate.findViewById(R.id.btnApprove));
        // Approving finishes the screen with RESULT_OK for tracking to act on, and moves the
        // backend status to "Estimate approved".
        assertTrue(estimate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(estimate).getResultCode());
        assertEquals("Estimate approved", status(requestId));
    }

    @Test
    public void paymentTheServerCannotVerifyLeavesTheBillUnpaid() {
        int requestId = openRequest();
        backend.setInvoice(requestId, Collections.singletonMap("ServiceCharge", 590));
        MakePaymentActivity forged = pay(openFromTracking(requestId, R.id.btnInvoice));
        // The success callback is called directly with a payment id the backend never issued, so
        // its verification fails.
        forged.onPaymentSuccess("pay_notFromRazorpay");
        settle();
        assertTrue(forged.isFinishing());
        // The default of true makes a missing extra fail this check as well as a true one.
        assertFalse(shadowOf(forged).getResultIntent().getBooleanExtra("paymentSuccessful", true));
        assertNull(shadowOf(forged).getNextStartedActivity());
        // The backend marks a paid request with a _paid field, so its absence and the pending
        // status show nothing was settled.
        assertFalse(backend.request(requestId).has("_paid"));
        assertEquals("Payment pending", status(requestId));
    }

    @Test
    public void planInvoiceOffersOnlyEmail() {
        signInWithDevice("9876500402");
        activateProtectPlan();
        // The first plan sold to the consumer is the Protect plan just activated.
        PlanDetail plan = soldPlans(consumer.getConsumerID()).get(0);

        // The extras ServicesFragment's plan row sends (its list cannot be shown here: PlanVH formats dates with
        // DateUtils2's blanked patterns).
        InvoiceActivity invoice = launch(InvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InvoiceActivity.class).putExtra("PlanDetails", plan).putExtra("isPushed", false).putExtra("IsPlanInvoice", true));
        // The plan's price, 1999.0, appears on the invoice.
        assertTrue(screenText(invoice), screenText(invoice).contains("\u20B9 1999.0"));
        assertEquals(View.GONE, invoice.findViewById(R.id.btnPay).getVisibility());
        assertEquals(View.GONE, invoice.findViewById(R.id.llApproveReject).getVisibility());
        click(invoice.findViewById(R.id.btnEmail));
        click(typeIntoDialog("me@example.com").findViewById(R.id.btnYes));
        // The log's What field tells a plan invoice e-mail apart from a repair bill's.
        assertEquals("plan invoice", backend.logs("emails").get(0).get("What").getAsString());
    }
}
