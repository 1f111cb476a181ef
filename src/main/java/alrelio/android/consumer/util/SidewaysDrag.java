package alrelio.android.consumer.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows one touch gesture and tells, from the first move past the touch slop, whether it goes
 * more sideways than up or down. The vertical scroll containers leave such drags to their children.
 */
class SidewaysDrag {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    SidewaysDrag(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    boolean isSideways(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - startX);
                float dy = Math.abs(event.getY() - startY);
                if (dx > touchSlop && dx > dy) {
                    sideways = true;
                }
                break;
            default:
                break;
        }
        return sideways;
    }
}
