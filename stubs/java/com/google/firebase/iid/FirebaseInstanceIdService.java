/*
 * Stand-in for Firebase's FirebaseInstanceIdService (firebase-iid 17.x, which still has it; not served
 * by any registry). A Service: a token change arrives as a start intent with the action
 * "com.google.firebase.INSTANCE_ID_EVENT" (the action the app's manifest entry listens for) and
 * calls onTokenRefresh, then the start is finished.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
                onTokenRefresh();
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
