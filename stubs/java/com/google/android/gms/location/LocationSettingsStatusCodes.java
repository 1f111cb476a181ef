/*
 * Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location; not served by
 * any registry at the version the app calls): the two codes the app switches on.
 */
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
