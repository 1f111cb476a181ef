/*
 * Stand-in for HoloCircularProgressBar (com.pascalwelsch.holocircularprogressbar; not served by any
 * registry). A view, usable from XML layouts, that draws a ring: the progress (0..1) as an arc from the
 * top, clockwise, and a marker line at the marker progress. getProgress/setProgress also serve
 * ObjectAnimator's "progress" property.
 */
package com.pascalwelsch.holocircularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HoloCircularProgressBar extends View {

    private static final int FALLBACK_COLOR = 0xFF2196F3;
    private static final int RING_COLOR = 0x33000000;
    private static final int MARKER_COLOR = 0xFF000000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float markerProgress;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads no attributes of the library's own from XML. The progress colour comes from
     * the theme's colorAccent, with FALLBACK_COLOR if it has none, and the stroke width is a fixed
     * 6dp.
     */
    public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        progressPaint.setColor(a.getColor(0, FALLBACK_COLOR));
        a.recycle();
        for (Paint paint : new Paint[]{ringPaint, progressPaint, markerPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        ringPaint.setColor(RING_COLOR);
        markerPaint.setColor(MARKER_COLOR);
        markerPaint.setStrokeWidth(stroke / 2);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = clamp(markerProgress);
        invalidate();
    }

    private static float clamp(float value) {
        if (Float.isNaN(value)) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float left = getPaddingLeft() + (w - size) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        if (markerProgress > 0) {
            double angle = Math.toRadians(360 * markerProgress - 90);
            float r = oval.width() / 2f;
            float cx = oval.centerX();
            float cy = oval.centerY();
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            canvas.drawLine(cx + dx * (r - inset), cy + dy * (r - inset), cx + dx * (r + inset),
                    cy + dy * (r + inset), markerPaint);
        }
    }
}
