package alrelio.android.consumer.util;

import android.content.Context;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapAPI;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.android.AlrelioApp;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;

/**
 * Sends the app's analytics to CleverTap: screens viewed, events, purchases and the user's
 * profile. It uses the CleverTap instance of the application; while there is none, nothing is
 * sent.
 */
public class CleverTapTracker {

    private static CleverTapTracker instance;

    private Context context;

    private CleverTapTracker(Context context) {
        this.context = context;
    }

    /**
     * One tracker for the app. A null context (a fragment no longer attached) keeps the one
     * known.
     */
    public static synchronized CleverTapTracker getInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapTracker(context == null ? null : context.getApplicationContext());
        } else if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    private CleverTapAPI cleverTap() {
        if (context instanceof AlrelioApp) {
            return ((AlrelioApp) context).getCleverTap();
        }
        if (context != null) {
            try {
                return CleverTapAPI.getDefaultInstance(context);
            } catch (Exception e) {
                Logger.e("CleverTap not available", e);
            }
        }
        return null;
    }

    /**
     * Records a screen as the event "Screen Viewed", with where it was opened from when known.
     */
    public void pushScreenViewed(String screenName, String source) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Screen", screenName);
        if (!TextUtils.isEmpty(source)) {
            properties.put("Source", source);
        }
        pushEvent("Screen Viewed", properties, false);
    }

    /**
     * As pushScreenViewed, for a screen that shows one item (such as a guide post).
     */
    public void pushScreenViewedWithItem(String screenName, String source, int itemId) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Screen", screenName);
        if (!TextUtils.isEmpty(source)) {
            properties.put("Source", source);
        }
        properties.put("ItemID", itemId);
        pushEvent("Screen Viewed", properties, false);
    }

    /**
     * Sends an event with its properties. With withDevice, the event is about this phone, and the
     * stored details of this phone (Hawk "defaultDeviceProduct") are added to the properties the
     * caller did not set.
     */
    public void pushEvent(String eventName, HashMap<String, Object> properties, boolean withDevice) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        if (withDevice) {
            ConsumerProduct device = Hawk.get("defaultDeviceProduct", null);
            if (device != null) {
                eventProperties.putAll(AppUtils.buildProductMap(device));
            }
        }
        if (properties != null) {
            eventProperties.putAll(properties);
        }
        Logger.d("CleverTap event " + eventName + " " + eventProperties);
        CleverTapAPI cleverTap = cleverTap();
        if (cleverTap != null) {
            cleverTap.pushEvent(eventName, eventProperties);
        }
    }

    /**
     * A purchase: its details and one map per item bought. The event's own name goes with the
     * details under "Event".
     */
    public void pushChargedEvent(String eventName, HashMap<String, Object> chargeDetails,
                                 ArrayList<HashMap<String, Object>> items) {
        HashMap<String, Object> details = new HashMap<>();
        if (chargeDetails != null) {
            details.putAll(chargeDetails);
        }
        details.put("Event", eventName);
        Logger.d("CleverTap charged " + details + " " + items);
        CleverTapAPI cleverTap = cleverTap();
        if (cleverTap != null) {
            try {
                cleverTap.pushChargedEvent(details, items == null ? new ArrayList<HashMap<String, Object>>() : items);
            } catch (Exception e) {
                Logger.e("Charged event not sent", e);
            }
        }
    }

    /**
     * The signed-in consumer's profile: the consumer id as identity, name, e-mail and phone.
     */
    public void pushProfile(Consumer consumer) {
        if (consumer == null) {
            return;
        }
        HashMap<String, Object> profile = new HashMap<>();
        if (consumer.getConsumerID() > 0) {
            profile.put("Identity", String.valueOf(consumer.getConsumerID()));
        }
        if (!TextUtils.isEmpty(consumer.getName())) {
            profile.put("Name", consumer.getName());
        }
        if (!TextUtils.isEmpty(consumer.getEmailID())) {
            profile.put("Email", consumer.getEmailID());
        }
        if (!TextUtils.isEmpty(consumer.getMobileNo())) {
            profile.put("Phone", consumer.getMobileNo());
        }
        CleverTapAPI cleverTap = cleverTap();
        if (cleverTap != null) {
            cleverTap.pushProfile(profile);
        }
    }
}
