/*
 * Assigns PlanGroupVH's five view fields from views looked up by id in the card layout. On unbind
 * it nulls them, so the holder stops referencing those views.
 */
package alrelio.android.consumer.insurance.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanGroupVH_ViewBinding implements Unbinder {
  private PlanGroupVH target;

  public PlanGroupVH_ViewBinding(PlanGroupVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, and the
    // message names the field.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDescription = Utils.findRequiredViewAsType(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
    target.cbPlanSelect = Utils.findRequiredViewAsType(source, R.id.cbPlanSelect, "field 'cbPlanSelect'", CheckBox.class);
    target.llPlanHolder = Utils.findRequiredViewAsType(source, R.id.llPlanHolder, "field 'llPlanHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanGroupVH target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling an already released
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDescription = null;
    target.ivPlan = null;
    target.cbPlanSelect = null;
    target.llPlanHolder = null;
  }
}
