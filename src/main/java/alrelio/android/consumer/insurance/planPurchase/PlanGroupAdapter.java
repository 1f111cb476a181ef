/*
 * Shows a list of plan groups in a RecyclerView, one row per group. Every row uses the same group
 * layout and holder, whatever the view type. Binding hands the group at that position to the
 * holder. The adapter keeps the caller's list reference, so the caller must notify the adapter
 * after changing that list.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.holders.GroupVH;
import alrelio.android.consumer.insurance.models.PlanGroup;

public class PlanGroupAdapter extends RecyclerView.Adapter {
  ArrayList<PlanGroup> groups;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return createGroupViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createGroupViewHolder returns a GroupVH for every view type.
    bindGroupViewHolder((GroupVH) holder, position);
  }

  public PlanGroupAdapter(ArrayList<PlanGroup> groups){
    this.groups = groups;
  }
  public GroupVH createGroupViewHolder(
      ViewGroup parent, int type) {
    // The view type is ignored, so every row inflates item_plan_group.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_group,
        parent, false);
    return new GroupVH(view, null);
  }

  public void bindGroupViewHolder(GroupVH holder, int position) {
    holder.bindGroup(groups.get(position));
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

}
