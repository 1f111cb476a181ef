/*
 * Stand-in for Google Play services' PlaceFilter (play-services-places; not served by any registry at
 * the version the app calls): the parameter type of PlaceDetectionApi.getCurrentPlace. The app passes
 * null (no filter), so it has no members.
 */
package com.google.android.gms.location.places;

public final class PlaceFilter {

    private PlaceFilter() {
    }
}
