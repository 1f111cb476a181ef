package alrelio.android.consumer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes a drag only when it goes more up or down than sideways, so sideways
 * drags reach the lists and the map inside it.
 */
public class VerticalScrollView extends ScrollView {

    private final SidewaysDrag drag;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drag = new SidewaysDrag(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !drag.isSideways(event) && super.onInterceptTouchEvent(event);
    }
}
