/*
 * Feeds a RecyclerView from a list of track items, using each item's layout id as its view type.
 * getItemViewType asks the item for that id through the holder factory. onCreateViewHolder
 * inflates that layout and lets the factory wrap it in a holder. onBindViewHolder then hands the
 * holder its item, the list size and the position.
 */
package alrelio.android.consumer.service.track.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class TrackAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so the adapter reads later changes made to the caller's list.
     */
    private final List<TrackItem> items;
    private final TrackHolderFactory.HolderFactory holderFactory;

    public TrackAdapter(List<TrackItem> items, TrackHolderFactory.HolderFactory holderFactory) {
        this.items = items;
        this.holderFactory = holderFactory;
    }

    public BetterViewHolder createTrackHolder(ViewGroup parent, int viewType) {
        // the view type is the layout resource to inflate
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return holderFactory.createHolder(view, viewType);
    }

    public void bindHolder(BetterViewHolder holder, int position) {
        holder.bindItem(items.get(position), items.size(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(holderFactory);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BetterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTrackHolder(parent, viewType);
    }
}
