/*
 * Shows a plain list of strings with one text row per item, used as the nested description list
 * inside an option row. Each holder binds its title view through ButterKnife when it is created,
 * and each bind sets that row's text from the list by position.
 */
package alrelio.android.consumer.service.ber;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.ViewHolder> {

  private Context context;
  private ArrayList<String> items;

  public AccessoriesAdapter(Context context, ArrayList<String> items) {
    this.context = context;
    // The list reference is held as passed in, so later changes to it show only after the adapter
    // is notified.
    this.items = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
            LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_accessories_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    String item = items.get(position);
    holder.tvItemTitle.setText(item);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvItemTitle) TextView tvItemTitle;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
