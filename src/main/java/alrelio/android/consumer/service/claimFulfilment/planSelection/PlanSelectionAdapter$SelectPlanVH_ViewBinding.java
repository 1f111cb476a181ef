package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

/**
 * Fills the three SelectPlanVH view fields by their IDs in the item layout; it is created when the
 * holder's constructor calls ButterKnife.bind.
 */
public class PlanSelectionAdapter$SelectPlanVH_ViewBinding implements Unbinder {
  private PlanSelectionAdapter.SelectPlanVH target;

  public PlanSelectionAdapter$SelectPlanVH_ViewBinding(PlanSelectionAdapter.SelectPlanVH target,
      View source) {
    this.target = target;

    target.tvPlanName = c.a(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDescription = c.a(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
    target.rlPlanContainer = c.a(source, R.id.rlPlanContainer, "field 'rlPlanContainer'", RelativeLayout.class);
  }
}
