/*
 * Finds the rvSelectPlan RecyclerView in the source view and assigns it to the fragment's field,
 * failing if the id is absent. unbind clears that field and drops the target first, so a second
 * unbind throws IllegalStateException.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectPlanFragment_ViewBinding implements Unbinder {
  private SelectPlanFragment target;

  public SelectPlanFragment_ViewBinding(SelectPlanFragment target, View source) {
    this.target = target;

    target.rvSelectPlan = Utils.findRequiredViewAsType(source, R.id.rvSelectPlan, "field 'rvSelectPlan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectPlan = null;
  }
}
