/*
 * Stand-in for Google Play services' OnMapReadyCallback (play-services-maps; not served by any registry
 * at the version the app calls).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
