/*
 * Stand-in for Google Play services' BitmapDescriptorFactory (play-services-maps; not served by any
 * registry at the version the app calls).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
