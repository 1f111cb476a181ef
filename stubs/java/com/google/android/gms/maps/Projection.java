/*
 * Stand-in for Google Play services' Projection (play-services-maps; not served by any registry at the
 * version the app calls): turns points on the earth into pixels of the map view and back, with the
 * Web Mercator projection around the camera's target.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, float density, int width, int height) {
        this.worldSize = worldSize(zoom, density);
        this.centerX = x(target.longitude, worldSize);
        this.centerY = y(target.latitude, worldSize);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double sx = width / 2.0 + x(location.longitude, worldSize) - centerX;
        double sy = height / 2.0 + y(location.latitude, worldSize) - centerY;
        return new Point((int) Math.round(sx), (int) Math.round(sy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = centerX + point.x - width / 2.0;
        double wy = centerY + point.y - height / 2.0;
        return new LatLng(latitude(wy, worldSize), wx / worldSize * 360.0 - 180.0);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static double x(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    static double y(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static double latitude(double y, double worldSize) {
        double n = Math.PI * (1 - 2 * y / worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
