/*
 * Raises a claim under the device's protection plan through the repair flow's plan option.
 * fillClaimForm walks the plan sheet, three intro steps and the damage form. It also checks that a
 * short damage account keeps Next hidden. submitWithBill then attaches the device bill and
 * submits. One test checks that the claim and its damage details reach the backend. The other test
 * first uses up the plan's claims through a direct API call, then checks that the server's refusal
 * is shown and no new request is stored.
 */
package alrelio.android.consumer.service.claimFulfilment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TimePicker;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

import alrelio.android.consumer.service.ServiceTestBase;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import oneplus.consumer.store.R;

/** Job 15: a claim under the device's protection plan, from the repair flow's plan sheet to the raised claim. */
public class ClaimRaiseTest extends ServiceTestBase {

    /**
     * A long account is needed because the form keeps Next hidden for a short one, as
     * fillClaimForm asserts with "Dropped it in water."
     */
    private static final String HOW = "The phone slipped off the counter into a sink full of water and stayed there "
            + "for a minute before I could pull it out again.";

    /** Repair flow, plan sheet, the claim steps, then the damage form filled in; returns the claim screen. */
    private FragmentActivity fillClaimForm() {
        // Mode 2 with "repair" lists the device's plan option, and the layout is needed before its
        // rows can be tapped.
        Activity select = selectDevice(2, "repair");
        layout(select);
        assertTrue(screenText(select).contains("Repair under Protect"));
        click(row(select.findViewById(R.id.rvList), 0));
        Activity intro = followNext(select);
        // The claim intro has three steps, each moved on by Next, and the third leads to the claim
        // form.
        for (int step = 0; step < 3; step++) {
            click(intro.findViewById(R.id.btnNext));
        }
        FragmentActivity claim = (FragmentActivity) followNext(intro);

        pickDate(claim, R.id.rlDateOfDamage, 1);
        click(claim.findViewById(R.id.rlTimeOfDamage));
        // The time picker is a dialog fragment found by its "selectTime" tag, so its views are
        // reached through the dialog's window.
        View time = ((DialogFragment) claim.getSupportFragmentManager().findFragmentByTag("selectTime")).getDialog().getWindow().getDecorView();
        ((TimePicker) time.findViewById(R.id.tpDamageTime)).setCurrentHour(10);
        click(time.findViewById(R.id.btnNext));
        ((GridView) claim.findViewById(R.id.gvDamages)).getChildAt(1).findViewById(R.id.tvDamage).performClick();
        ((EditText) claim.findViewById(R.id.etPlaceOfDamage)).setText("Kitchen at home");
        ((EditText) claim.findViewById(R.id.etLocationOfDevice)).setText("On the kitchen counter");
        // This answers the form's yes or no question before the damage details are typed.
        claim.findViewById(R.id.btnYes).performClick();
        ((EditText) claim.findViewById(R.id.etDetailsOfDamage)).setText("Dropped it in water.");
        assertEquals("a short account of the damage is not enough", View.GONE, claim.findViewById(R.id.btnNext).getVisibility());
        ((EditText) claim.findViewById(R.id.etDetailsOfDamage)).setText(HOW);
        // This lets the form react to the long text so that Next can appear.
        settle();
        return claim;
    }

    /** The claim form's Next, then the device bill the plan asks for, then Next again. */
    private void submitWithBill(FragmentActivity claim) {
        click(claim.findViewById(R.id.btnNext));
        layout(claim);
        // The first invoice row's document icon opens the image picker, and Next shows again only
        // once the bill is attached.
        click(row(claim.findViewById(R.id.rvProductInvoice), 0).findViewById(R.id.ivDocument));
        pickImage(claim);
        waitUntil("the bill is taken", () -> claim.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        click(claim.findViewById(R.id.btnNext));
    }

    @Test
    public void claimUnderThePlanIsRaisedWithItsDamageAndBill() {
        signInWithDevice("9876500271");
        activateProtectPlan();
        FragmentActivity claim = fillClaimForm();
        submitWithBill(claim);
        Activity response = followNext(claim);
        assertEquals(RaiseRequestResponseActivity.class, response.getClass());
        assertTrue(screenText(response).contains("Your claim request for Acme One has been raised"));
        // Only one request exists for this consumer, so the first ID is the claim just raised.
        int id = backend.requestIds().get(0);
        assertEquals("Claim raised", status(id));
        assertTrue(backend.request(id).toString().contains("\"damageType\":\"Liquid damage\""));
        assertTrue(backend.request(id).toString().contains("Kitchen at home"));
    }

    @Test
    public void aClaimThePlanNoLongerCoversShowsTheServerMessage() {
        signInWithDevice("9876500272");
        int soldPlan = activateProtectPlan();
        // A claim is raised directly through the API on the same sold plan and then cancelled. The
        // next claim on that plan is refused by the server.
        HashMap<String, Object> earlier = new HashMap<>();
        earlier.put("ConsumerID", consumer.getConsumerID());
        earlier.put("ConsumerProductID", device.getConsumerProductID());
        earlier.put("SoldPlanID", soldPlan);
        earlier.put("IncidentDate", "2025-01-02T10:00:00.000+0000");
        earlier.put("consumerServiceRequestDetails", Collections.singletonMap("damageId", 1));
        int used = api().raiseClaimRequest(earlier).toBlocking().first().getData().getConsumerServiceRequestID();
        backend.advance(used, "Request cancelled", "Raised by mistake");

        FragmentActivity claim = fillClaimForm();
        submitWithBill(claim);
        // The server's message stays on the claim screen, which does not finish. The request count
        // stays at 1, the earlier claim only.
        assertTrue(screenText(claim), screenText(claim).contains("All the claims of this plan have been used"));
        assertFalse(claim.isFinishing());
        assertEquals(1, backend.requestIds().size());
    }
}
