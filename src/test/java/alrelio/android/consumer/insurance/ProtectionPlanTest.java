package alrelio.android.consumer.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.planActivation.PlanActivatedActivity;
import alrelio.android.consumer.insurance.planPurchase.PurchaseSuccessfulActivity;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.payment.MakePaymentActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.webservice.NodeApiFactory;
import oneplus.consumer.store.R;

/** Jobs 22 (buy a protection plan) and 23 (activate a bought plan with its code), from Home. */
public class ProtectionPlanTest extends AppTestBase {
    private int consumerId;

    /**
     * Home once the app has added this phone (a seed model: AC-1001 Acme One, AC-2001 Acme One Pro) and the user
     * closed the "device added" sheet. signedInNow records the sign-in time as the OTP screen does, so Home offers
     * its "Activate Now" sheet.
     */
    private Activity home(String model, boolean signedInNow) {
        ShadowBuild.setModel(model);
        consumerId = signIn("9876500501").getConsumerID();
        if (signedInNow) {
            Hawk.put("AppLogin", System.currentTimeMillis());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        advance(Duration.ofSeconds(5));
        Activity home = followNext(splash);
        advance(Duration.ofSeconds(1));
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btnDone).performClick();
        advance(Duration.ofSeconds(1));
        return home;
    }

