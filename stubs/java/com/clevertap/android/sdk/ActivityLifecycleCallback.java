/*
 * Stand-in for CleverTap's ActivityLifecycleCallback (clevertap-android-sdk 3.x; not served by any
 * registry at the versions the app calls). register(Application) follows the app's activities: the
 * first activity of the process records CleverTap's "App Launched" event on the default instance
 * (when the manifest lets CleverTap start at all).
 */
package com.clevertap.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityLifecycleCallback {

    private static final Map<Application, Boolean> REGISTERED =
            Collections.synchronizedMap(new WeakHashMap<Application, Boolean>());

    private ActivityLifecycleCallback() {
    }

    public static synchronized void register(final Application application) {
        if (application == null || REGISTERED.containsKey(application)) {
            return;
        }
        REGISTERED.put(application, Boolean.TRUE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean launched;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (launched) {
                    return;
                }
                launched = true;
                try {
                    CleverTapAPI.getDefaultInstance(application).pushEvent("App Launched");
                } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied e) {
                    Log.w(CleverTapAPI.TAG, "App Launched not recorded: " + e.getMessage());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // The resume and pause callbacks do nothing in this stub, so no session is tracked;
            // the SDK's own callback passes both events on to CleverTapAPI to measure sessions.
            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
