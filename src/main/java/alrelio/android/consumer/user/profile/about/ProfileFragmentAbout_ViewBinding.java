/*
 * Connects the fragment's nine view fields to their views in the inflated layout by id, and sets
 * them back to null on unbind.
 */
package alrelio.android.consumer.user.profile.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ProfileFragmentAbout_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this is what marks the bindings as cleared.
   */
  private ProfileFragmentAbout target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * type, so a mismatch shows up at bind time.
   */
  public ProfileFragmentAbout_ViewBinding(ProfileFragmentAbout target, View source) {
    this.target = target;

    target.tvAboutAlrelio = Utils.findRequiredViewAsType(source, R.id.tvAboutAlrelio, "field 'tvAboutAlrelio'", TextView.class);
    target.llConnect = Utils.findRequiredViewAsType(source, R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    target.rvConnect = Utils.findRequiredViewAsType(source, R.id.rvConnect, "field 'rvConnect'", RecyclerView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rvFollow, "field 'rvFollow'", RecyclerView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    target.rvAboutUsList = Utils.findRequiredViewAsType(source, R.id.rvAboutUsList, "field 'rvAboutUsList'", RecyclerView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.llVersion, "field 'llVersion'", LinearLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragmentAbout target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutAlrelio = null;
    target.llConnect = null;
    target.rvConnect = null;
    target.llFollow = null;
    target.rvFollow = null;
    target.llOther = null;
    target.rvAboutUsList = null;
    target.llVersion = null;
    target.tvAppVersion = null;
  }
}
