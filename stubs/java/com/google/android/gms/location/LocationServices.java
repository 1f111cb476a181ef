/*
 * Stand-in for Google Play services' LocationServices (play-services-location; not served by any
 * registry at the version the app calls): the location API token and SettingsApi. The settings check
 * asks Android's own LocationManager: it succeeds when the GPS or network provider is enabled, and
 * otherwise needs a resolution, which opens the phone's location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                final LocationSettingsRequest request) {
            return new PendingResult<LocationSettingsResult>() {
                @Override
                protected LocationSettingsResult compute() {
                    Context context = client.getContext();
                    if (isLocationOn(context)) {
                        return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS));
                    }
                    Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    PendingIntent resolution = PendingIntent.getActivity(context, 0, settings,
                            PendingIntent.FLAG_IMMUTABLE);
                    return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                            "Location is turned off", resolution));
                }
            };
        }
    };

    private LocationServices() {
    }

    static boolean isLocationOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
