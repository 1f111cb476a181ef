/*
 * Looks up the row container, title text and separator views for
 * AboutAlrelioItemAdapter.ViewHolder and clears all three on unbind.
 */
package alrelio.android.consumer.user.profile.about.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class AboutAlrelioItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AboutAlrelioItemAdapter.ViewHolder target;

  public AboutAlrelioItemAdapter$ViewHolder_ViewBinding(AboutAlrelioItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llAboutAlrelio = Utils.findRequiredViewAsType(source, R.id.llAboutAlrelio, "field 'llAboutAlrelio'", LinearLayout.class);
    // The field tvTitle is bound from the view id tvAboutusInfoTitle. The quoted string names the
    // field in the error thrown if that view is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvAboutusInfoTitle, "field 'tvTitle'", TextView.class);
    // vSeparator uses findRequiredView, so any View type is accepted here, unlike the typed
    // lookups above.
    target.vSeparator = Utils.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
  }

  @Override
  public void unbind() {
    AboutAlrelioItemAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAboutAlrelio = null;
    target.tvTitle = null;
    target.vSeparator = null;
  }
}
