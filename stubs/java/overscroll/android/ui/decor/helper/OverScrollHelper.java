/*
 * Stand-in for OverScrollHelper (overscroll.android.ui.decor.helper; a renamed form of the overscroll
 * decorator, not served by any registry). It puts the bounce effect of the overscroll decorator (see
 * me.everything.android.ui.overscroll.OverScrollDecoratorHelper) on a scroll view or a list.
 */
package overscroll.android.ui.decor.helper;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class OverScrollHelper {

    private OverScrollHelper() {
    }

    public static void decorateScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /** orientation 0 is vertical, 1 horizontal. */
    public static void decorateRecyclerView(RecyclerView recyclerView, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation);
    }
}
