/*
 * Stand-in for Google Play services' Result (play-services-base; not served by any registry at the
 * version the app calls): what a PendingResult delivers, carrying its Status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
