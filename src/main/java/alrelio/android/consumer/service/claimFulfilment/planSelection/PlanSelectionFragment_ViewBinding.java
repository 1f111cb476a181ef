package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

/**
 * Fills the fragment's rvPlans field from the inflated view by its ID.
 */
public class PlanSelectionFragment_ViewBinding implements Unbinder {
  private PlanSelectionFragment target;

  public PlanSelectionFragment_ViewBinding(PlanSelectionFragment target, View source) {
    this.target = target;

    target.rvPlans = c.a(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
  }
}
