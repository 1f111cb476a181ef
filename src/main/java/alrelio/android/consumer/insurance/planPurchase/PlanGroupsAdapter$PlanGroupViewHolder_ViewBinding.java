/*
 * Wires the views of one plan-group row into the fields of a
 * PlanGroupsAdapter.PlanGroupViewHolder, and later releases them. The constructor looks up each of
 * the seven views by id in the row's view and stores it on the holder. unbind clears those fields
 * and the stored holder, so it can run once per binding.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanGroupsAdapter$PlanGroupViewHolder_ViewBinding implements Unbinder {
  private PlanGroupsAdapter.PlanGroupViewHolder target;

  /**
   * Every lookup is required and type-checked. A row layout that lacks one of these ids, or holds
   * a different view class, fails here instead of leaving a null field.
   */
  public PlanGroupsAdapter$PlanGroupViewHolder_ViewBinding(
      PlanGroupsAdapter.PlanGroupViewHolder target, View source) {
    this.target = target;

    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDescription = Utils.findRequiredViewAsType(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.cbPlanSelect = Utils.findRequiredViewAsType(source, R.id.cbPlanSelect, "field 'cbPlanSelect'", CheckBox.class);
    target.llKnowMore = Utils.findRequiredViewAsType(source, R.id.llKnowMore, "field 'llKnowMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanGroupsAdapter.PlanGroupViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDescription = null;
    target.ivPlan = null;
    target.rvPlans = null;
    target.tvPlanPrice = null;
    target.cbPlanSelect = null;
    target.llKnowMore = null;
  }
}
