/*
 * Wires the three views of a plan row to the fields of a SelectPlanVH holder. The constructor
 * looks each id up in the row view, and the required lookup fails if a view is missing or has the
 * wrong type. unbind later clears the same fields.
 */
package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanSelectionAdapter$SelectPlanVH_ViewBinding implements Unbinder {
  private PlanSelectionAdapter.SelectPlanVH target;

  public PlanSelectionAdapter$SelectPlanVH_ViewBinding(PlanSelectionAdapter.SelectPlanVH target,
      View source) {
    // The target is kept so that unbind can reach the holder whose fields it filled.
    this.target = target;

    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDescription = Utils.findRequiredViewAsType(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
    target.rlPlanContainer = Utils.findRequiredViewAsType(source, R.id.rlPlanContainer, "field 'rlPlanContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlanSelectionAdapter.SelectPlanVH target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDescription = null;
    target.rlPlanContainer = null;
  }
}
