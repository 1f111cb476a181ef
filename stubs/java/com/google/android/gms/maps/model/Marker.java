/*
 * Stand-in for Google Play services' Marker (play-services-maps; not served by any registry at the
 * version the app calls): a marker the map holds and draws. Changing it redraws the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private boolean draggable;
    private final Runnable onChange;

    /** Made by GoogleMap.addMarker; onChange redraws the map that holds it. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (onChange != null) {
            onChange.run();
        }
    }

    /** The icon the map draws (null draws the default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public String toString() {
        return "Marker{title=" + title + ", position=" + position + ", icon=" + icon + "}";
    }
}
