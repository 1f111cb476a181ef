/*
 * Connects an EventInfoAdapter.InfoViewHolder's two TextView fields, tvInfoName and tvInfoValue,
 * to the views with those ids inside a row's item view. unbind sets both fields back to null.
 */
package alrelio.android.consumer.diagnosis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class EventInfoAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private EventInfoAdapter.InfoViewHolder target;

  /**
   * The row view passed as source is the root searched, and both ids must be inside it.
   */
  public EventInfoAdapter$InfoViewHolder_ViewBinding(EventInfoAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tvInfoName, "field 'tvInfoName'", TextView.class);
    target.tvInfoValue = Utils.findRequiredViewAsType(source, R.id.tvInfoValue, "field 'tvInfoValue'", TextView.class);
  }

  @Override
  public void unbind() {
    EventInfoAdapter.InfoViewHolder target = this.target;
    // Throws on a repeated unbind, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfoName = null;
    target.tvInfoValue = null;
  }
}
