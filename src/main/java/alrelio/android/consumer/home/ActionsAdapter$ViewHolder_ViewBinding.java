/*
 * Binds an ActionsAdapter.ViewHolder to one action row. The constructor finds the title text, the
 * image and the holder layout inside the inflated row and stores them on the holder. unbind clears
 * those fields so the holder no longer references the views.
 */
package alrelio.android.consumer.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ActionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionsAdapter.ViewHolder target;

  public ActionsAdapter$ViewHolder_ViewBinding(ActionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tvActionName, "field 'tvActionName'", TextView.class);
    target.ivActionImage = Utils.findRequiredViewAsType(source, R.id.ivActionImage, "field 'ivActionImage'", ImageView.class);
    target.rlActionHolder = Utils.findRequiredViewAsType(source, R.id.rlActionHolder, "field 'rlActionHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActionsAdapter.ViewHolder target = this.target;
    // Because target is read and nulled first, a second unbind finds it null and throws, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionName = null;
    target.ivActionImage = null;
    target.rlActionHolder = null;
  }
}
