package alrelio.android.consumer.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.webservice.ApiService;
import alrelio.android.consumer.webservice.NodeApiFactory;
import alrelio.android.consumer.webservice.model.AlrelioResponse;
import oneplus.consumer.store.R;

/** Setup of the after-sales jobs: a signed-in consumer with an Acme One, requests raised through the backend. */
public abstract class AftersalesTestBase extends AppTestBase {

    protected Consumer consumer;
    protected ConsumerProduct device;
    private int images;

    /** ButterKnife drops taps until the last tap's posted runnable runs; an earlier test's never does. */
    @Before
    public void enableTaps() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static ApiService api() {
        return NodeApiFactory.createService();
    }

    protected void signInWithDevice(String mobile) {
        consumer = signIn(mobile);
        Hawk.put("appConfig", api().getAppConfig().toBlocking().first().getData()); // as the launcher keeps it
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumer.getConsumerID());
        body.put("ProductID", 101);
        body.put("BrandID", 1);
        body.put("ProductSubCategoryID", 12);
        device = api().addDevice(body).toBlocking().first().getData();
    }

    /** The Protect plan, activated with a plan-card code for a device bought three days ago; its SoldPlanID. */
    protected int activateProtectPlan() {
        HashMap<String, Object> code = new HashMap<>();
        code.put("ActivationCode", "PROT0001");
        code.put("Group", 1);
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumer.getConsumerID());
        body.put("ConsumerProductID", device.getConsumerProductID());
        body.put("DateOfPurchase", LocalDate.now().minusDays(3).toString());
        body.put("ActivationCodes", Collections.singletonList(code));
        return check(api().verifyAndActivatePlan(body).toBlocking().first()).get(0).getData().getSoldPlanID();
    }

    /** A carry-in repair (2) at the Central centre, or a pickup (1) from an address near it. */
    protected int raise(int serviceType) {
        ConsumerServiceRequest request = new ConsumerServiceRequest();
        request.setConsumerID(consumer.getConsumerID());
        request.setConsumerProductID(device.getConsumerProductID());
        request.setServiceTypeID(serviceType);
        request.setPartnerServiceLocationID(101);
        request.setScheduledDateTime("2030-01-07T10:00:00.000+0000");
        request.setDescription("Screen flickers");
        if (serviceType == 2) {
            return check(api().raiseCarryInRequest(request).toBlocking().first()).getConsumerServiceRequestID();
        }
        request.setAddress("14 Brigade Road");
        request.setLat(12.975);
        request.setLng(77.604);
        return check(api().raisePickupDropRequest(request).toBlocking().first()).getConsumerServiceRequestID();
    }

    private static <T> T check(AlrelioResponse<T> response) {
        if (!response.isSuccess()) {
            throw new AssertionError(response.getMsg());
        }
        return response.getData();
    }

    protected static Activity track(int requestId) {
        return launch(TrackRepairActivity.class, new Intent(RuntimeEnvironment.application, TrackRepairActivity.class)
                .putExtra("ConsumerServiceRequestID", requestId));
    }

    /** The request's state at the backend. */
    protected String status(int requestId) {
        return backend.request(requestId).get("Status").getAsString();
    }

    /** Lays the window out on a 1080x1920 screen (lists bind their rows). */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The first shown view with this id under root, or null. */
    protected static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** Settles until the condition holds (a chain of calls can pause between steps). */
    protected static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        for (settle(); !condition.getAsBoolean(); settle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not reach the expected state");
            }
        }
    }

    /** The latest toast's text, plain or BaseActivity's error toast (a custom view). */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** The user in the image picker the host started: Gallery, a small PNG, the result back to the host. */
    protected void pickImage(Activity host) {
        Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity picker = followNext(host);
        picker.findViewById(R.id.tvGallery).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/" + (++images));
        shadowOf(RuntimeEnvironment.application.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        returnResult(host, pick, picker);
    }

    /** Hands the result of a screen the host started for a result back to the host. */
    protected static void returnResult(Activity host, Intent started, Activity child) {
        shadowOf(host).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
