/*
 * Stand-in for Google Play services' SettingsApi (play-services-location; not served by any registry at
 * the version the app calls): checks whether the phone's location settings satisfy a request.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request);
}
