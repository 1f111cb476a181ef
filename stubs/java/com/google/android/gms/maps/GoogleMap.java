/*
 * Stand-in for Google Play services' GoogleMap (play-services-maps; not served by any registry at the
 * version the app calls). The map keeps in memory what the app puts on it (markers, lines, camera)
 * and its MapView draws them; a tap on a marker or on the map calls the app's click listeners.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    /** A bounds update that waits for the view to have a size. */
    private CameraUpdate pendingBounds;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Takes every marker and line off the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** The stand-in does not animate: the camera goes to the new position at once. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getResources().getDisplayMetrics().density,
                view.getWidth(), view.getHeight());
    }

    /** Stand-in only: the markers on the map, oldest first (for a run or a test to read). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only: the lines on the map, oldest first (for a run or a test to read). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                target = update.bounds.getCenter();
                pendingBounds = update;
            } else {
                fit(update.bounds, update.padding);
                pendingBounds = null;
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
            if (update.target != null || !Float.isNaN(update.zoom)) {
                pendingBounds = null;
            }
        }
        view.invalidate();
    }

    /** Called by the view when it gets its size. */
    void onSizeKnown() {
        if (pendingBounds != null) {
            CameraUpdate update = pendingBounds;
            pendingBounds = null;
            fit(update.bounds, update.padding);
        }
    }

    private void fit(LatLngBounds bounds, int padding) {
        float density = view.getResources().getDisplayMetrics().density;
        double world0 = Projection.worldSize(0, density);
        double west = Projection.x(bounds.southwest.longitude, world0);
        double east = Projection.x(bounds.northeast.longitude, world0);
        double north = Projection.y(bounds.northeast.latitude, world0);
        double south = Projection.y(bounds.southwest.latitude, world0);
        double centerX = (west + east) / 2.0;
        double centerY = (north + south) / 2.0;
        target = new LatLng(Projection.latitude(centerY, world0), centerX / world0 * 360.0 - 180.0);
        double availableWidth = Math.max(1, view.getWidth() - 2 * padding);
        double availableHeight = Math.max(1, view.getHeight() - 2 * padding);
        double spanX = east - west;
        double spanY = south - north;
        if (spanX <= 0 && spanY <= 0) {
            zoom = MAX_ZOOM;
            return;
        }
        double scale = Math.min(spanX > 0 ? availableWidth / spanX : Double.MAX_VALUE,
                spanY > 0 ? availableHeight / spanY : Double.MAX_VALUE);
        zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
    }

    private static float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }

    void panBy(float dx, float dy) {
        Projection projection = getProjection();
        target = projection.fromScreenLocation(new Point(
                Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy)));
        pendingBounds = null;
        view.invalidate();
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** A tap on a marker goes to the marker listener (by default the camera centres on it); else to the map listener. */
    void onTap(Marker marker, Point point) {
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                target = marker.getPosition();
                view.invalidate();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }
}
