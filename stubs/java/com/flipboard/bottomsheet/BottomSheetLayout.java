/*
 * Stand-in for flipboard bottomsheet's BottomSheetLayout (com.flipboard:bottomsheet-core; not served by
 * any registry at the version the app calls). A FrameLayout, usable from XML layouts, whose own
 * children are the screen's content. showWithSheetView lays a dimmed cover over the content and the
 * sheet view at the bottom on top of it; tapping the cover or dismissSheet() takes both away and calls
 * the dismissed listeners. A sheet shown while another is showing replaces it.
 * States: HIDDEN (no sheet); PEEKED when a peek height smaller than the sheet was set (the sheet is
 * pushed down so that only that much shows, and a tap on its blank area expands it); otherwise
 * EXPANDED. State changes go to the state listeners. There is no animation: every change happens at
 * once.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private static final int DIM_COLOR = 0x99000000;

    private final List<OnSheetDismissedListener> dismissedListeners = new CopyOnWriteArrayList<>();
    private final List<OnSheetStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final View dimView;
    private View sheetView;
    private State state = State.HIDDEN;
    private float peekSheetTranslation;
    /** Guards against a dismissed listener that dismisses again from inside the dispatch. */
    private boolean dispatchingDismissal;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimView = new View(context);
        dimView.setBackgroundColor(DIM_COLOR);
        dimView.setClickable(true);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            removeSheetViews();
        }
        this.sheetView = sheetView;
        ViewGroup.LayoutParams given = sheetView.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (given == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (given instanceof ViewGroup.MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) given);
        } else {
            params = new FrameLayout.LayoutParams(given);
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        addView(dimView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(sheetView, params);
        // Taps on the sheet's own blank area stay on the sheet; while peeked, such a tap expands it.
        sheetView.setClickable(true);
        if (!sheetView.hasOnClickListeners()) {
            sheetView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == BottomSheetLayout.this.sheetView && state == State.PEEKED) {
                        setState(State.EXPANDED);
                        requestLayout();
                    }
                }
            });
        }
        setState(peekSheetTranslation > 0 ? State.PEEKED : State.EXPANDED);
        requestLayout();
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeSheetViews();
        sheetView = null;
        setState(State.HIDDEN);
        if (dispatchingDismissal) {
            return;
        }
        dispatchingDismissal = true;
        try {
            for (OnSheetDismissedListener listener : new ArrayList<>(dismissedListeners)) {
                listener.onDismissed(this);
            }
        } finally {
            dispatchingDismissal = false;
        }
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public State getState() {
        return state;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener != null) {
            dismissedListeners.add(listener);
        }
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.remove(listener);
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public void removeOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    /** How much of the sheet shows while it is peeked, in pixels. */
    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
        if (sheetView != null) {
            if (state == State.EXPANDED && peekSheetTranslation > 0) {
                setState(State.PEEKED);
            }
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sheetView == null) {
            return;
        }
        int height = sheetView.getHeight();
        if (state == State.PEEKED && height > 0 && height <= peekSheetTranslation) {
            sheetView.setTranslationY(0);
            setState(State.EXPANDED);
        } else if (state == State.PEEKED && height > 0) {
            sheetView.setTranslationY(height - peekSheetTranslation);
        } else {
            sheetView.setTranslationY(0);
        }
    }

    private void removeSheetViews() {
        removeView(dimView);
        if (sheetView != null) {
            removeView(sheetView);
            sheetView.setTranslationY(0);
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnSheetStateChangeListener listener : stateListeners) {
            listener.onSheetStateChanged(newState);
        }
    }
}
