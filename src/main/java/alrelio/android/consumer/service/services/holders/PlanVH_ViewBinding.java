package alrelio.android.consumer.service.services.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

/**
 * Assigns PlanVH's bound view fields from the inflated row by id. Each id is looked up as the view
 * class given beside it, and that class must match the field's declared type.
 */
public class PlanVH_ViewBinding implements Unbinder {
  private PlanVH target;

  public PlanVH_ViewBinding(PlanVH target, View source) {
    this.target = target;

    target.rlServiceHistory = c.a(source, R.id.rlServiceHistory, "field 'rlServiceHistory'", RelativeLayout.class);
    target.ivServiceHistoryIcon = c.a(source, R.id.ivServiceHistoryIcon, "field 'ivServiceHistoryIcon'", ImageView.class);
    target.tvServiceHistoryTitle = c.a(source, R.id.tvServiceHistoryTitle, "field 'tvServiceHistoryTitle'", TextView.class);
    target.tvServiceHistoryDate = c.a(source, R.id.tvServiceHistoryDate, "field 'tvServiceHistoryDate'", TextView.class);
    target.tvServiceHistoryStatus = c.a(source, R.id.tvServiceHistoryStatus, "field 'tvServiceHistoryStatus'", TextView.class);
  }
}
