/*
 * Renders the options as rows with a heading, a description, an optional arrow and an optional
 * nested string list, and reports row taps to one listener by position. The activity stores the
 * chosen position back through setSelectedPosition and reads the option through getSelectedOption.
 * Selection lives only in selectedPosition.
 */
package alrelio.android.consumer.service.ber;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.ber.BEROption;

public class BERAdapter extends RecyclerView.Adapter<BERAdapter.ViewHolder> {

  private Context context;
  private ArrayList<BEROption> options;
  /**
   * -1 means nothing is chosen, and getSelectedOption returns null for it.
   */
  private int selectedPosition = -1;
  private int serviceTypeId;

  private OnOptionClickListener listener;

  public BERAdapter(Context context, ArrayList<BEROption> options, int serviceTypeId) {
    this.context = context;
    this.options = options;
    this.serviceTypeId = serviceTypeId;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_ber_option, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    BEROption option = options.get(position);
    holder.tvBEROptionTitle.setText(option.getSectionHeading());
    holder.tvBEROptionDescription.setText(option.getSectionDescription());

    // isButton only toggles the arrow icon; the row is clickable either way.
    if (option.isButton()) {
      holder.ivProceedOption.setVisibility(View.VISIBLE);
    } else {
      holder.ivProceedOption.setVisibility(View.GONE);
    }

    // A fresh nested adapter is made on every bind, so a recycled row always shows the current
    // option's list.
    if (option.isShowDescriptionList()) {

      LinearLayoutManager optionListLayoutManager = new LinearLayoutManager(context);
      AccessoriesAdapter accessoriesAdapter = new AccessoriesAdapter(context,
          option.getDescriptionListDetails());
      holder.rvOptionLists.setLayoutManager(optionListLayoutManager);
      holder.rvOptionLists.setAdapter(accessoriesAdapter);
      holder.rvOptionLists.setVisibility(View.VISIBLE);

    } else {
      holder.rvOptionLists.setVisibility(View.GONE);
    }

    // The listener field is read at click time, so a listener set after binding still gets taps;
    // the position passed is the one this row was bound at.
    holder.rlBEROption.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onOptionClick(holder.rlBEROption, position);
        }
      }
    });

    // Only the last row hides its divider: with 3 options, position 2 equals 3 - 1 and hides it,
    // while positions 0 and 1 show it. Both branches set visibility because holders are reused.
    if(position == options.size() -1){
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // Rebinds every row after the change.
    notifyDataSetChanged();
  }

  public BEROption getSelectedOption() {
    // Precondition: the stored position must be -1 or a valid index into options.
    return (selectedPosition == -1) ? null : options.get(selectedPosition);
  }

  public void setOnOptionClickListener(OnOptionClickListener listener) {
    this.listener = listener;
  }

  public interface OnOptionClickListener {
    void onOptionClick(View view, int position);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.llOption) LinearLayout llOption;
    @BindView(R.id.tvOptionTitle) TextView tvBEROptionTitle;
    @BindView(R.id.tvOptionDescription) TextView tvBEROptionDescription;
    @BindView(R.id.rvOptionLists) RecyclerView rvOptionLists;
    @BindView(R.id.rlOption) RelativeLayout rlBEROption;
    @BindView(R.id.ivProceedOption) ImageView ivProceedOption;
    @BindView(R.id.vBEROptionDivider) View divider;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
