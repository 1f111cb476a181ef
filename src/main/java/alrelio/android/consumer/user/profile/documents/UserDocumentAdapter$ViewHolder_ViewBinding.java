/*
 * Looks up the caption, image, add icon and tappable container of one document slot for
 * UserDocumentAdapter.ViewHolder and clears them on unbind.
 */
package alrelio.android.consumer.user.profile.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class UserDocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDocumentAdapter.ViewHolder target;

  public UserDocumentAdapter$ViewHolder_ViewBinding(UserDocumentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDocText = Utils.findRequiredViewAsType(source, R.id.tvDocText, "field 'tvDocText'", TextView.class);
    target.ivDoc = Utils.findRequiredViewAsType(source, R.id.ivDoc, "field 'ivDoc'", ImageView.class);
    target.ivDocAdd = Utils.findRequiredViewAsType(source, R.id.ivDocAdd, "field 'ivDocAdd'", ImageView.class);
    // The fragment's listener treats a tap on a view with the rlDoc id as an empty slot and a tap
    // on ivDoc as an uploaded image.
    target.rlDoc = Utils.findRequiredViewAsType(source, R.id.rlDoc, "field 'rlDoc'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserDocumentAdapter.ViewHolder target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocText = null;
    target.ivDoc = null;
    target.ivDocAdd = null;
    target.rlDoc = null;
  }
}
