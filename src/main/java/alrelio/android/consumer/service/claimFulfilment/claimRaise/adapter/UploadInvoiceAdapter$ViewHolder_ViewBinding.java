/*
 * Binds the document image and its surrounding layout onto UploadInvoiceAdapter.ViewHolder by id
 * through required lookups, and unbind clears both fields and the target.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class UploadInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadInvoiceAdapter.ViewHolder target;

  public UploadInvoiceAdapter$ViewHolder_ViewBinding(UploadInvoiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UploadInvoiceAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocument = null;
    target.rlImage = null;
  }
}
