/*
 * Looks up the list and loader views of ProfileFragmentPlaces by id in the given view and stores
 * them in its fields; unbind clears those fields again.
 */
package alrelio.android.consumer.user.profile.places;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class ProfileFragmentPlaces_ViewBinding implements Unbinder {
  private ProfileFragmentPlaces target;

  public ProfileFragmentPlaces_ViewBinding(ProfileFragmentPlaces target, View source) {
    this.target = target;

    target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rvProfilePlaces, "field 'rvPlaces'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ProfileFragmentPlaces target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlaces = null;
    target.loader = null;
  }
}
