/*
 * Wires GroupVH's three view fields to views found by id in the row layout, and clears them again
 * on unbind.
 */
package alrelio.android.consumer.insurance.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class GroupVH_ViewBinding implements Unbinder {
  private GroupVH target;

  public GroupVH_ViewBinding(GroupVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails as soon as the binding is built.
    target.tvPlanGroup = Utils.findRequiredViewAsType(source, R.id.tvPlanGroup, "field 'tvPlanGroup'", TextView.class);
    target.llGroupHolder = Utils.findRequiredViewAsType(source, R.id.llGroupHolder, "field 'llGroupHolder'", LinearLayout.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupVH target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanGroup = null;
    target.llGroupHolder = null;
    target.rvPlans = null;
  }
}
