/*
 * Draws the picture through three matrices: baseMatrix fits the drawable into the padded view,
 * zoomMatrix gathers the user's pinches, drags and double taps, and drawMatrix, their product, is
 * what setImageMatrix receives. Each touch event goes to a ScaleGestureDetector and a
 * GestureDetector, whose callbacks change zoom and zoomMatrix and then call applyMatrix, which
 * pulls the picture back into place. A new picture or a new view size calls fitImage, which
 * rebuilds baseMatrix and drops any zoom.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers (up to four times), moved with one
 * finger while zoomed, and toggled between fit and double size with a double tap. The picture
 * starts fitted in the view and centred.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scale of zoomMatrix over the fitted picture; onScale keeps it between 1 and MAX_ZOOM, and
     * only onDoubleTap and resetZoom set it directly.
     */
    private float zoom = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The pinch factor is clamped through the new zoom: at zoom 3.5 a factor of 1.5
                // would give 5.25, which becomes 4.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                // The matrix must scale by the clamped ratio, 4 / 3.5 ≈ 1.14 in that example, or
                // zoom and zoomMatrix would disagree.
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot between the fingers still, before
                // applyMatrix corrects the edges.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size a drag moves nothing, but it is still consumed.
                if (zoom > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Since zoom never falls below 1, this toggles: any zoom resets, and the fitted
                // picture doubles about the tapped point.
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoom = DOUBLE_TAP_ZOOM;
                    zoomMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap wait has passed, so a click comes a moment after
                // the tap.
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true below keeps the rest of the gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // At the fitted size the parent may still take drags, so a scrolling screen scrolls.
        if (zoom > 1f && getParent() != null) {
            // While zoomed, drags move the picture rather than the screen around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a picture before this class's fields exist.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (baseMatrix != null) {
            fitImage();
        }
    }

    /**
     * Back to the fitted picture.
     */
    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout these are 0 or less, baseMatrix stays identity, and onSizeChanged fits the
        // picture again later.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 1000×500 picture in a 500×500 view is scaled by 0.5
            // to 500×250 and moved down 125.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        // A new picture or size starts from the fitted view, whatever the zoom was.
        resetZoom();
    }

    /**
     * Keeps the zoomed picture covering the view where it is large enough, and centred where it
     * is not.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's zoom after the fit, so zoomMatrix works in view
        // coordinates.
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred: 400 wide at left 30 in 500 gives dx =
            // 50 − 30 = 20, so it sits at 50.
            if (bounds.width() <= width) {
                dx = (width - bounds.width()) / 2 - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < width) {
                dx = width - bounds.right;
            }
            if (bounds.height() <= height) {
                dy = (height - bounds.height()) / 2 - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < height) {
                dy = height - bounds.bottom;
            }
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
