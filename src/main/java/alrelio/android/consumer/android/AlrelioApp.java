/*
 * Sets up process-wide libraries when the app process starts and keeps a static application
 * context for code that has none. onCreate runs in a fixed order: CleverTap lifecycle callbacks,
 * preferences, Branch, Hawk storage, the default font, logging, Crashlytics with the stored
 * consumer's id and name, and then the default notification channel on Android 8.0 and later.
 * Other code reads the context through getAppContext and gets the CleverTap instance lazily
 * through getCleverTap.
 */
package alrelio.android.consumer.android;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.crashlytics.android.Crashlytics;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.util.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AlrelioApp extends Application {

    private static Context appContext;
    private CleverTapAPI cleverTap;

    @Override
    public void onCreate() {
        // Registered before super.onCreate so CleverTap's activity lifecycle callbacks are in
        // place before any activity of the process starts.
        com.clevertap.android.sdk.ActivityLifecycleCallback.register(this);
        super.onCreate();
        // Kept in a static field so getAppContext works from code without a Context; it stays null
        // until this line has run.
        appContext = getApplicationContext();
        // Preferences are read below and by every screen, so they are set up first.
        AppPreferences.init(this);


        // An empty builder enables no VM checks or penalties, so this replaces any earlier VM
        // policy with one that reports nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Branch.getAutoInstance(this);

        // Hawk stores values without encryption, and it must be built before the Hawk.get and
        // Hawk.put calls below.
        com.orhanobut.hawk.Hawk.init(this)
                .setEncryption(new NoEncryption())
                .build();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(AppUtils.getInstance().getFontPath(92))
                .setFontAttrId(R.attr.fontPath).build()
        );

        Logger.init("CONSUMER_APP").logLevel(LogLevel.NONE);

        Fabric.with(this, new Crashlytics());
        // The identity fields start empty and are filled below only when a consumer is stored.
        Crashlytics.setUserIdentifier("");
        Crashlytics.setUserEmail("");
        Crashlytics.setUserName("");

        int consumerId = AppPreferences.getInstance().getInt("ConsumerID");
        // Both 0 and -1 mean there is no signed-in consumer; an ID of 4521, for example, becomes
        // the report identifier "4521".
        if (consumerId != 0 && consumerId != -1) {
            Crashlytics.setUserIdentifier(String.valueOf(consumerId));
            // The consumer is read from Hawk under "Consumer", and its name is set only when that
            // object exists and the name is non-empty.
            Consumer consumer = (Consumer) com.orhanobut.hawk.Hawk.get("Consumer");
            if (consumer != null) {
                String name = consumer.getName();
                if (!TextUtils.isEmpty(name))
                    Crashlytics.setUserName(String.valueOf(name));
            }
        }


        NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);


        // Notification channels exist only from API 26; creating a channel with an ID that already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "alrelio_general";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Set to true on every process start, whatever value was stored before.
        com.orhanobut.hawk.Hawk.put("showActivation", true);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Created on the first call and cached. If either CleverTap exception is thrown, this returns
     * null and tries again on the next call.
     */
    public CleverTapAPI getCleverTap() {
        Log.d("AlrelioApp", "getCleverTap: " + cleverTap);
        if (cleverTap == null) {
            try {
                cleverTap = CleverTapAPI.getDefaultInstance(getApplicationContext());
                Log.d("AlrelioApp", "getCleverTap: " + cleverTap);
            } catch (CleverTapMetaDataNotFoundException e) {
                e.printStackTrace();
            } catch (CleverTapPermissionsNotSatisfied e) {
                e.printStackTrace();
            }
        }
        return cleverTap;
    }


}
