/*
 * Stand-in for Google Play services' Api (play-services-base; not served by any registry at the version
 * the app calls): the token for one API (location, places) handed to GoogleApiClient.Builder.addApi.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
