/*
 * Looks up the holder's four views by id and assigns them to its fields, and unbind clears them
 * again. A required lookup fails when an id is absent from the view. A second unbind throws
 * because target was already cleared.
 */
package alrelio.android.consumer.service.track.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TrackGroupsVH_ViewBinding implements Unbinder {
  private TrackGroupsVH target;

  /**
   * source is the item view whose children carry these ids.
   */
  public TrackGroupsVH_ViewBinding(TrackGroupsVH target, View source) {
    this.target = target;

    target.tvTrackGroup = Utils.findRequiredViewAsType(source, R.id.tvTrackGroup, "field 'tvTrackGroup'", TextView.class);
    target.vUpper = Utils.findRequiredView(source, R.id.vUpper, "field 'vUpper'");
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    target.vLower = Utils.findRequiredView(source, R.id.vLower, "field 'vLower'");
  }

  @Override
  public void unbind() {
    TrackGroupsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrackGroup = null;
    target.vUpper = null;
    target.ivCircle = null;
    target.vLower = null;
  }
}
