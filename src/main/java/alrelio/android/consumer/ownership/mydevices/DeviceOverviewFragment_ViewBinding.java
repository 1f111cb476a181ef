/*
 * Binds the fragment's card RecyclerView from its inflated layout and nulls the field on unbind,
 * which may run only once.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DeviceOverviewFragment_ViewBinding implements Unbinder {
  private DeviceOverviewFragment target;

  public DeviceOverviewFragment_ViewBinding(DeviceOverviewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rvMyDeviceTabCards view of RecyclerView type.
    target.rvMyDeviceTabCards =
        Utils.findRequiredViewAsType(source, R.id.rvMyDeviceTabCards, "field 'rvMyDeviceTabCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyDeviceTabCards = null;
  }
}
