package alrelio.android.consumer.service.services.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

/**
 * Assigns ServiceHistoryVH's bound views from the row by id. ivForward is declared as a TextView
 * in that holder, so it is looked up as a TextView here.
 */
public class ServiceHistoryVH_ViewBinding implements Unbinder {
  private ServiceHistoryVH target;

  public ServiceHistoryVH_ViewBinding(ServiceHistoryVH target, View source) {
    this.target = target;

    target.rlServiceHistory = c.a(source, R.id.rlServiceHistory, "field 'rlServiceHistory'", RelativeLayout.class);
    target.ivServiceHistoryIcon = c.a(source, R.id.ivServiceHistoryIcon, "field 'ivServiceHistoryIcon'", ImageView.class);
    target.tvServiceHistoryTitle = c.a(source, R.id.tvServiceHistoryTitle, "field 'tvServiceHistoryTitle'", TextView.class);
    target.tvServiceHistoryDate = c.a(source, R.id.tvServiceHistoryDate, "field 'tvServiceHistoryDate'", TextView.class);
    target.tvServiceHistoryStatus = c.a(source, R.id.tvServiceHistoryStatus, "field 'tvServiceHistoryStatus'", TextView.class);
    target.ivForward = c.a(source, R.id.ivForward, "field 'ivForward'", TextView.class);
  }
}
