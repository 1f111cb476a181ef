/*
 * Stand-in for CleverTap's CleverTapAPI (clevertap-android-sdk 3.x; not served by any registry at the
 * versions the app calls). There is no CleverTap server here: the instance keeps the events and the
 * profile pushed to it in memory (one instance per application) and logs them.
 * - getDefaultInstance checks the manifest like the SDK does: the CLEVERTAP_ACCOUNT_ID and
 *   CLEVERTAP_TOKEN meta-data must be there, and the INTERNET permission must be requested.
 * - A push payload is CleverTap's own when it carries CleverTap's marker key "wzrk_pn";
 *   createNotification shows it as a notification (title "nt", message "nm", optional deep link
 *   "wzrk_dl" and channel "wzrk_cid") that opens the app.
 */
package com.clevertap.android.sdk;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CleverTapAPI {

    static final String TAG = "CleverTap";

    private static final String MARKER_KEY = "wzrk_pn";
    private static final String DEFAULT_CHANNEL = "clevertap_default";
    private static final Map<Context, CleverTapAPI> INSTANCES = new WeakHashMap<>();

    /** One recorded event: its name, properties and when it was pushed. */
    private static final class Event {
        final String name;
        final Map<String, Object> properties;
        final long time;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
            this.time = System.currentTimeMillis();
        }
    }

    private final Context context;
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Object> profile = new LinkedHashMap<>();

    private CleverTapAPI(Context context) {
        this.context = context;
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CleverTapAPI instance = INSTANCES.get(app);
        if (instance == null) {
            checkManifest(app);
            instance = new CleverTapAPI(app);
            INSTANCES.put(app, instance);
        }
        return instance;
    }

    private static void checkManifest(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Bundle metaData;
        String[] requested;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            requested = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new CleverTapMetaDataNotFoundException("Package not found: " + packageName);
        }
        for (String key : new String[]{"CLEVERTAP_ACCOUNT_ID", "CLEVERTAP_TOKEN"}) {
            if (metaData == null || metaData.get(key) == null) {
                throw new CleverTapMetaDataNotFoundException("Manifest meta-data " + key + " is missing");
            }
        }
        boolean internet = false;
        if (requested != null) {
            for (String permission : requested) {
                internet |= Manifest.permission.INTERNET.equals(permission);
            }
        }
        if (!internet) {
            throw new CleverTapPermissionsNotSatisfied("Manifest lacks " + Manifest.permission.INTERNET);
        }
    }

    public void pushEvent(String eventName) {
        pushEvent(eventName, null);
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> eventActions) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, Object> properties = eventActions == null
                ? new HashMap<String, Object>() : new HashMap<>(eventActions);
        // Events stay only in this in-memory list and the log in this stub, and nothing is ever
        // sent. The SDK queues each pushed event and uploads it to CleverTap's servers.
        events.add(new Event(eventName, Collections.unmodifiableMap(properties)));
        Log.i(TAG, "event " + eventName + " " + properties);
    }

    /** Records CleverTap's "Charged" event: the charge details, with the items bought under "Items". */
    public synchronized void pushChargedEvent(HashMap<String, Object> chargeDetails,
            ArrayList<HashMap<String, Object>> items) {
        Map<String, Object> properties = chargeDetails == null
                ? new HashMap<String, Object>() : new HashMap<>(chargeDetails);
        List<Map<String, Object>> copies = new ArrayList<>();
        if (items != null) {
            for (HashMap<String, Object> item : items) {
                copies.add(Collections.unmodifiableMap(new HashMap<>(item)));
            }
        }
        properties.put("Items", Collections.unmodifiableList(copies));
        events.add(new Event("Charged", Collections.unmodifiableMap(properties)));
        Log.i(TAG, "event Charged " + properties);
    }

    public synchronized void pushProfile(Map<String, Object> profileUpdate) {
        if (profileUpdate == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : profileUpdate.entrySet()) {
            if (entry.getValue() == null) {
                profile.remove(entry.getKey());
            } else {
                // Profile changes stay only in this map in this stub and are never sent. The SDK
                // uploads profile updates to CleverTap along with its events.
                profile.put(entry.getKey(), entry.getValue());
            }
        }
        Log.i(TAG, "profile " + profile);
    }

    /** How many times the event was pushed to this instance (0 if never). */
    public synchronized int getCount(String event) {
        int count = 0;
        for (Event recorded : events) {
            if (recorded.name.equals(event)) {
                count++;
            }
        }
        return count;
    }

    /** A profile property pushed to this instance, or null. */
    public synchronized Object getProperty(String name) {
        return profile.get(name);
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(extras != null && extras.containsKey(MARKER_KEY));
    }

    /** Shows a CleverTap push payload as a notification that opens the app; other payloads are ignored. */
    public static void createNotification(Context context, Bundle extras) {
        if (!getNotificationInfo(extras).fromCleverTap) {
            return;
        }
        String message = extras.getString("nm");
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "push without a message is not shown");
            return;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = context.getApplicationInfo();
        String title = extras.getString("nt");
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(pm.getApplicationLabel(appInfo));
        }

        Intent open;
        String deepLink = extras.getString("wzrk_dl");
        if (!TextUtils.isEmpty(deepLink)) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            open.setPackage(context.getPackageName());
        } else {
            open = pm.getLaunchIntentForPackage(context.getPackageName());
            if (open == null) {
                open = new Intent();
                open.setPackage(context.getPackageName());
            }
        }
        open.putExtras(extras);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channel = extras.getString("wzrk_cid");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channel) || manager.getNotificationChannel(channel) == null) {
                channel = DEFAULT_CHANNEL;
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        } else if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        int icon = appInfo.icon != 0 ? appInfo.icon : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    @Override
    public String toString() {
        return "CleverTapAPI{" + context.getPackageName() + ", events=" + events.size() + "}";
    }
}
