package alrelio.android.consumer.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull to refresh that starts only on a downward drag. A drag that goes more sideways than down
 * is left to the child, so banners and carousels inside still swipe.
 */
public class VerticalSwipeRefresh extends SwipeRefreshLayout {

    private final SidewaysDrag drag;

    public VerticalSwipeRefresh(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        drag = new SidewaysDrag(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !drag.isSideways(event) && super.onInterceptTouchEvent(event);
    }
}
