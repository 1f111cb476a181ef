/*
 * Stand-in for Google-Directions-Android's Route (com.directions.route; not served by any registry):
 * a route's points, in order, and its length in metres.
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Route {

    private final List<LatLng> points;
    private final int distanceValue;

    Route(List<LatLng> points, int distanceValue) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
        this.distanceValue = distanceValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** The length of the route in metres. */
    public int getDistanceValue() {
        return distanceValue;
    }

    @Override
    public String toString() {
        return "Route{points=" + points.size() + ", distance=" + distanceValue + " m}";
    }
}
