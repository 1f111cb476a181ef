/*
 * Stand-in for Google Play services' GeoDataApi (play-services-places; not served by any registry at
 * the version the app calls): address suggestions for typed text, and a place by its id. Both answer
 * from Android's own Geocoder (see Places).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GeoDataApi {

    PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter);

    PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds);
}
