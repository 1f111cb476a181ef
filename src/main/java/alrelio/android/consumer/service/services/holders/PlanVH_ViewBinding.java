/*
 * Connects PlanVH's view fields to the views in a row layout. The constructor looks up each id in
 * source and stores the view on the holder, and unbind clears those fields again. Each binding
 * object can be unbound only once.
 */
package alrelio.android.consumer.service.services.holders;

import android.view.View;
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

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.rlServiceHistory = Utils.findRequiredViewAsType(source, R.id.rlServiceHistory, "field 'rlServiceHistory'", RelativeLayout.class);
    target.ivServiceHistoryIcon = Utils.findRequiredViewAsType(source, R.id.ivServiceHistoryIcon, "field 'ivServiceHistoryIcon'", ImageView.class);
    target.tvServiceHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryTitle, "field 'tvServiceHistoryTitle'", TextView.class);
    target.tvServiceHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryDate, "field 'tvServiceHistoryDate'", TextView.class);
    target.tvServiceHistoryStatus = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryStatus, "field 'tvServiceHistoryStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanVH target = this.target;
    // this.target is cleared before the holder's fields, so a second unbind call fails here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlServiceHistory = null;
    target.ivServiceHistoryIcon = null;
    target.tvServiceHistoryTitle = null;
    target.tvServiceHistoryDate = null;
    target.tvServiceHistoryStatus = null;
  }
}
