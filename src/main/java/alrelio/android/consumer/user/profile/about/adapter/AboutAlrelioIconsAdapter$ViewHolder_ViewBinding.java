/*
 * Looks up the ImageView for AboutAlrelioIconsAdapter.ViewHolder.ivIcon in a row view and, on
 * unbind, drops that reference together with the target.
 */
package alrelio.android.consumer.user.profile.about.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class AboutAlrelioIconsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AboutAlrelioIconsAdapter.ViewHolder target;

  public AboutAlrelioIconsAdapter$ViewHolder_ViewBinding(AboutAlrelioIconsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.ivIcon is missing from source or is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutAlrelioIconsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
