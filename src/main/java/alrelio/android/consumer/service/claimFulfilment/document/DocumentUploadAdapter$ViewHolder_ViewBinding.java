/*
 * Fills DocumentUploadAdapter.ViewHolder's five view fields from an inflated row, looking each up
 * by ID with a type check so a missing or mistyped view fails at bind time, and clears them once
 * in unbind.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DocumentUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentUploadAdapter.ViewHolder target;

  public DocumentUploadAdapter$ViewHolder_ViewBinding(DocumentUploadAdapter.ViewHolder target,
      View source) {
    // The row layout must contain tvDocHeading, tvDocHelp, tvDownload, rlDoc and rvDocs.
    this.target = target;

    target.tvDocHeading = Utils.findRequiredViewAsType(source, R.id.tvDocHeading, "field 'tvDocHeading'", TextView.class);
    target.tvDocHelp = Utils.findRequiredViewAsType(source, R.id.tvDocHelp, "field 'tvDocHelp'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.rlDoc = Utils.findRequiredViewAsType(source, R.id.rlDoc, "field 'rlDoc'", RelativeLayout.class);
    target.rvDocs = Utils.findRequiredViewAsType(source, R.id.rvDocs, "field 'rvDocs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentUploadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind call hit the exception above.
    this.target = null;

    target.tvDocHeading = null;
    target.tvDocHelp = null;
    target.tvDownload = null;
    target.rlDoc = null;
    target.rvDocs = null;
  }
}
