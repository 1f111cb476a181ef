package alrelio.android.consumer.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.webservice.NodeApiFactory;
import oneplus.consumer.store.R;

/** Shared steps of the booking tests: a signed-in consumer with a device, a place searched for, and taps by text. */
@Config(shadows = GeocoderShadow.class)
public abstract class BookingTestBase extends AppTestBase {
    protected Consumer consumer;

    /**
     * Signs in a consumer whose profile is complete (so home asks for none) and registers a device of the
     * catalogue to them (no IMEI when imei is null).
     */
    protected ConsumerProduct signInWithDevice(String mobile, int productId, int brandId, int subCategoryId, String imei) {
        consumer = signIn(mobile);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("ConsumerID", consumer.getConsumerID());
        profile.put("updateObj", Map.of("Name", "Asha Rao", "EmailID", "asha@example.com"));
        NodeApiFactory.createService().updateConsumerProfile(profile).toBlocking().first();
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumer.getConsumerID());
        body.put("ProductID", productId);
        body.put("BrandID", brandId);
        body.put("ProductSubCategoryID", subCategoryId);
        if (imei != null) {
            body.put("ProductUniqueID", imei);
        }
        return NodeApiFactory.createService().addDevice(body).toBlocking().first().getData();
    }

    /** Raises a carry-in request on the device at the Bengaluru centre through the backend's API, as if done earlier. */
    protected ConsumerServiceRequest raiseCarryIn(ConsumerProduct device) {
        ConsumerServiceRequest request = new ConsumerServiceRequest();
        request.setConsumerID(consumer.getConsumerID());
        request.setConsumerProductID(device.getConsumerProductID());
        request.setProductID(device.getProductID());
        request.setBrandID(device.getBrandID());
        request.setProductSubCategoryID(device.getProductSubCategoryID());
        request.setServiceTypeID(2);
        request.setPartnerID(11);
        request.setPartnerServiceLocationID(101);
        request.setScheduledDateTime("2030-01-07T10:00:00.000+0000");
        return NodeApiFactory.createService().raiseCarryInRequest(request).toBlocking().first().getData();
    }

    /** The text of the last toast, the app's own toast view included. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.tvToastText)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app from its launcher and follows it to the home screen. */
    protected static Activity home() {
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        advance(Duration.ofSeconds(5));
        return next(splash);
    }

    /** Home action → the first device → the searched place → the screen that follows the place. */
    protected static Activity pickPlace(Activity home, String action, String place) {
        tap(home, action);
        Activity devices = next(home);
        tapRow(devices, R.id.rvDevices, 0, R.id.cvConsumerProduct);
        Activity area = next(devices);
        ((EditText) area.findViewById(R.id.etSearchView)).setText(place);
        advance(Duration.ofSeconds(1));
        layout(area);
        tapRow(area, R.id.rvPlaceSuggestions, 0, R.id.llsSuggestionItemHolder);
        return next(area);
    }

    /**
     * Settles until the condition holds, within a bound. settle() can return in the moment between an Rx action
     * being scheduled and its thread starting it (a cold JVM), so a step waits for what it needs to see.
     */
    protected static void waitFor(Supplier<String> what, BooleanSupplier ready) {
        long end = System.currentTimeMillis() + 10000;
        settle();
        while (!ready.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what.get());
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** The activity the app started last, launched and laid out. */
    protected static Activity next(Activity from) {
        waitFor(() -> "no screen followed " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        Activity next = followNext(from);
        assertNotNull("no screen followed " + from.getClass().getSimpleName(), next);
        layout(next);
        return next;
    }

    /** Taps the shown view with this text (its clickable parent), then settles. */
    protected static void tap(Activity activity, String text) {
        waitFor(() -> "\"" + text + "\" is not on the screen:\n" + screenText(activity), () -> {
            layout(activity);
            return find(activity.getWindow().getDecorView(), text) != null;
        });
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("\"" + text + "\" cannot be tapped", view.hasOnClickListeners());
        view.performClick();
        settle();
        layout(activity);
    }

    /** Taps a view of a row in a list, then settles. */
    protected static void tapRow(Activity activity, int list, int row, int view) {
        RecyclerView rows = activity.findViewById(list);
        waitFor(() -> "no row " + row + " on the screen:\n" + screenText(activity), () -> {
            layout(activity);
            return rows.getChildAt(row) != null;
        });
        rows.getChildAt(row).findViewById(view).performClick();
        settle();
        layout(activity);
    }

    /** Taps a view by id, then settles. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
        layout(activity);
    }

    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().replace('\n', ' ').trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
