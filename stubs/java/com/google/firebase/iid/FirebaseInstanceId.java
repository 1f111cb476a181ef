/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid 17.x; not served by any registry). The
 * push token is one this install makes (random) on first use and keeps in the SharedPreferences of
 * the running application, found the way Android itself knows it (ActivityThread's current
 * application, as no Context is passed in). With no application running, the token lives in memory.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String memoryToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token of this install, made the first time it is asked for. */
    public synchronized String getToken() {
        Context context = currentApplication();
        if (context == null) {
            if (memoryToken == null) {
                memoryToken = newToken();
            }
            return memoryToken;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = newToken();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static String newToken() {
        byte[] secret = new byte[96];
        new SecureRandom().nextBytes(secret);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        return id + ":" + Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application instanceof Context ? (Context) application : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
