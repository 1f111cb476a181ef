/*
 * Lists damage types for an AdapterView and tracks a single selected position. Each row sets its
 * text from the damage's display text, marks its text view selected only when it matches the
 * tracked position, and gets side margins chosen by position modulo 3. Tapping a row tells the
 * listener, records that position and redraws every row so the selection moves. getSelectedDamage
 * then returns the chosen damage, or the first one when nothing has been picked.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.claimFulfilment.DamageResponse;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class DamageAdapter extends BaseAdapter {


  private ArrayList<DamageResponse> damages;
  /**
   * -1 means no row has been tapped or set; setSelectedPosition stores any value without checking
   * it against the list size.
   */
  private int selectedPosition = -1;
  private PositionClickListener listener;

  public DamageAdapter(ArrayList<DamageResponse> damages, PositionClickListener listener) {
    this.damages = damages;
    this.listener = listener;
  }


  @Override
  public int getCount() {
    return damages.size();
  }

  @Override
  public Object getItem(int position) {
    return damages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final DamageResponse response = damages.get(position);

    ViewHolder holder;

    // Recycled rows reuse the holder kept in the view's tag; fresh rows inflate the layout and
    // store their new holder there.
    if (convertView != null)
      holder = (ViewHolder) convertView.getTag();
    else {

      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_damage_type, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    // The selected flag is written on every bind so a recycled view never keeps the state of the
    // row it showed before.
    if (position == selectedPosition) {

      holder.tvDamage.setSelected(true);
    } else
      holder.tvDamage.setSelected(false);

    /**
     * First, we type cast because we have only declared LayoutParams at first
     * That returns base class. then we type cast it into Linear Layout Params
     */
    LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) holder.tvDamage.getLayoutParams();

    // Remainder 0 gets 5 px on the right, 1 gets 5 px on both sides, 2 gets 5 px on the left; e.g.
    // position 4 leaves remainder 1, so 5 px left and right.
    if (position % 3 == 1) {
      textViewLayoutParams.setMargins(5, 0, 5, 0);
    } else if (position % 3 == 2) {
      textViewLayoutParams.setMargins(5, 0, 0, 0);
    } else
      textViewLayoutParams.setMargins(0, 0, 5, 0);

    holder.tvDamage.setLayoutParams(textViewLayoutParams);


    // A new listener is attached on each bind and captures this row's position, so a recycled view
    // reports the row it currently shows.
    holder.tvDamage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (listener != null)
          listener.onItemClick(v, damages.get(position), position);
        // Selection is recorded even when no listener is set, and notifyDataSetChanged rebinds all
        // rows to move the selected flag.
        selectedPosition = position;
        notifyDataSetChanged();

      }
    });

    holder.tvDamage.setText(response.getDisplayText());

    return convertView;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public DamageResponse getSelectedDamage() {

    // With no selection the first damage is returned, so an empty list throws
    // IndexOutOfBoundsException here.
    return selectedPosition == -1 ? damages.get(0) : damages.get(selectedPosition);

  }


  static class ViewHolder {

    @BindView(R.id.llDamage)
    LinearLayout llDamage;
    @BindView(R.id.tvDamage)
    TextView tvDamage;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
