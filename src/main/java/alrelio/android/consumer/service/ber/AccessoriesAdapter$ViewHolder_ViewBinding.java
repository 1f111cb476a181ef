/*
 * Binds the tvItemTitle text view of an accessories row holder from the row view and clears that
 * field on unbind. A second unbind throws, because the target reference is nulled the first time.
 */
package alrelio.android.consumer.service.ber;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class AccessoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccessoriesAdapter.ViewHolder target;

  public AccessoriesAdapter$ViewHolder_ViewBinding(AccessoriesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvItemTitle, "field 'tvItemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
  }
}
