/*
 * Stand-in for CleverTap's NotificationInfo (clevertap-android-sdk 3.x; not served by any registry at
 * the versions the app calls): whether a push payload is CleverTap's own.
 */
package com.clevertap.android.sdk;

public final class NotificationInfo {

    public final boolean fromCleverTap;

    NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }

    @Override
    public String toString() {
        return "NotificationInfo{fromCleverTap=" + fromCleverTap + "}";
    }
}
