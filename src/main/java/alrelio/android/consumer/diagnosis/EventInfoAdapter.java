/*
 * Shows a list of EventInfo entries as name and value rows, each inflated from item_event_info.
 * There is one view type, so every holder is an InfoViewHolder and onBindViewHolder casts without
 * checking.
 */
package alrelio.android.consumer.diagnosis;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.diagnosis.models.events.EventInfo;

public class EventInfoAdapter extends RecyclerView.Adapter {
  /**
   * Stored as given, not copied. The item count and each row read it directly, so changes to the
   * caller's list appear once the adapter is notified.
   */
  private ArrayList<EventInfo> infos;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    InfoViewHolder holder = createInfoViewHolder(parent, viewType);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindInfo((InfoViewHolder) holder, position);
  }

  public EventInfoAdapter(ArrayList<EventInfo> infos) {
    this.infos = infos;
  }

  class InfoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvInfoName) TextView tvInfoName;
    @BindView(R.id.tvInfoValue) TextView tvInfoValue;

    InfoViewHolder(View itemView) {
      super(itemView);

      // Binding in the constructor fills tvInfoName and tvInfoValue once per inflated row, and
      // recycled holders keep them.
      ButterKnife.bind(this, itemView);
    }
  }

  public InfoViewHolder createInfoViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_event_info, parent, false);

    return new InfoViewHolder(v);
  }

  public void bindInfo(InfoViewHolder holder, int position) {
    // The position must be within infos. RecyclerView only asks for positions below
    // getItemCount().
    EventInfo info = infos.get(position);

    holder.tvInfoName.setText(info.getName());
    holder.tvInfoValue.setText(info.getValue());
  }

  @Override
  public int getItemCount() {
    return this.infos.size();
  }
}
