/*
 * Base RecyclerView view holder that binds the subclass's annotated view fields to the item view
 * as it is built. Subclasses put their display logic in onBindItem, which bindItem calls with the
 * item data alone.
 */
package alrelio.android.consumer.util.betterAdapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base view holder whose views are bound with ButterKnife.
 */

public abstract class BetterViewHolder<T> extends RecyclerView.ViewHolder {

    protected BetterViewHolder(final View itemView,
                               final ItemClickListener clickListener) {
        super(itemView);
        // Binding runs after super, so itemView is set, and before the subclass constructor body
        // continues.
        ButterKnife.bind(this, itemView);
    }

    protected BetterViewHolder(final View itemView,
                               final PositionClickListener positionClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(final T data, final int adapterPosition, final int viewType) {
        onBindItem(data);
    }

    public abstract void onBindItem(T data);
}
