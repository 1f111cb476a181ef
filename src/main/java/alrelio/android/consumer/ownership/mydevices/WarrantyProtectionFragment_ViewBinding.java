/*
 * Binds WarrantyProtectionFragment's only view field, the RecyclerView with id rvMyDeviceTabCards,
 * under a given root view; unbind clears it again and may run only once.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class WarrantyProtectionFragment_ViewBinding implements Unbinder {
  private WarrantyProtectionFragment target;

  public WarrantyProtectionFragment_ViewBinding(WarrantyProtectionFragment target, View source) {
    this.target = target;

    target.rvMyDeviceTabCards = Utils.findRequiredViewAsType(source, R.id.rvMyDeviceTabCards, "field 'rvMyDeviceTabCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarrantyProtectionFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyDeviceTabCards = null;
  }
}
