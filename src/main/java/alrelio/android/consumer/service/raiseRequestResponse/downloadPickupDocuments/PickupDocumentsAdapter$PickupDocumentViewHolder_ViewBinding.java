/*
 * Assigns a document row's download area and its label text view from the item view by id; a
 * missing id throws. unbind clears both fields, once.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PickupDocumentsAdapter$PickupDocumentViewHolder_ViewBinding implements Unbinder {
  private PickupDocumentsAdapter.PickupDocumentViewHolder target;

  /**
   * Runs when PickupDocumentViewHolder calls ButterKnife.bind in its constructor.
   */
  @UiThread
  public PickupDocumentsAdapter$PickupDocumentViewHolder_ViewBinding(
      PickupDocumentsAdapter.PickupDocumentViewHolder target, View source) {
    this.target = target;

    target.llDownloadDoc = Utils.findRequiredViewAsType(source, R.id.llDownloadDoc, "field 'llDownloadDoc'", LinearLayout.class);
    target.tvDownloadText = Utils.findRequiredViewAsType(source, R.id.tvDownloadText, "field 'tvDownloadText'", TextView.class);
  }

  @Override
  public void unbind() {
    PickupDocumentsAdapter.PickupDocumentViewHolder target = this.target;
    // A second unbind call finds no target and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDownloadDoc = null;
    target.tvDownloadText = null;
  }
}
