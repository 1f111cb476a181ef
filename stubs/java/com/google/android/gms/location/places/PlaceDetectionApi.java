/*
 * Stand-in for Google Play services' PlaceDetectionApi (play-services-places; not served by any
 * registry at the version the app calls): the places where the phone likely is, worked out from
 * Android's LocationManager (last known location) and Geocoder (see Places).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface PlaceDetectionApi {

    PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter);
}
