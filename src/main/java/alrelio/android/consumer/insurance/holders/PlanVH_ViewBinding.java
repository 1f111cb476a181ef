/*
 * Assigns PlanVH's five view fields from views found by id in the tile layout, and nulls them
 * again on unbind.
 */
package alrelio.android.consumer.insurance.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanVH_ViewBinding implements Unbinder {
  private PlanVH target;

  public PlanVH_ViewBinding(PlanVH target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
    target.cbPlanSelect = Utils.findRequiredViewAsType(source, R.id.cbPlanSelect, "field 'cbPlanSelect'", CheckBox.class);
    target.rlPlanHolder = Utils.findRequiredViewAsType(source, R.id.rlPlanHolder, "field 'rlPlanHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlanVH target = this.target;
    // Reading and clearing target before nulling the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.tvPlanName = null;
    target.tvPlanPrice = null;
    target.ivPlan = null;
    target.cbPlanSelect = null;
    target.rlPlanHolder = null;
  }
}
