package alrelio.android.consumer.insurance.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

public class PlanVH_ViewBinding implements Unbinder {
  private PlanVH target;

  public PlanVH_ViewBinding(PlanVH target, View source) {
    this.target = target;

    target.tvPlanName = c.a(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = c.a(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.ivPlan = c.a(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
    target.cbPlanSelect = c.a(source, R.id.cbPlanSelect, "field 'cbPlanSelect'", CheckBox.class);
    target.rlPlanHolder = c.a(source, R.id.rlPlanHolder, "field 'rlPlanHolder'", RelativeLayout.class);
  }
}
