package alrelio.android.consumer.service;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.GeocoderShadow;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.track.TrackDetailsActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/** Setup of the service jobs: a signed-in consumer with a device, requests raised through the backend, a place searched for. */
@Config(shadows = GeocoderShadow.class)
public abstract class ServiceTestBase extends AppTestBase {
    protected Consumer consumer;
    protected ConsumerProduct device;

    /**
     * Signs in a consumer whose profile is complete (so home asks for none), keeps the app config as the launcher
     * keeps it, allows the camera and storage, and registers a device of the catalogue to them (no IMEI when imei
     * is null).
     */
    protected ConsumerProduct signInWithDevice(String mobile, int productId, int brandId, int subCategoryId, String imei) {
        consumer = signIn(mobile);
        completeProfile(consumer.getConsumerID(), "Asha Rao", "asha@example.com");
        Hawk.put("appConfig", api().getAppConfig().toBlocking().first().getData());
        allowCameraAndStorage();
        device = addDevice(consumer.getConsumerID(), productId, brandId, subCategoryId, imei);
        return device;
    }

    /** The same with an Acme One without IMEI. */
    protected ConsumerProduct signInWithDevice(String mobile) {
        return signInWithDevice(mobile, 101, 1, 12, null);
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
        return data(api().verifyAndActivatePlan(body).toBlocking().first()).get(0).getData().getSoldPlanID();
    }

    /** The id of a request raised on the device through the backend (see AppTestBase.raise). */
    protected int raise(int serviceType) {
        return raise(device, serviceType).getConsumerServiceRequestID();
    }

    protected static Activity track(int requestId) {
        return launch(TrackRepairActivity.class, new Intent(RuntimeEnvironment.application, TrackRepairActivity.class)
                .putExtra("ConsumerServiceRequestID", requestId));
    }

    /** The request's details, opened from the track screen's menu. */
    protected static Activity requestDetails(Activity track) {
        click(track.findViewById(R.id.ivPopUpMenu));
        click(track.findViewById(R.id.tvRequestDetails));
        return followNext(TrackDetailsActivity.class);
    }

    /** The request's state at the backend. */
    protected String status(int requestId) {
        return backend.request(requestId).get("Status").getAsString();
    }

    /** SelectDevice opened in this mode with this type (as the action of that mode opens it), the device's card tapped. */
    protected static Activity selectDevice(int mode, String type) {
        Activity select = launch(SelectDeviceActivity.class, SelectDeviceActivity.createIntent(RuntimeEnvironment.application, mode, type, "Action"));
        layout(select);
        click(select.findViewById(R.id.cvConsumerProduct));
        return select;
    }

    /** Home action → the first device → the searched place → the screen that follows the place, laid out. */
    protected static Activity pickPlace(Activity home, String action, String place) {
        tap(home, action);
        Activity devices = followNext(SelectDeviceActivity.class);
        click(row(devices.findViewById(R.id.rvDevices), 0).findViewById(R.id.cvConsumerProduct));
        return searchPlace(followNext(SearchAreaActivity.class), place);
    }
}
