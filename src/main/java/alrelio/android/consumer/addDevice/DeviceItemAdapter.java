/*
 * Shows a mixed list of row items in a RecyclerView and uses each row's layout resource id as its
 * view type. getItemViewType asks the item for that id through the factory. onCreateViewHolder
 * inflates that layout and lets the factory wrap it in a matching holder. Binding then hands the
 * holder its item along with the list size and position.
 */
package alrelio.android.consumer.addDevice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class DeviceItemAdapter extends RecyclerView.Adapter {

  ArrayList<RowItem> items;
  RowFactory rowFactory;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((BetterViewHolder) holder, position);
  }

  public DeviceItemAdapter(ArrayList<RowItem> items, RowFactory rowFactory) {
    this.items = items;
    this.rowFactory = rowFactory;
  }

  // The view type is the layout resource of the row
  public BetterViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
    final View view =
        LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

    return rowFactory.createRowHolder(view, viewType);
  }

  public void bindViewHolder(BetterViewHolder holder, final int position) {
    holder.bindItem(items.get(position), items.size(), position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // The returned value must be a layout resource, since onCreateViewHolder passes it straight to
    // inflate.
    return items.get(position).type(rowFactory);
  }
}
