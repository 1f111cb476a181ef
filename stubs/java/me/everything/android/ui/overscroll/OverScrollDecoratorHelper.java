/*
 * Stand-in for the overscroll decorator's OverScrollDecoratorHelper (me.everything:overscroll-decor;
 * not served by any registry at the version the app calls). It gives a list the bounce effect: a drag
 * past the start or end of the content moves the whole view a little (ever less, the further it is
 * dragged), and on release the view springs back.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Unlike the library, whose setUpOverScroll methods return the decorator object they attach, this
 * stub's methods return nothing.
 */
public final class OverScrollDecoratorHelper {

    private static final int ORIENTATION_VERTICAL = 0;
    private static final int ORIENTATION_HORIZONTAL = 1;
    /** The view moves this share of the finger's travel past the edge. */
    private static final float DRAG_RATIO = 1f / 3f;
    private static final long BOUNCE_BACK_MS = 200;

    private OverScrollDecoratorHelper() {
    }

    /** orientation 0 is vertical, 1 horizontal. */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Any orientation other than 1 gets vertical bounce in this stub, whereas the library
        // throws IllegalArgumentException for an orientation that is neither vertical nor
        // horizontal.
        recyclerView.setOnTouchListener(new BounceTouchListener(orientation == ORIENTATION_HORIZONTAL));
    }

    public static void setUpOverScroll(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new BounceTouchListener(false));
    }

    private static final class BounceTouchListener implements View.OnTouchListener {
        private final boolean horizontal;
        private float lastPosition;
        private float offset;
        private boolean tracking;

        BounceTouchListener(boolean horizontal) {
            this.horizontal = horizontal;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float position = horizontal ? event.getX() : event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastPosition = position;
                    tracking = true;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    if (!tracking) {
                        lastPosition = position;
                        tracking = true;
                        return false;
                    }
                    float delta = position - lastPosition;
                    lastPosition = position;
                    boolean atStart = !canScroll(view, -1);
                    boolean atEnd = !canScroll(view, 1);
                    boolean pullingPastStart = (offset > 0) || (atStart && delta > 0);
                    boolean pullingPastEnd = (offset < 0) || (atEnd && delta < 0);
                    if (!pullingPastStart && !pullingPastEnd) {
                        return false;
                    }
                    float next = offset + delta * DRAG_RATIO;
                    if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                        next = 0;
                    }
                    offset = next;
                    translate(view, offset);
                    return offset != 0;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (offset != 0) {
                        offset = 0;
                        if (horizontal) {
                            view.animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                        } else {
                            view.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                        }
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private boolean canScroll(View view, int direction) {
            return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
        }

        private void translate(View view, float value) {
            if (horizontal) {
                view.setTranslationX(value);
            } else {
                view.setTranslationY(value);
            }
        }
    }
}
