/*
 * Connects a VH_TrackRepair to its layout. The constructor fills the holder's five view fields by
 * id from the given root view, and unbind clears them again so the holder no longer holds those
 * views.
 */
package alrelio.android.consumer.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_TrackRepair_ViewBinding implements Unbinder {
  private VH_TrackRepair target;

  public VH_TrackRepair_ViewBinding(VH_TrackRepair target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and names the field in the message.
    target.ivTrackImage = Utils.findRequiredViewAsType(source, R.id.ivTrackImage, "field 'ivTrackImage'", ImageView.class);
    target.tvTrackProductName = Utils.findRequiredViewAsType(source, R.id.tvTrackProductName, "field 'tvTrackProductName'", TextView.class);
    target.tvTrackCategory = Utils.findRequiredViewAsType(source, R.id.tvTrackCategory, "field 'tvTrackCategory'", TextView.class);
    target.tvTrackStatus = Utils.findRequiredViewAsType(source, R.id.tvTrackStatus, "field 'tvTrackStatus'", TextView.class);
    target.rlTrackRepairHolder = Utils.findRequiredViewAsType(source, R.id.rlTrackRepairHolder, "field 'rlTrackRepairHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VH_TrackRepair target = this.target;
    // A binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTrackImage = null;
    target.tvTrackProductName = null;
    target.tvTrackCategory = null;
    target.tvTrackStatus = null;
    target.rlTrackRepairHolder = null;
  }
}
