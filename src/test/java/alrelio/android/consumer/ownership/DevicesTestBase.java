package alrelio.android.consumer.ownership;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.webservice.NodeApiFactory;
import oneplus.consumer.store.R;

/** Steps shared by the device job tests: the signed-in home, list rows, started screens, toasts. */
public abstract class DevicesTestBase extends AppTestBase {

    protected int consumerId;
    protected Activity home;

    /** Signs in, starts the app from its launcher and returns the home screen it opens. */
    protected Activity home(String mobile) {
        consumerId = signIn(mobile).getConsumerID();
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        advance(Duration.ofSeconds(5));
        home = next(splash, alrelio.android.consumer.home.HomeActivity.class);
        return home;
    }

    /** The home's My Devices tab. */
    protected static void myDevices(Activity home) {
        click(home.findViewById(R.id.llHome));
        click(home.findViewById(R.id.llMyDevices));
    }

    /** Registers a device for the signed-in consumer as the backend's addDevice call does. */
    protected ConsumerProduct addDevice(int productId, int brandId, int subCategoryId, String imei) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumerId);
        body.put("ProductID", productId);
        body.put("BrandID", brandId);
        body.put("ProductSubCategoryID", subCategoryId);
        body.put("ProductUniqueID", imei);
        return NodeApiFactory.createService().addDevice(body).toBlocking().first().getData();
    }

    /** The consumer's devices as the server lists them. */
    protected List<ConsumerProduct> serverDevices() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumerId);
        List<ConsumerProduct> list = NodeApiFactory.createService().getConsumerProducts(body)
                .toBlocking().first().getData().getSupportedDevices();
        return list == null ? new ArrayList<>() : list;
    }

    /** Clicks and lets the click's work finish (and the debounced views take clicks again). */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** Lays the list out and clicks the clickable row part whose text contains the label. */
    protected static void tapRow(Activity activity, int listId, String label) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = clickable(list, label);
        assertNotNull(label + " is not listed in\n" + text(list), row);
        click(row);
    }

    /**
     * Lets the app run (and its clock pass) until the condition holds, within a bound. settle()
     * alone can return while a request the main thread just scheduled has not started on its
     * worker yet, and Picasso delivers on its own delayed handlers.
     */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        settle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            advance(Duration.ofMillis(100));
        }
    }

    /** The screen of the given type that this activity started (others it started are skipped). */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        await("no " + type.getSimpleName() + " was started", () -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return launch(type, found[0]);
    }

    /** The text of the latest toast, plain or the app's own toast view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        String plain = ShadowToast.getTextOfLatestToast();
        return (plain != null ? plain : text(toast.getView())).trim();
    }

    /** The sheet the activity's bottom sheet shows now. */
    protected static View sheet(alrelio.android.consumer.common.BaseActivity activity) {
        com.flipboard.bottomsheet.BottomSheetLayout sheet = activity.bottomSheet;
        return sheet.isSheetShowing() ? sheet.getChildAt(sheet.getChildCount() - 1) : null;
    }

    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static View clickable(View view, String label) {
        if (view.hasOnClickListeners() && text(view).contains(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
