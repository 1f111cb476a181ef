/*
 * Stand-in for Google Play services' CameraPosition (play-services-maps; not served by any registry at
 * the version the app calls): where the map looks (target) and how close (zoom).
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
