/*
 * Wires the fragment's plan list view from the inflated layout and clears it again on unbind. The
 * lookup is required, so a missing or wrongly typed view fails at binding time.
 */
package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanSelectionFragment_ViewBinding implements Unbinder {
  private PlanSelectionFragment target;

  public PlanSelectionFragment_ViewBinding(PlanSelectionFragment target, View source) {
    this.target = target;

    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlanSelectionFragment target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlans = null;
  }
}
