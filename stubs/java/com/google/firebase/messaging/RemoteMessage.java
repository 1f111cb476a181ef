/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging 17.x; not served by any
 * registry): a push message, made from the extras of the intent that delivers it. getFrom() is the
 * sender ("from"); getData() is the data payload, i.e. every other string extra except Firebase's
 * own "google.*", "gcm.*" and "collapse_key" keys.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                if (key.equals("from") || key.equals("collapse_key")
                        || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                Object value = bundle.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + getFrom() + ", data=" + getData() + "}";
    }
}
