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
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Scanner;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.webservice.NodeApiFactory;
import oneplus.consumer.store.R;

/** Job 20: a bill or estimate reached from the tracking screen is approved, paid (Razorpay played by the test) and e-mailed. */
public class InvoicePaymentTest extends AppTestBase {

    /** A signed-in consumer past the splash (which loads the app config), with one repair request raised; its id. */
    private int openRequest() throws Exception {
        int consumerId = signIn("9876500401").getConsumerID();
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        advance(Duration.ofSeconds(5));
        shadowOf(splash).clearNextStartedActivities();
        JsonObject device = post("ConsumerProduct/addDevice", "{\"ConsumerID\":" + consumerId
                + ",\"ProductID\":101,\"BrandID\":1,\"ProductSubCategoryID\":12}").getAsJsonObject();
        return post("ConsumerServicerequest/raiseNormalRepair", "{\"ConsumerID\":" + consumerId + ",\"ConsumerProductID\":"
                + device.get("ConsumerProductID") + ",\"ServiceTypeID\":3,\"Address\":\"1 MG Road, Bengaluru\","
                + "\"ScheduledDateTime\":\"2030-01-02T10:00:00.000+0000\"}").getAsJsonObject().get("ConsumerServiceRequestID").getAsInt();
    }

    private JsonElement post(String path, String body) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(text.next()).getAsJsonObject().get("data");
        }
    }

    /** The tracking screen of the request, and the invoice screen its card's button opens. */
    private InvoiceActivity openFromTracking(int requestId, int button) {
        Activity track = launch(TrackRepairActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TrackRepairActivity.class).putExtra("ConsumerServiceRequestID", requestId));
        View shown = find(track.getWindow().getDecorView(), button);
        assertNotNull(screenText(track), shown);
        shown.performClick();
        settle();
        return (InvoiceActivity) followNext(track);
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps Pay on the invoice and opens the payment screen it starts (Razorpay's checkout opens from there). */
    private MakePaymentActivity pay(InvoiceActivity invoice) {
        invoice.findViewById(R.id.btnPay).performClick();
        settle();
        MakePaymentActivity payment = (MakePaymentActivity) followNext(invoice);
        Intent checkout = shadowOf(payment).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        return payment;
    }

    @Test
    public void billIsPaidFromTheTrackingScreen() throws Exception {
        int requestId = openRequest();
        backend.setInvoice(requestId, Collections.singletonMap("ServiceCharge", 590));
        InvoiceActivity invoice = openFromTracking(requestId, R.id.btnInvoice);
        assertTrue(screenText(invoice), screenText(invoice).contains("\u20B9 590.0"));
        assertEquals(View.GONE, invoice.findViewById(R.id.llApproveReject).getVisibility());

        MakePaymentActivity payment = pay(invoice);
        String processId = payment.getIntent().getStringExtra("PaymentProcessID");
        assertEquals("59000", payment.getIntent().getStringExtra("amount"));
        payment.onPaymentSuccess(backend.paymentId(processId));
        settle();

        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(TrackRepairActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("paymentSuccessful", false));
        assertEquals("Payment received", backend.request(requestId).get("Status").getAsString());
    }

    @Test
    public void estimateIsApprovedFromTheTrackingScreen() throws Exception {
        int requestId = openRequest();
        backend.setEstimate(requestId, Collections.singletonMap("Battery", 1200));
        InvoiceActivity estimate = openFromTracking(requestId, R.id.btnShowEstimation);
        assertEquals(View.GONE, estimate.findViewById(R.id.btnPay).getVisibility());

        estimate.findViewById(R.id.btnApprove).performClick();
        settle();
        assertTrue(estimate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(estimate).getResultCode());
        assertEquals("Estimate approved", backend.request(requestId).get("Status").getAsString());
    }

    @Test
    public void paymentTheServerCannotVerifyLeavesTheBillUnpaid() throws Exception {
        int requestId = openRequest();
        backend.setInvoice(requestId, Collections.singletonMap("ServiceCharge", 590));
        MakePaymentActivity forged = pay(openFromTracking(requestId, R.id.btnInvoice));
        forged.onPaymentSuccess("pay_notFromRazorpay");
        settle();
        assertTrue(forged.isFinishing());
        assertFalse(shadowOf(forged).getResultIntent().getBooleanExtra("paymentSuccessful", true));
        assertNull(shadowOf(forged).getNextStartedActivity());
        assertFalse(backend.request(requestId).has("_paid"));
        assertEquals("Payment pending", backend.request(requestId).get("Status").getAsString());
    }

    @Test
    public void planInvoiceOffersOnlyEmail() throws Exception {
        int consumerId = signIn("9876500402").getConsumerID();
        JsonObject device = post("ConsumerProduct/addDevice", "{\"ConsumerID\":" + consumerId
                + ",\"ProductID\":101,\"BrandID\":1,\"ProductSubCategoryID\":12}").getAsJsonObject();
        post("ConsumerProduct/verifyAndUpdateSoldPlan", "{\"ConsumerID\":" + consumerId + ",\"ConsumerProductID\":"
                + device.get("ConsumerProductID") + ",\"DateOfPurchase\":\"" + java.time.LocalDate.now().minusDays(3)
                + "T10:00:00.000+0000\",\"ActivationCodes\":[{\"ActivationCode\":\"PROT0001\",\"Group\":1}]}");
        HashMap<String, Object> consumer = new HashMap<>();
        consumer.put("ConsumerID", consumerId);
        PlanDetail plan = NodeApiFactory.createService().getSoldPlanDetails(consumer).toBlocking().first().getData().get(0);

        // The extras ServicesFragment's plan row sends (its list cannot be shown here: PlanVH formats dates with
        // DateUtils2's blanked patterns).
        InvoiceActivity invoice = launch(InvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InvoiceActivity.class).putExtra("PlanDetails", plan).putExtra("isPushed", false).putExtra("IsPlanInvoice", true));
        assertTrue(screenText(invoice), screenText(invoice).contains("\u20B9 1999.0"));
        assertEquals(View.GONE, invoice.findViewById(R.id.btnPay).getVisibility());
        assertEquals(View.GONE, invoice.findViewById(R.id.llApproveReject).getVisibility());
        invoice.findViewById(R.id.btnEmail).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("me@example.com");
        dialog.findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("plan invoice", backend.logs("emails").get(0).get("What").getAsString());
    }

    @Test
    public void paidBillIsEmailedButNotPaidAgain() throws Exception {
        int requestId = openRequest();
        backend.setInvoice(requestId, Collections.singletonMap("ServiceCharge", 590));
        MakePaymentActivity payment = pay(openFromTracking(requestId, R.id.btnInvoice));
        payment.onPaymentSuccess(backend.paymentId(payment.getIntent().getStringExtra("PaymentProcessID")));
        settle();

        // Back on the tracking screen the paid bill is under the menu's request details.
        Activity track = followNext(payment);
        track.findViewById(R.id.ivPopUpMenu).performClick();
        settle();
        track.findViewById(R.id.tvRequestDetails).performClick();
        settle();
        Activity details = followNext(track);
        details.findViewById(R.id.btnInvoice).performClick();
        settle();
        InvoiceActivity paid = (InvoiceActivity) followNext(details);
        assertEquals(View.GONE, paid.findViewById(R.id.btnPay).getVisibility());
        paid.findViewById(R.id.btnEmail).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.etInput);
        address.setText("me@example");
        dialog.findViewById(R.id.btnYes).performClick();
        settle();
        assertTrue(backend.logs("emails").isEmpty());
        address.setText("me@example.com");
        dialog.findViewById(R.id.btnYes).performClick();
        settle();
        assertEquals("We have sent an invoice to your email address!", ShadowToast.getTextOfLatestToast());
        assertEquals("me@example.com", backend.logs("emails").get(0).get("To").getAsString());
    }
}
