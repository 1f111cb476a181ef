/*
 * Extends the design library's bottom sheet behavior so that a NullPointerException in its touch
 * handling does not crash the app: both touch callbacks call the superclass inside a try and
 * report the event as unhandled if it throws. The static getBehavior finds this subclass through a
 * view's CoordinatorLayout layout params.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class BottomSheetBehavior<V extends View> extends android.support.design.widget.BottomSheetBehavior<V> {

    /**
     * For creating the behavior in code; CoordinatorLayout uses the two-argument constructor when
     * the behavior is named in layout XML.
     */
    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Swallows NullPointerExceptions thrown by the superclass touch handling
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Starts false, so after an exception the event is not intercepted and the parent goes on
        // dispatching it to children.
        boolean isValid = false;
        try {
            isValid = super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException e) {

        }
        return isValid;
    }

    /**
     * Throws unless the view is a direct CoordinatorLayout child whose behavior is this subclass;
     * a view using the plain library class fails the second check.
     */
    public static <V extends View> BottomSheetBehavior<V> getBehavior(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException(
                    "The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params)
                .getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomSheetBehavior");
        }
        // Unchecked cast: the type parameter V is not verified at runtime.
        return (BottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // As in onInterceptTouchEvent, a NullPointerException from the superclass yields false.
        boolean b = false;

        try {
            b = super.onTouchEvent(parent, child, event);
        } catch (NullPointerException e) {

        }

        return b;
    }
}
