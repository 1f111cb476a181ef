/*
 * Fills UserDocumentUploadAdapter.ViewHolder's four view fields from an inflated file slot,
 * checking each view's type so a missing or mistyped view fails at bind time, and clears them once
 * in unbind.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class UserDocumentUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDocumentUploadAdapter.ViewHolder target;

  public UserDocumentUploadAdapter$ViewHolder_ViewBinding(UserDocumentUploadAdapter.ViewHolder target,
      View source) {
    // The slot layout must contain tvDocText, ivDoc, ivDocAdd and rlDoc.
    this.target = target;

    target.tvDocText = Utils.findRequiredViewAsType(source, R.id.tvDocText, "field 'tvDocText'", TextView.class);
    target.ivDoc = Utils.findRequiredViewAsType(source, R.id.ivDoc, "field 'ivDoc'", ImageView.class);
    target.ivDocAdd = Utils.findRequiredViewAsType(source, R.id.ivDocAdd, "field 'ivDocAdd'", ImageView.class);
    target.rlDoc = Utils.findRequiredViewAsType(source, R.id.rlDoc, "field 'rlDoc'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserDocumentUploadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above.
    this.target = null;

    target.tvDocText = null;
    target.ivDoc = null;
    target.ivDocAdd = null;
    target.rlDoc = null;
  }
}
