package alrelio.android.consumer.service.claimFulfilment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import oneplus.consumer.store.R;

/** Job 15: a claim under the device's protection plan, from the repair flow's plan sheet to the raised claim. */
public class ClaimRaiseTest extends AftersalesTestBase {

    private static final String HOW = "The phone slipped off the counter into a sink full of water and stayed there "
            + "for a minute before I could pull it out again.";

    private static View pick(FragmentActivity host, int opener, String tag) {
        host.findViewById(opener).performClick();
        settle();
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Repair flow, plan sheet, the claim steps, then the damage form filled in; returns the claim screen. */
    private FragmentActivity fillClaimForm() {
        Activity select = launch(SelectDeviceActivity.class, SelectDeviceActivity.createIntent(RuntimeEnvironment.application, 2, "repair", "Action"));
        layout(select);
        select.findViewById(R.id.cvConsumerProduct).performClick();
        layout(select);
        assertTrue(screenText(select).contains("Repair under Protect"));
        ((RecyclerView) select.findViewById(R.id.rvList)).getChildAt(0).performClick();
        Activity intro = followNext(select);
        for (int step = 0; step < 3; step++) {
            intro.findViewById(R.id.btnNext).performClick();
            settle();
        }
        FragmentActivity claim = (FragmentActivity) followNext(intro);

        View date = pick(claim, R.id.rlDateOfDamage, "selectDate");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) date.findViewById(R.id.dpDeviceDate)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.btnNext).performClick();
        View time = pick(claim, R.id.rlTimeOfDamage, "selectTime");
        ((TimePicker) time.findViewById(R.id.tpDamageTime)).setCurrentHour(10);
        time.findViewById(R.id.btnNext).performClick();
        settle();
        ((GridView) claim.findViewById(R.id.gvDamages)).getChildAt(1).findViewById(R.id.tvDamage).performClick();
        ((EditText) claim.findViewById(R.id.etPlaceOfDamage)).setText("Kitchen at home");
        ((EditText) claim.findViewById(R.id.etLocationOfDevice)).setText("On the kitchen counter");
        claim.findViewById(R.id.btnYes).performClick();
        ((EditText) claim.findViewById(R.id.etDetailsOfDamage)).setText("Dropped it in water.");
        assertEquals("a short account of the damage is not enough", View.GONE, claim.findViewById(R.id.btnNext).getVisibility());
        ((EditText) claim.findViewById(R.id.etDetailsOfDamage)).setText(HOW);
        settle();
        return claim;
    }

    /** The claim form's Next, then the device bill the plan asks for, then Next again. */
    private void submitWithBill(FragmentActivity claim) {
        claim.findViewById(R.id.btnNext).performClick();
        settle();
        layout(claim);
        ((RecyclerView) claim.findViewById(R.id.rvProductInvoice)).getChildAt(0).findViewById(R.id.ivDocument).performClick();
        pickImage(claim);
        settleUntil(() -> claim.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        claim.findViewById(R.id.btnNext).performClick();
        settle();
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
        int id = backend.requestIds().get(0);
        assertEquals("Claim raised", status(id));
        assertTrue(backend.request(id).toString().contains("\"damageType\":\"Liquid damage\""));
        assertTrue(backend.request(id).toString().contains("Kitchen at home"));
    }

    @Test
    public void aClaimThePlanNoLongerCoversShowsTheServerMessage() {
        signInWithDevice("9876500272");
        int soldPlan = activateProtectPlan();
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
        assertTrue(screenText(claim), screenText(claim).contains("All the claims of this plan have been used"));
        assertFalse(claim.isFinishing());
        assertEquals(1, backend.requestIds().size());
    }
}
