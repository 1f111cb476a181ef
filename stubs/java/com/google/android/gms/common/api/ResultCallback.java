/*
 * Stand-in for Google Play services' ResultCallback (play-services-base; not served by any registry at
 * the version the app calls).
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
