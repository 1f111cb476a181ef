/*
 * Stand-in for Google-Directions-Android's AbstractRouting (com.directions.route; not served by any
 * registry). There is no directions server here: execute() joins the waypoints with straight segments
 * (great-circle distance between them) into one route. onRoutingStart is called at once; the result
 * (onRoutingSuccess, or onRoutingFailure with fewer than two waypoints) comes on the main thread
 * after execute() returns, as the real one's background task delivers it.
 */
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRouting {

    public enum TravelMode {
        DRIVING
    }

    private static final double EARTH_RADIUS_M = 6371008.8;

    private final List<RoutingListener> listeners;
    private final List<LatLng> waypoints;

    AbstractRouting(List<RoutingListener> listeners, List<LatLng> waypoints) {
        this.listeners = new ArrayList<>(listeners);
        this.waypoints = new ArrayList<>(waypoints);
    }

    public void execute() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingStart();
        }
        final Route route;
        final RouteException failure;
        if (waypoints.size() < 2) {
            route = null;
            failure = new RouteException("A route needs at least two waypoints");
        } else {
            double metres = 0;
            for (int i = 1; i < waypoints.size(); i++) {
                metres += distance(waypoints.get(i - 1), waypoints.get(i));
            }
            route = new Route(waypoints, (int) Math.round(metres));
            failure = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RoutingListener listener : listeners) {
                    if (route != null) {
                        ArrayList<Route> routes = new ArrayList<>();
                        routes.add(route);
                        listener.onRoutingSuccess(routes, 0);
                    } else {
                        listener.onRoutingFailure(failure);
                    }
                }
            }
        });
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
