/*
 * Looks up the heading, help text and nested document list views for DocumentsAdapter.ViewHolder
 * and clears them on unbind. The holder's constructor reaches this class through ButterKnife.bind.
 */
package alrelio.android.consumer.user.profile.documents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DocumentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentsAdapter.ViewHolder target;

  public DocumentsAdapter$ViewHolder_ViewBinding(DocumentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDocHeading = Utils.findRequiredViewAsType(source, R.id.tvDocHeading, "field 'tvDocHeading'", TextView.class);
    target.tvDocHelp = Utils.findRequiredViewAsType(source, R.id.tvDocHelp, "field 'tvDocHelp'", TextView.class);
    // rvDocs must be a RecyclerView inside source, otherwise the lookup throws naming the field.
    target.rvDocs = Utils.findRequiredViewAsType(source, R.id.rvDocs, "field 'rvDocs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocHeading = null;
    target.tvDocHelp = null;
    target.rvDocs = null;
  }
}
