/*
 * Stand-in for Google Play services' CameraUpdate (play-services-maps; not served by any registry at the
 * version the app calls): a change of the map's camera, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /** The new target, or null to keep it. */
    final LatLng target;
    /** The new zoom, or NaN to keep it. */
    final float zoom;
    /** Bounds to fit (with padding in pixels), or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "CameraUpdate{target=" + target + ", zoom=" + zoom + ", bounds=" + bounds
                + ", padding=" + padding + "}";
    }
}
