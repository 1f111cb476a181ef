/*
 * Drives buying and activating protection plans from home on a new handset. The helpers build the
 * path in order: home signs in on the given model and records the consumer ID. eligibilityFor goes
 * from the Buy now action through the plan details to the eligibility screen with a purchase date
 * picked. purchaseDateScreen and enterCode go from the "Activate Now" sheet to the activation code
 * row. chooseStateAndPay and paidThrough finish a payment, and the result is checked with
 * soldPlans on the server. Plans seen are 11 Protect, 12 Protect Plus and 21 Secure. Amounts are
 * passed in paise, so Rs 1,499 becomes "149900".
 */
package alrelio.android.consumer.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.insurance.planActivation.PlanActivatedActivity;
import alrelio.android.consumer.insurance.planPurchase.PurchaseSuccessfulActivity;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.payment.MakePaymentActivity;
import oneplus.consumer.store.R;

/** Jobs 22 (buy a protection plan) and 23 (activate a bought plan with its code), from Home. */
public class ProtectionPlanTest extends AppTestBase {
    /**
     * Set by home before any soldPlans check, and read from Hawk after homeOfNewHandset has signed
     * in.
     */
    private int consumerId;

    /** Scrolls the state sheet to a state and confirms; the payment screen this leads to, with Razorpay's checkout opened. */
    private static MakePaymentActivity chooseStateAndPay(AppCompatActivity screen) {
        // The state picker sits in the fragment tagged "select location". Its change listener is
        // called by hand from 0 to 6, as a user scroll would, because setting a NumberPicker's
        // value in code does not notify the listener.
        View states = screen.getSupportFragmentManager().findFragmentByTag("select location").getView();
        NumberPicker picker = states.findViewById(R.id.pickerLocation);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 6);
        click(states.findViewById(R.id.btnNext));
        return paymentScreen();
    }

    /** Razorpay's success call with a payment id the backend issued for this payment; the screen that follows. */
    private Activity paidThrough(MakePaymentActivity payment) {
        // payThroughRazorpay reports a successful payment to the screen; followNext returns the
        // activity it started after that.
        payThroughRazorpay(payment);
        return followNext(payment);
    }

    /** Home on a new handset of the model, as homeOfNewHandset gives it, for the consumer of these tests. */
    private Activity home(String model) {
        Activity home = homeOfNewHandset(model, "9876500501");
        consumerId = Hawk.get("ConsumerID");
        return home;
    }

    /** The plans screen for Home's last plan action (Secure) on an Acme One, through its details, with a purchase date picked. */
    private AppCompatActivity eligibilityFor(int daysAgo) {
        Activity home = home("AC-1001");
        RecyclerView actions = home.findViewById(R.id.rvActions);
        // Only bound rows are children of the RecyclerView, so the list scrolls to the last action
        // and is laid out before the loop looks for it.
        actions.scrollToPosition(actions.getAdapter().getItemCount() - 1);
        layout(home);
        View secure = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Keeps the last bound row whose name reads "Buy now"; if no row matches, secure stays
            // null and the click below throws.
            if (shown(actions.getChildAt(i), R.id.tvActionName, "Buy now") != null) {
                secure = actions.getChildAt(i);
            }
        }
        click(secure.findViewById(R.id.rlActionHolder));
        Activity details = followNext(home);
        assertTrue(screenText(details), screenText(details).contains("Secure 1 Year"));
        // The terms box is already ticked on arrival, so Next can be pressed straight away.
        assertTrue("terms start accepted", ((CheckBox) details.findViewById(R.id.cbTerms)).isChecked());
        click(details.findViewById(R.id.btnNext));
        AppCompatActivity eligibility = (AppCompatActivity) followNext(details);
        // Sets the device purchase date the given number of days before today; 10 passes the
        // plan's window and 400 does not.
        pickDate(eligibility, R.id.llDevicePurchaseDate, daysAgo);
        return eligibility;
    }

    @Test
    public void planIsBoughtFromHome() {
        AppCompatActivity eligibility = eligibilityFor(10);
        assertTrue(screenText(eligibility), screenText(eligibility).contains("Your AC-1001 is eligible for"));
        // Rs 1,499 on screen should reach the payment screen as 1,499 × 100 = "149900" paise.
        assertTrue(screenText(eligibility), screenText(eligibility).contains("Buy @ \u20B9 1,499"));
        click(eligibility.findViewById(R.id.btnNext));
        View states = eligibility.getSupportFragmentManager().findFragmentByTag("select location").getView();
        click(states.findViewById(R.id.btnNext));
        // Confirming without moving the picker starts nothing, so a state must be chosen before
        // payment.
        assertNull("no state chosen, no payment", shadowOf(eligibility).getNextStartedActivity());

        MakePaymentActivity payment = chooseStateAndPay(eligibility);
        assertEquals("149900", payment.getIntent().getStringExtra("amount"));
        Activity done = paidThrough(payment);
        assertEquals(PurchaseSuccessfulActivity.class, done.getClass());
        assertTrue(screenText(done), screenText(done).contains("You have successfully purchased Secure"));
        assertEquals(21, soldPlans(consumerId).get(0).getPlanID());
        // The sold Secure plan is recorded with status 1.
        assertEquals(1, soldPlans(consumerId).get(0).getStatus());
        click(done.findViewById(R.id.tvNext));
        assertEquals(HomeActivity.class, followNext(done).getClass());
    }

    @Test
    public void deviceBoughtTooLongAgoCannotTakeThePlan() {
        AppCompatActivity eligibility = eligibilityFor(400);
        assertTrue(screenText(eligibility), screenText(eligibility).contains("Your AC-1001 is NOT eligible for"));
        assertEquals(View.GONE, eligibility.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void failedPaymentSellsNoPlan() {
        AppCompatActivity eligibility = eligibilityFor(10);
        click(eligibility.findViewById(R.id.btnNext));
        MakePaymentActivity payment = chooseStateAndPay(eligibility);
        // Reports a failed payment with code 0; the screen must close without starting anything
        // and without selling a plan.
        payment.onPaymentError(0, "Payment failed");
        settle();
        assertTrue(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertTrue(soldPlans(consumerId).isEmpty());
    }

    /** The purchase date screen for the Protect plan ticked on Home's "Activate Now" sheet, with a purchase date picked. */
    private AppCompatActivity purchaseDateScreen(String model, int daysAgo) {
        Activity home = home(model);
        View sheet = home.findViewById(R.id.bottomsheet);
        assertNotNull(shown(sheet, 0, "Already Bought Plans? Activate Now"));
        click(shown(sheet, R.id.cbPlanSelect, null));
        click(shown(sheet, R.id.btnNext, "Activate now"));
        AppCompatActivity date = (AppCompatActivity) followNext(home);
        // Next stays hidden until a purchase date is picked.
        assertEquals(View.GONE, date.findViewById(R.id.btnNext).getVisibility());
        pickDate(date, R.id.llDevicePurchaseDate, daysAgo);
        return date;
    }

    /** The activation screen after the code is typed into its Protect row. */
    private AppCompatActivity enterCode(String model, String code) {
        AppCompatActivity date = purchaseDateScreen(model, 10);
        click(date.findViewById(R.id.btnNext));
        AppCompatActivity activation = (AppCompatActivity) followNext(date);
        RecyclerView plans = activation.findViewById(R.id.rvActivationPlans);
        ((EditText) row(plans, 0).findViewById(R.id.etPlanActivationCode)).setText(code);
        settle();
        return activation;
    }

    @Test
    public void boughtPlanIsActivatedWithItsCode() {
        Activity activated = followNext(enterCode("AC-1001", "PROT0001"));
        assertEquals(PlanActivatedActivity.class, activated.getClass());
        assertTrue(screenText(activated), screenText(activated).contains("Your Protect plan has been activated."));
        // Code PROT0001 on an AC-1001 activates plan 11, Protect.
        assertEquals(11, soldPlans(consumerId).get(0).getPlanID());

        click(activated.findViewById(R.id.tvNext));
        // Not launched: its plan rows format dates with DateUtils2's blanked (hidden) patterns and fail on null.
        Intent next = shadowOf(activated).getNextStartedActivity();
        assertEquals(MyDeviceDetailsScreen.class.getName(), next.getComponent().getClassName());
        // The device passed on carries one product detail, the plan just activated.
        assertEquals(1, ((ConsumerProduct) next.getParcelableExtra("ConsumerProduct")).getProductDetails().size());
    }

    @Test
    public void securePlanCodeConfirmsTheSecureCard() {
        Activity home = home("AC-1001");
        View sheet = home.findViewById(R.id.bottomsheet);
        // Ticks the Secure row's checkbox by its text, not the first plan on the sheet.
        click(row((RecyclerView) sheet.findViewById(R.id.rvBottomSheet), "Secure").findViewById(R.id.cbPlanSelect));
        click(shown(sheet, R.id.btnNext, "Activate now"));
        AppCompatActivity date = (AppCompatActivity) followNext(home);
        pickDate(date, R.id.llDevicePurchaseDate, 10);
        click(date.findViewById(R.id.btnNext));
        AppCompatActivity activation = (AppCompatActivity) followNext(date);
        RecyclerView plans = activation.findViewById(R.id.rvActivationPlans);
        ((EditText) row(plans, 0).findViewById(R.id.etPlanActivationCode)).setText("SECR0001");
        settle();

        Activity activated = followNext(activation);
        assertEquals(PlanActivatedActivity.class, activated.getClass());
        assertEquals("Activation Confirmed", ((TextView) activated.findViewById(R.id.tvSecureActivation)).getText().toString());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        Activity activation = enterCode("AC-1001", "PROT9999");
        // A refused code starts no screen and shows the server's message in the bottom sheet
        // instead.
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertNotNull(screenText(activation), shown(activation.findViewById(R.id.bottomsheet), R.id.tvBottomSheetTitle,
                "This activation code is not valid"));
        assertTrue(soldPlans(consumerId).isEmpty());
    }

    @Test
    public void codeOfASmallerPlanIsUpgradedByPayingTheDifference() {
        AppCompatActivity activation = enterCode("AC-2001", "PROT0001");
        // On an AC-2001 the same Protect code offers Protect Plus for the difference; the button's
        // Rs 1000 reaches payment as "100000" paise.
        View offer = shown(activation.findViewById(R.id.bottomsheet), R.id.btnDone, "Pay Rs 1000");
        assertNotNull(screenText(activation), offer);
        click(offer);
        MakePaymentActivity payment = chooseStateAndPay(activation);
        assertEquals("100000", payment.getIntent().getStringExtra("amount"));

        Activity activated = paidThrough(payment);
        assertEquals(PlanActivatedActivity.class, activated.getClass());
        assertTrue(screenText(activated), screenText(activated).contains("Your Protect Plus plan has been activated."));
        // Paying the difference records plan 12, Protect Plus, not the Protect plan the code was
        // for.
        assertEquals(12, soldPlans(consumerId).get(0).getPlanID());
    }

    @Test
    public void purchaseDateOutsideThePlansWindowIsRefused() {
        AppCompatActivity date = purchaseDateScreen("AC-1001", 60);
        // Sixty days is outside the 30-day window, while 10 days passes, so Next stays hidden and
        // the sheet explains why.
        assertEquals(View.GONE, date.findViewById(R.id.btnNext).getVisibility());
        assertNotNull(screenText(date), shown(date.findViewById(R.id.bottomsheet), R.id.tvBottomSheetTitle,
                "This plan can only be taken within 30 days of buying the device"));
    }
}
