/*
 * Stand-in for Google Play services' LocationRequest (play-services-location; not served by any
 * registry at the version the app calls). Written from the app's calls: create(), setPriority,
 * setInterval, setFastestInterval and PRIORITY_HIGH_ACCURACY.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;
    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + ", interval=" + interval
                + ", fastestInterval=" + fastestInterval + "}";
    }
}
