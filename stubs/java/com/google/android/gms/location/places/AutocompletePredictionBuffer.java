/*
 * Stand-in for Google Play services' AutocompletePredictionBuffer (play-services-places; not served by
 * any registry at the version the app calls): the answer of GeoDataApi.getAutocompletePredictions.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> {

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> items) {
        super(status, items);
    }
}
