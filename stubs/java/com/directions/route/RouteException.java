/*
 * Stand-in for Google-Directions-Android's RouteException (com.directions.route; not served by any
 * registry): why a route could not be made.
 */
package com.directions.route;

public class RouteException extends Exception {

    private static final long serialVersionUID = 1L;

    public RouteException(String message) {
        super(message);
    }
}
