/*
 * Stand-in for Google Play services' Places (play-services-places; not served by any registry at the
 * version the app calls): the API tokens and the GeoDataApi and PlaceDetectionApi entry points.
 * They answer from Android's own services, which Robolectric lets a test or a run feed:
 * - getAutocompletePredictions: Geocoder.getFromLocationName for the typed text (limited to the
 *   filter's country and the bounds, when given);
 * - getPlaceById: the place a suggestion or detection made earlier in this process;
 * - getCurrentPlace: the newest last known location of LocationManager's enabled providers, named by
 *   Geocoder.getFromLocation.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Answers come from Android's Geocoder and LocationManager inside each PendingResult's compute.
 * Every Place made is cached in a process-wide map keyed by a name-based UUID, so ids are not
 * Google place ids and getPlaceById can only find places this process created.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_NETWORK_ERROR = 7;
    private static final int STATUS_ERROR = 13;
    private static final int MAX_RESULTS = 5;
    private static final long GEOCODE_TIMEOUT_SECONDS = 20;

    /** Places handed out in this process, by id, so getPlaceById can resolve them. */
    private static final Map<String, Place> KNOWN_PLACES = new ConcurrentHashMap<>();

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
                final String query, final LatLngBounds bounds, final AutocompleteFilter filter) {
            return new PendingResult<AutocompletePredictionBuffer>() {
                @Override
                protected AutocompletePredictionBuffer compute() {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    if (query == null || query.trim().isEmpty()) {
                        return new AutocompletePredictionBuffer(new Status(STATUS_SUCCESS), predictions);
                    }
                    List<Address> addresses;
                    try {
                        addresses = findByName(client.getContext(), query.trim(), MAX_RESULTS);
                    } catch (IOException e) {
                        return new AutocompletePredictionBuffer(
                                new Status(STATUS_NETWORK_ERROR, "Geocoder: " + e.getMessage()), predictions);
                    }
                    String country = filter == null ? null : filter.getCountry();
                    for (Address address : addresses) {
                        if (!TextUtils.isEmpty(country) && address.getCountryCode() != null
                                && !country.equalsIgnoreCase(address.getCountryCode())) {
                            continue;
                        }
                        if (!address.hasLatitude() || !address.hasLongitude()) {
                            continue;
                        }
                        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                        // Addresses outside the bounds are dropped, whereas the library only uses
                        // bounds to bias predictions.
                        if (bounds != null && !bounds.contains(latLng)) {
                            continue;
                        }
                        Place place = remember(address, latLng);
                        predictions.add(new AutocompletePrediction(place.getId(),
                                place.getAddress().toString(), query));
                    }
                    return new AutocompletePredictionBuffer(new Status(STATUS_SUCCESS), predictions);
                }
            };
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new PendingResult<PlaceBuffer>() {
                @Override
                protected PlaceBuffer compute() {
                    List<Place> places = new ArrayList<>();
                    for (String id : placeIds) {
                        // An unknown or null id fails the whole request with an error status and
                        // an empty buffer, even when the other ids are known; the library looks
                        // ids up on Google's servers instead.
                        Place place = id == null ? null : KNOWN_PLACES.get(id);
                        if (place == null) {
                            return new PlaceBuffer(new Status(STATUS_ERROR, "Unknown place id: " + id),
                                    Collections.<Place>emptyList());
                        }
                        places.add(place);
                    }
                    return new PlaceBuffer(new Status(STATUS_SUCCESS), places);
                }
            };
        }
    };

    public static final PlaceDetectionApi PlaceDetectionApi = new PlaceDetectionApi() {
        @Override
        public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(final GoogleApiClient client,
                PlaceFilter filter) {
            // The filter argument is ignored here, while the library narrows the returned places
            // by it.
            return new PendingResult<PlaceLikelihoodBuffer>() {
                @Override
                protected PlaceLikelihoodBuffer compute() {
                    List<PlaceLikelihood> likelihoods = new ArrayList<>();
                    Context context = client.getContext();
                    Location location;
                    try {
                        location = lastKnownLocation(context);
                    } catch (SecurityException e) {
                        return new PlaceLikelihoodBuffer(
                                new Status(STATUS_ERROR, "No location permission"), likelihoods);
                    }
                    if (location == null) {
                        return new PlaceLikelihoodBuffer(new Status(STATUS_SUCCESS), likelihoods);
                    }
                    LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                    List<Address> addresses;
                    try {
                        addresses = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(here.latitude, here.longitude, MAX_RESULTS);
                    } catch (IOException e) {
                        return new PlaceLikelihoodBuffer(
                                new Status(STATUS_NETWORK_ERROR, "Geocoder: " + e.getMessage()), likelihoods);
                    }
                    if (addresses == null || addresses.isEmpty()) {
                        // With no address found, a single nameless place with empty address text
                        // at the raw position gets likelihood 1.
                        likelihoods.add(new PlaceLikelihood(remember(null, here), 1f));
                    } else {
                        // Likelihoods are equal shares rather than the library's estimates: three
                        // addresses each get 1/3, about 0.333.
                        float share = 1f / addresses.size();
                        for (Address address : addresses) {
                            LatLng latLng = address.hasLatitude() && address.hasLongitude()
                                    ? new LatLng(address.getLatitude(), address.getLongitude()) : here;
                            likelihoods.add(new PlaceLikelihood(remember(address, latLng), share));
                        }
                    }
                    return new PlaceLikelihoodBuffer(new Status(STATUS_SUCCESS), likelihoods);
                }
            };
        }
    };

    private Places() {
    }

    private static List<Address> findByName(Context context, String name, int max) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (Build.VERSION.SDK_INT < 33) {
            List<Address> found = geocoder.getFromLocationName(name, max);
            return found == null ? Collections.<Address>emptyList() : found;
        }
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (addresses != null) {
                    found.addAll(addresses);
                }
                done.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "failed" : errorMessage;
                done.countDown();
            }
        });
        try {
            if (!done.await(GEOCODE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted");
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return found;
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Makes the place for an address (or a bare position) and keeps it for getPlaceById. */
    private static Place remember(Address address, LatLng latLng) {
        String text = address == null ? "" : addressText(address);
        String name = address == null ? "" : firstNonEmpty(address.getFeatureName(), address.getLocality(), text);
        // The same address text and coordinates always give the same name-based UUID, so repeated
        // lookups overwrite one cache entry instead of adding new ones.
        String id = UUID.nameUUIDFromBytes((text + "|" + latLng.latitude + "|" + latLng.longitude)
                .getBytes(Charset.forName("UTF-8"))).toString();
        Place place = new Place(id, name, text, latLng);
        KNOWN_PLACES.put(id, place);
        return place;
    }

    private static String addressText(Address address) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            if (!TextUtils.isEmpty(line)) {
                parts.add(line);
            }
        }
        if (parts.isEmpty()) {
            for (String part : new String[]{address.getFeatureName(), address.getThoroughfare(),
                    address.getSubLocality(), address.getLocality(), address.getAdminArea(),
                    address.getPostalCode(), address.getCountryName()}) {
                if (!TextUtils.isEmpty(part) && !parts.contains(part)) {
                    parts.add(part);
                }
            }
        }
        String postalCode = address.getPostalCode();
        String text = TextUtils.join(", ", parts);
        if (!TextUtils.isEmpty(postalCode) && !text.contains(postalCode)) {
            text = text.isEmpty() ? postalCode : text + " " + postalCode;
        }
        return text;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
