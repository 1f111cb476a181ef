/*
 * Binds and releases the two views of one duration row for PlansAdapter.PlanViewHolder: the
 * constructor fetches them by id as required views of the given types, and unbind nulls them.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlansAdapter$PlanViewHolder_ViewBinding implements Unbinder {
  private PlansAdapter.PlanViewHolder target;

  public PlansAdapter$PlanViewHolder_ViewBinding(PlansAdapter.PlanViewHolder target, View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.llPlanValidity = Utils.findRequiredViewAsType(source, R.id.llPlanValidity, "field 'llPlanValidity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlansAdapter.PlanViewHolder target = this.target;
    // The holder reference is dropped first, so a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.llPlanValidity = null;
  }
}
