/*
 * Stand-in for Google Play services' UiSettings (play-services-maps; not served by any registry at the
 * version the app calls). The stand-in map draws no my-location button; the setting is kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
