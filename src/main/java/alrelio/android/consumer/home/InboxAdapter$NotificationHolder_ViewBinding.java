/*
 * Binds an InboxAdapter.NotificationHolder to one notification row. The constructor finds six
 * views in the inflated item: the title, description and time texts, the read-status icon, the
 * selection checkbox and the row layout. It stores them on the holder, and unbind sets all six
 * fields back to null.
 */
package alrelio.android.consumer.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class InboxAdapter$NotificationHolder_ViewBinding implements Unbinder {
  private InboxAdapter.NotificationHolder target;

  public InboxAdapter$NotificationHolder_ViewBinding(InboxAdapter.NotificationHolder target, View source) {
    this.target = target;

    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationDescription = Utils.findRequiredViewAsType(source, R.id.tvNotificationDescription, "field 'tvNotificationDescription'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
    target.ivNotificationStatus = Utils.findRequiredViewAsType(source, R.id.ivNotificationStatus, "field 'ivNotificationStatus'", ImageView.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tvNotificationTime, "field 'tvNotificationTime'", TextView.class);
    // The layout id is rlNotificationHolder while the field is rlNotification; the adapter uses
    // this row layout for background colour and for clicks.
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rlNotificationHolder, "field 'rlNotification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InboxAdapter.NotificationHolder target = this.target;
    // Reading and clearing target at the start lets only the first unbind go through; any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationTitle = null;
    target.tvNotificationDescription = null;
    target.cbSelect = null;
    target.ivNotificationStatus = null;
    target.tvNotificationTime = null;
    target.rlNotification = null;
  }
}
