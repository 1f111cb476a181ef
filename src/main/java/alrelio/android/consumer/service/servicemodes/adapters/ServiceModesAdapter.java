/*
 * Feeds a list of service modes into a RecyclerView, with one ServiceModesVH per row. Each holder
 * gets the shared location count and click listener. Binding passes the mode, the list size and
 * the row index to renderMode.
 */
package alrelio.android.consumer.service.servicemodes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.serviceMode.ServiceMode;
import alrelio.android.consumer.service.servicemodes.holders.ServiceModesVH;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class ServiceModesAdapter extends RecyclerView.Adapter {

  private ArrayList<ServiceMode> modes;
  private PositionClickListener listener;
  /**
   * Count of nearby locations, handed unchanged to every holder; ServiceModesVH shows it only for
   * certain modes.
   */
  private int locations;

  public ServiceModesAdapter(ArrayList<ServiceMode> modes, int locations, PositionClickListener listener) {
    this.modes = modes;
    this.listener = listener;
    this.locations = locations;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public ServiceModesVH inflateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_mode, null);
    return new ServiceModesVH(itemView, locations, listener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only produces ServiceModesVH.
    bindMode((ServiceModesVH) holder, position);
  }

  public void bindMode(ServiceModesVH holder, int position) {
    holder.renderMode(modes.get(position), modes.size(), position);
  }

  @Override
  public int getItemCount() {
    return modes.size();
  }
}
