/*
 * Shows a mixed list of plan rows in a RecyclerView. Each item's view type is the layout resource
 * id that the ViewHolderFactory chooses for it. Creating a row inflates that layout and asks the
 * factory for the matching holder. Binding hands the item to the holder. updateItems diffs the
 * current list against a new one and dispatches the changes before switching to the new list.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alrelio.android.consumer.insurance.models.PlanItem;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class PlanItemAdapter extends RecyclerView.Adapter {
    private ArrayList<? extends ListItem> items;
    private ViewHolderFactory viewHolderFactory;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only if the factory returns a BetterViewHolder for every layout id that
        // getItemViewType can yield.
        bindItemViewHolder((BetterViewHolder) holder, position);
    }

    public PlanItemAdapter(ArrayList<? extends ListItem> items, ViewHolderFactory viewHolderFactory) {
        this.items = items;
        this.viewHolderFactory = viewHolderFactory;
    }

    // The view type is the layout resource id to inflate
    public BetterViewHolder createItemViewHolder(
            ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(type,
                parent, false);
        BetterViewHolder betterViewHolder = viewHolderFactory.createViewHolder(view, type);
        return betterViewHolder;
    }

    public void bindItemViewHolder(BetterViewHolder holder, int position) {
        holder.onBindItem(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The item chooses its own layout through the factory, so adding a row model means adding
        // a factory getter and a createViewHolder case.
        return items.get(position).type(viewHolderFactory);
    }

    public ArrayList<? extends ListItem> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    /**
     * Swaps the list without notifying the RecyclerView; callers other than updateItems must
     * notify it themselves.
     */
    public void setItems(ArrayList<? extends ListItem> items) {
        this.items = items;
    }

    public void updateItems(ArrayList<? extends ListItem> newItems)
    {
        // The diff must be computed while the adapter still holds the old list.
        ItemDiffCallback itemDiffCallback = new ItemDiffCallback(items, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(itemDiffCallback);
        // Dispatching comes first and the swap follows at once on this thread, so when the
        // RecyclerView next lays out rows, getItemCount and binding already see newItems.
        diffResult.dispatchUpdatesTo(this);
        setItems(newItems);
    }

    class ItemDiffCallback extends DiffUtil.Callback {
        ArrayList<? extends ListItem> oldItems;
        ArrayList<? extends ListItem> newItems;

        public ItemDiffCallback(ArrayList<? extends ListItem> oldItems, ArrayList<? extends ListItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Every item in both lists must be a PlanItem, or this cast throws.
            PlanItem oldItem = (PlanItem) oldItems.get(oldItemPosition);
            PlanItem newItem = (PlanItem) newItems.get(newItemPosition);
            return oldItem.getID() == newItem.getID();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PlanItem oldItem = (PlanItem) oldItems.get(oldItemPosition);
            PlanItem newItem = (PlanItem) newItems.get(newItemPosition);
            // Only selection status is compared, so a row whose other fields changed but whose
            // status did not is not rebound.
            return oldItem.getSelectionStatus() == newItem.getSelectionStatus();
        }
    }

}
