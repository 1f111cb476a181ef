/*
 * Stand-in for Google Play services' MapView (play-services-maps; not served by any registry at the
 * version the app calls; the served maps 17 needs AndroidX). A plain view, usable from XML layouts,
 * that holds one GoogleMap, hands it to getMapAsync's callback on the main thread, and draws what the
 * app put on it: lines, and markers with their icon and title, on a plain background (no map tiles).
 * Dragging moves the camera; a tap goes to the map's marker or map click listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * A plain FrameLayout that draws the GoogleMap's lines and markers itself. Unlike the library
 * view, it ignores savedInstanceState, and its lifecycle methods other than onCreate and onDestroy
 * do nothing. Only drags and single taps are handled, so there is no pinch or double-tap zoom.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFE9E5DC;
    private static final int DEFAULT_PIN = 0xFFD32F2F;

    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onSizeKnown();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines()) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            path.reset();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers()) {
            Rect bounds = markerBounds(projection, marker);
            Drawable icon = icon(marker);
            if (icon != null) {
                icon.setBounds(bounds);
                icon.draw(canvas);
            } else {
                // Without an icon resource, a plain red circle stands in for the library's default
                // marker pin.
                paint.setColor(DEFAULT_PIN);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
            }
            // Titles are drawn beneath every marker at all times, whereas the library shows a
            // title only in the info window of a tapped marker.
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), bounds.exactCenterX(), bounds.bottom + textPaint.getTextSize(),
                        textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
                    map.onTap(markerAt(point), point);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The topmost (latest added) marker drawn under the point, or null. */
    private Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markerBounds(projection, markers.get(i)).contains(point.x, point.y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    /** Where a marker is drawn: its icon (or a 24dp pin) standing on its position. */
    private Rect markerBounds(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Drawable icon = icon(marker);
        int fallback = Math.round(24 * getResources().getDisplayMetrics().density);
        int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
        int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    private Drawable icon(Marker marker) {
        if (marker.getIcon() == null || marker.getIcon().getResourceId() == 0) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
