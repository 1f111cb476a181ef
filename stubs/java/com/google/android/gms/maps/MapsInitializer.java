/*
 * Stand-in for Google Play services' MapsInitializer (play-services-maps; not served by any registry at
 * the version the app calls). The stand-in map needs no setting up, so it always reports success.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
