/*
 * Stand-in for Google Play services' PlaceBuffer (play-services-places; not served by any registry at
 * the version the app calls): the answer of GeoDataApi.getPlaceById.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlaceBuffer extends AbstractDataBuffer<Place> {

    PlaceBuffer(Status status, List<Place> items) {
        super(status, items);
    }
}
