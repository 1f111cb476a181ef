package alrelio.android.consumer.util.betterAdapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base view holder whose views are bound with ButterKnife.
 */

public abstract class BetterViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Binds the subclass's annotated view fields to itemView, so they are usable once construction
     * returns.
     */
    protected BetterViewHolder(final View itemView,
                               final ItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected BetterViewHolder(final View itemView,
                               final PositionClickListener positionClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The adapters' call, with the item, the list size and the item's position (home's
     * BindingAdapter calls bind and the plan and service adapters call onBindItem instead). It
     * hands the item to onBindItem and setItem, then to the subclass's own positioned form: bind,
     * or bindWithPosition. A subclass that calls super from one of those forms gets only the first
     * two, not its own form again.
     */
    public void bindItem(final T data, final int adapterPosition, final int viewType) {
        onBindItem(data);
        setItem(data);
        if (!handingOn) {
            handingOn = true;
            try {
                bind(data, adapterPosition, viewType);
                bindWithPosition(data, adapterPosition, viewType);
            } finally {
                handingOn = false;
            }
        }
    }

    /**
     * The item without position. By default it goes to bind(T).
     */
    public void onBindItem(T data) {
        bind(data);
    }

    /**
     * Set while bindItem hands an item to the subclass's positioned form.
     */
    private boolean handingOn;

    /**
     * The positioned form of most holders. By default it hands the item on without position, to
     * bindItem(T), bindWithoutPosition and bindMode.
     */
    public void bind(T data, int listSize, int position) {
        bindItem(data);
        bindWithoutPosition(data);
        bindMode(data);
    }

    /**
     * The positioned form of the FAQ and guide holders; the last argument is the position they
     * report on a click.
     */
    public void bindWithPosition(T data, int listSize, int position) {
    }

    /**
     * The forms without position. A holder overrides the ones it uses.
     */
    public void bindItem(T data) {
    }

    public void bind(T data) {
    }

    public void bindWithoutPosition(T data) {
    }

    public void bindMode(T data) {
    }

    /**
     * Keeps the item for the holder's clicks.
     */
    public void setItem(T data) {
    }
}
