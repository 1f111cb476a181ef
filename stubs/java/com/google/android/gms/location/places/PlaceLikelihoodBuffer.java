/*
 * Stand-in for Google Play services' PlaceLikelihoodBuffer (play-services-places; not served by any
 * registry at the version the app calls): the answer of PlaceDetectionApi.getCurrentPlace.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlaceLikelihoodBuffer extends AbstractDataBuffer<PlaceLikelihood> {

    PlaceLikelihoodBuffer(Status status, List<PlaceLikelihood> items) {
        super(status, items);
    }
}
