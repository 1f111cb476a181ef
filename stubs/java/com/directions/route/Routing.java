/*
 * Stand-in for Google-Directions-Android's Routing and its Builder (com.directions.route; not served by
 * any registry): the route request the app builds (travel mode, listener, waypoints).
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The builder only gathers the travel mode, non-null listeners and waypoints (each waypoints call
 * replaces the last set) and hands listeners and waypoints to AbstractRouting.
 */
public class Routing extends AbstractRouting {

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private final List<RoutingListener> listeners = new ArrayList<>();
        private final List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints.clear();
            waypoints.addAll(Arrays.asList(points));
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }

    private final TravelMode travelMode;

    private Routing(Builder builder) {
        super(builder.listeners, builder.waypoints);
        this.travelMode = builder.travelMode;
    }
}
