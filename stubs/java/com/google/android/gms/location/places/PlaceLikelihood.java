/*
 * Stand-in for Google Play services' PlaceLikelihood (play-services-places; not served by any registry
 * at the version the app calls): a place near the phone's last known location and how likely the phone
 * is there.
 */
package com.google.android.gms.location.places;

public final class PlaceLikelihood {

    private final Place place;
    private final float likelihood;

    PlaceLikelihood(Place place, float likelihood) {
        this.place = place;
        this.likelihood = likelihood;
    }

    public Place getPlace() {
        return place;
    }

    public float getLikelihood() {
        return likelihood;
    }
}
