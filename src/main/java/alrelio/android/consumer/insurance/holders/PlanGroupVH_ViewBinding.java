package alrelio.android.consumer.insurance.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

public class PlanGroupVH_ViewBinding implements Unbinder {
  private PlanGroupVH target;

  public PlanGroupVH_ViewBinding(PlanGroupVH target, View source) {
    this.target = target;

    target.tvPlanName = c.a(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDescription = c.a(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
    target.ivPlan = c.a(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
    target.cbPlanSelect = c.a(source, R.id.cbPlanSelect, "field 'cbPlanSelect'", CheckBox.class);
    target.llPlanHolder = c.a(source, R.id.llPlanHolder, "field 'llPlanHolder'", LinearLayout.class);
  }
}
