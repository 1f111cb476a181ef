/*
 * Holds the view lookups for a help-content row holder: the constructor fills the holder's text
 * and image fields from the row view, and unbind clears them and the holder reference.
 */
package alrelio.android.consumer.addDevice.gsx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SerialContentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SerialContentAdapter.ContentViewHolder target;

  public SerialContentAdapter$ContentViewHolder_ViewBinding(SerialContentAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Required lookups raise an exception when the layout lacks either id, rather than leaving a
    // field null.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivHelpContent = Utils.findRequiredViewAsType(source, R.id.ivHelpContent, "field 'ivHelpContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and does nothing.
    if (target == null) {
      return;
    }
    target.tvContent = null;
    target.ivHelpContent = null;
    target = null;
  }
}
