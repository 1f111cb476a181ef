package alrelio.android.consumer.util.betterAdapters;

import android.view.View;

public interface ItemClickListener {

    /**
     * Receives the clicked view and its bound item. No position is passed.
     */
    void onItemClick2(final View view, final Object data);
}
