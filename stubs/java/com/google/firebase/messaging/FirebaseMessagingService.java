/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging 17.x; not served
 * by any registry). A Service: a push message arrives as a start intent with the action
 * "com.google.firebase.MESSAGING_EVENT" (the action the app's manifest entry listens for) and the
 * message's keys as string extras; it is handed to onMessageReceived, then the start is finished.
 * (The real service calls onMessageReceived on a worker thread; this one calls it in onStartCommand.)
 * As on a phone, where a push reaches the app as the platform's "com.google.android.c2dm.intent.RECEIVE"
 * broadcast, the message is also broadcast to the app's own package under that action.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Intent receive = new Intent(ACTION_RECEIVE).setPackage(getPackageName());
                if (intent.getExtras() != null) {
                    receive.putExtras(intent.getExtras());
                }
                sendBroadcast(receive);
                onMessageReceived(new RemoteMessage(intent.getExtras()));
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
