/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics; Fabric's Maven repository, its only
 * home, is gone, so no registry serves it). A Fabric kit that keeps the user fields set on it and logs
 * each one; there is no crash-report server here.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static volatile String userIdentifier;
    private static volatile String userEmail;
    private static volatile String userName;

    @Override
    protected void onInit(Context context) {
        Log.i(TAG, "Crashlytics started for " + context.getPackageName());
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "user identifier: " + identifier);
    }

    public static void setUserEmail(String email) {
        userEmail = email;
        Log.i(TAG, "user email: " + email);
    }

    public static void setUserName(String name) {
        userName = name;
        Log.i(TAG, "user name: " + name);
    }
}
