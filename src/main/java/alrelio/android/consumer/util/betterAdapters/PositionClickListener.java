package alrelio.android.consumer.util.betterAdapters;

import android.view.View;

/**
 * ClickListener bas sur la position.
 */
public interface PositionClickListener {

    /**
     * Like ItemClickListener, but also passes the adapter position of the clicked item.
     */
    void onItemClick(final View clickedView, final Object data, final int position);
}
