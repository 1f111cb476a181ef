/*
 * Callback that receives a clicked view and a data item of type T.
 */
package alrelio.android.consumer.util.betterAdapters;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(final View view, final T data);
}
