/*
 * Shows a mixed list of device rows in a RecyclerView by double dispatch. Each item reports a view
 * type through the visitor, and that type is treated as a layout resource. The adapter inflates
 * it, the visitor builds the matching holder, and binding hands each item to its holder with the
 * list size and position. updateProduct replaces a ConsumerProduct in the caller's list by
 * ConsumerProductID and refreshes only that row.
 */
package alrelio.android.consumer.ownership.mydevices.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class DeviceListAdapter extends RecyclerView.Adapter {
    private final List<DeviceListItem> items;
    private final MyDevicesVisitor.ItemVisitor visitor;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, whose return type is
        // BetterViewHolder.
        bindViewHolder((BetterViewHolder) holder, position);
    }

    public DeviceListAdapter(List<DeviceListItem> items, MyDevicesVisitor.ItemVisitor visitor) {
        this.items = items;
        this.visitor = visitor;
    }

    // The view type is the layout resource to inflate
    public BetterViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return visitor.createHolder(view, viewType);
    }


    public void bindViewHolder(BetterViewHolder holder, int pos) {
        holder.bindItem(items.get(pos), items.size(), pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(visitor);
    }

    public void updateProduct(ConsumerProduct product) {
        if(items==null)
            return;

        int len = items.size();
        // Example: items [fixed row, product 5, product 7] and a product with ID 7 replace index 2
        // and refresh row 2 only; an ID not in the list changes nothing.
        for(int i=0;i<len;i++){
            DeviceListItem item = items.get(i);
            if(item==null || !(item instanceof ConsumerProduct))
                continue;
            // Only the first match is replaced, since the loop returns right after it.
            if(((ConsumerProduct) item).getConsumerProductID() == product.getConsumerProductID()){
                items.set(i,product);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
