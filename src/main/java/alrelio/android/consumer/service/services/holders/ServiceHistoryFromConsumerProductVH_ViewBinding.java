/*
 * Connects ServiceHistoryFromConsumerProductVH's six view fields to the views found in a row
 * layout and clears them in unbind. The constructor assigns all six at once, so the holder's show
 * method can rely on every one being set. unbind succeeds only once per binding object.
 */
package alrelio.android.consumer.service.services.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceHistoryFromConsumerProductVH_ViewBinding implements Unbinder {
  private ServiceHistoryFromConsumerProductVH target;

  public ServiceHistoryFromConsumerProductVH_ViewBinding(ServiceHistoryFromConsumerProductVH target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another class, with the
    // quoted field name in the message.
    target.rlServiceHistory = Utils.findRequiredViewAsType(source, R.id.rlServiceHistory, "field 'rlServiceHistory'", RelativeLayout.class);
    target.ivServiceHistoryIcon = Utils.findRequiredViewAsType(source, R.id.ivServiceHistoryIcon, "field 'ivServiceHistoryIcon'", ImageView.class);
    target.tvServiceHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryTitle, "field 'tvServiceHistoryTitle'", TextView.class);
    target.tvServiceHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryDate, "field 'tvServiceHistoryDate'", TextView.class);
    target.tvServiceHistoryStatus = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryStatus, "field 'tvServiceHistoryStatus'", TextView.class);
    target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceHistoryFromConsumerProductVH target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlServiceHistory = null;
    target.ivServiceHistoryIcon = null;
    target.tvServiceHistoryTitle = null;
    target.tvServiceHistoryDate = null;
    target.tvServiceHistoryStatus = null;
    target.ivForward = null;
  }
}
