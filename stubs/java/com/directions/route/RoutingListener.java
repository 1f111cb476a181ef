/*
 * Stand-in for Google-Directions-Android's RoutingListener (com.directions.route; not served by any
 * registry).
 */
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {

    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}