    /** The first shown view with that id (0: any) whose text starts so (null: any text). */
    private static View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id == 0 || view.getId() == id) && (text == null
                || view instanceof TextView && ((TextView) view).getText().toString().startsWith(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the purchase date row's picker, picks the day that many days back and confirms. */
    private static void pickPurchaseDate(AppCompatActivity screen, int daysAgo) {
        screen.findViewById(R.id.llDevicePurchaseDate).performClick();
        settle();
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("selectDate");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) sheet.getView().findViewById(R.id.dpDeviceDate))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        sheet.getView().findViewById(R.id.btnNext).performClick();
        settle();
    }

    /** Scrolls the state sheet to a state and confirms; the payment screen this leads to, with Razorpay's checkout opened. */
    private static MakePaymentActivity chooseStateAndPay(AppCompatActivity screen) {
        View states = screen.getSupportFragmentManager().findFragmentByTag("select location").getView();
        NumberPicker picker = states.findViewById(R.id.pickerLocation);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 6);
        states.findViewById(R.id.btnNext).performClick();
        settle();
        MakePaymentActivity payment = (MakePaymentActivity) followNext(screen);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        return payment;
    }

    /** Razorpay's success call with a payment id the backend issued for this payment. */
    private Activity paidThrough(MakePaymentActivity payment) {
        payment.onPaymentSuccess(backend.paymentId(payment.getIntent().getStringExtra("PaymentProcessID")));
        settle();
        return followNext(payment);
    }

    private ArrayList<PlanDetail> soldPlans() {
        HashMap<String, Object> consumer = new HashMap<>();
        consumer.put("ConsumerID", consumerId);
        return NodeApiFactory.createService().getSoldPlanDetails(consumer).toBlocking().first().getData();
    }

    /** The plans screen for Home's first plan action (Secure) on an Acme One, through its details, with a purchase date picked. */
    private AppCompatActivity eligibilityFor(int daysAgo) {
        Activity home = home("AC-1001", false);
        ((View) find(home.getWindow().getDecorView(), R.id.tvActionName, "Buy").getParent()).performClick();
        settle();
        Activity details = followNext(home);
        assertTrue(screenText(details), screenText(details).contains("Secure 1 Year"));
        assertTrue("terms start accepted", ((CheckBox) details.findViewById(R.id.cbTerms)).isChecked());
        details.findViewById(R.id.btnNext).performClick();
        settle();
        AppCompatActivity eligibility = (AppCompatActivity) followNext(details);
        pickPurchaseDate(eligibility, daysAgo);
        return eligibility;
    }

    @Test
    public void planIsBoughtFromHome() {
        AppCompatActivity eligibility = eligibilityFor(10);
        assertTrue(screenText(eligibility), screenText(eligibility).contains("Your AC-1001 is eligible for"));
        assertTrue(screenText(eligibility), screenText(eligibility).contains("Buy @ \u20B9 1,499"));
        eligibility.findViewById(R.id.btnNext).performClick();
        settle();
        View states = eligibility.getSupportFragmentManager().findFragmentByTag("select location").getView();
        states.findViewById(R.id.btnNext).performClick();
        settle();
        assertNull("no state chosen, no payment", shadowOf(eligibility).getNextStartedActivity());

        MakePaymentActivity payment = chooseStateAndPay(eligibility);
        assertEquals("149900", payment.getIntent().getStringExtra("amount"));
        Activity done = paidThrough(payment);
        assertEquals(PurchaseSuccessfulActivity.class, done.getClass());
        assertTrue(screenText(done), screenText(done).contains("You have successfully purchased Secure"));
        assertEquals(21, soldPlans().get(0).getPlanID());
        assertEquals(1, soldPlans().get(0).getStatus());
        done.findViewById(R.id.tvNext).performClick();
        settle();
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
        eligibility.findViewById(R.id.btnNext).performClick();
        settle();
        MakePaymentActivity payment = chooseStateAndPay(eligibility);
        payment.onPaymentError(0, "Payment failed");
        settle();
        assertTrue(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertTrue(soldPlans().isEmpty());
    }

    /** The purchase date screen for the Protect plan ticked on Home's "Activate Now" sheet, with a purchase date picked. */
    private AppCompatActivity purchaseDateScreen(String model, int daysAgo) {
        Activity home = home(model, true);
        View sheet = home.findViewById(R.id.bottomsheet);
        assertNotNull(find(sheet, 0, "Already Bought Plans? Activate Now"));
        find(sheet, R.id.cbPlanSelect, null).performClick();
        settle();
        find(sheet, R.id.btnNext, "Activate now").performClick();
        settle();
        AppCompatActivity date = (AppCompatActivity) followNext(home);
        assertEquals(View.GONE, date.findViewById(R.id.btnNext).getVisibility());
        pickPurchaseDate(date, daysAgo);
        return date;
    }

    /** The activation screen after the code is typed into its Protect row. */
    private AppCompatActivity enterCode(String model, String code) {
        AppCompatActivity date = purchaseDateScreen(model, 10);
        date.findViewById(R.id.btnNext).performClick();
        settle();
        AppCompatActivity activation = (AppCompatActivity) followNext(date);
        RecyclerView plans = activation.findViewById(R.id.rvActivationPlans);
        ((EditText) plans.getChildAt(0).findViewById(R.id.etPlanActivationCode)).setText(code);
        settle();
        return activation;
    }

    @Test
    public void boughtPlanIsActivatedWithItsCode() {
        Activity activated = followNext(enterCode("AC-1001", "PROT0001"));
        assertEquals(PlanActivatedActivity.class, activated.getClass());
        assertTrue(screenText(activated), screenText(activated).contains("Your Protect plan has been activated."));
        assertEquals(11, soldPlans().get(0).getPlanID());

        activated.findViewById(R.id.tvNext).performClick();
        settle();
        // Not launched: its plan rows format dates with DateUtils2's blanked (hidden) patterns and fail on null.
        Intent next = shadowOf(activated).getNextStartedActivity();
        assertEquals(MyDeviceDetailsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((ConsumerProduct) next.getParcelableExtra("ConsumerProduct")).getProductDetails().size());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        Activity activation = enterCode("AC-1001", "PROT9999");
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertNotNull(screenText(activation), find(activation.findViewById(R.id.bottomsheet), R.id.tvBottomSheetTitle,
                "This activation code is not valid"));
        assertTrue(soldPlans().isEmpty());
    }

    @Test
    public void codeOfASmallerPlanIsUpgradedByPayingTheDifference() {
        AppCompatActivity activation = enterCode("AC-2001", "PROT0001");
        View offer = find(activation.findViewById(R.id.bottomsheet), R.id.btnDone, "Pay Rs 1000");
        assertNotNull(screenText(activation), offer);
        offer.performClick();
        settle();
        MakePaymentActivity payment = chooseStateAndPay(activation);
        assertEquals("100000", payment.getIntent().getStringExtra("amount"));

        Activity activated = paidThrough(payment);
        assertEquals(PlanActivatedActivity.class, activated.getClass());
        assertTrue(screenText(activated), screenText(activated).contains("Your Protect Plus plan has been activated."));
        assertEquals(12, soldPlans().get(0).getPlanID());
    }

    @Test
    public void purchaseDateOutsideThePlansWindowIsRefused() {
        AppCompatActivity date = purchaseDateScreen("AC-1001", 60);
        assertEquals(View.GONE, date.findViewById(R.id.btnNext).getVisibility());
        assertNotNull(screenText(date), find(date.findViewById(R.id.bottomsheet), R.id.tvBottomSheetTitle,
                "This plan can only be taken within 30 days of buying the device"));
    }
}
