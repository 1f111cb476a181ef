/*
 * Looks up rvDocuments and loader in the fragment's root view and clears both fields on unbind.
 */
package alrelio.android.consumer.user.profile.documents;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class ProfileFragmentDocuments_ViewBinding implements Unbinder {
  private ProfileFragmentDocuments target;

  public ProfileFragmentDocuments_ViewBinding(ProfileFragmentDocuments target, View source) {
    this.target = target;

    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rvDocuments, "field 'rvDocuments'", RecyclerView.class);
    // loader must be an AVLoadingIndicatorView. A missing view or a wrong type makes the lookup
    // throw.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ProfileFragmentDocuments target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDocuments = null;
    target.loader = null;
  }
}
