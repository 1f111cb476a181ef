/*
 * Stand-in for Google Play services' BitmapDescriptor (play-services-maps; not served by any registry
 * at the version the app calls): the picture of a marker, here a drawable resource of the app.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the map draws for a marker with this icon. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resourceId=0x" + Integer.toHexString(resourceId) + "}";
    }
}
