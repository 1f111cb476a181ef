/*
 * Binds SelectDeviceActivity's view fields to views looked up by id, by default under the activity
 * window's decor view. Taps on tvAddDevice and llAddItem both call addDevice, and taps on ivBack
 * call onBackPressed; ivBack has no field. unbind nulls all thirteen fields and removes the three
 * listeners, and throws IllegalStateException if the bindings were already cleared.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalSwipeRefresh;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners after the fields
   * are cleared; ivBack is held here alone.
   */
  private View viewTvAddDevice;

  private View viewLlAddItem;

  private View viewIvBack;

  /**
   * Uses the decor view as the root, so every id is searched across the whole window; the
   * activity's content must already be set or the required lookups fail.
   */
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvAddDevice, "field 'tvAddDevice' and method 'addDevice'");
    target.tvAddDevice = Utils.castView(view, R.id.tvAddDevice, "field 'tvAddDevice'", TextView.class);
    viewTvAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addDevice();
      }
    });
    target.srlGetMyDevices = Utils.findRequiredViewAsType(source, R.id.srlGetMyDevices, "field 'srlGetMyDevices'", VerticalSwipeRefresh.class);
    target.llActiveRequests = Utils.findRequiredViewAsType(source, R.id.llActiveRequests, "field 'llActiveRequests'", LinearLayout.class);
    target.rvActiveRequests = Utils.findRequiredViewAsType(source, R.id.rvActiveRequests, "field 'rvActiveRequests'", RecyclerView.class);
    target.llDevices = Utils.findRequiredViewAsType(source, R.id.llDevices, "field 'llDevices'", LinearLayout.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    target.rvModels = Utils.findRequiredViewAsType(source, R.id.rvModels, "field 'rvModels'", RecyclerView.class);
    target.tvModelsTitle = Utils.findRequiredViewAsType(source, R.id.tvModelsTitle, "field 'tvModelsTitle'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.tvEmptyState = Utils.findRequiredViewAsType(source, R.id.tvEmptyState, "field 'tvEmptyState'", TextView.class);
    // llAddItem gets its own listener calling the same addDevice, so tapping either control has
    // the same effect.
    view = Utils.findRequiredView(source, R.id.llAddItem, "field 'llAddItem' and method 'addDevice'");
    target.llAddItem = Utils.castView(view, R.id.llAddItem, "field 'llAddItem'", LinearLayout.class);
    viewLlAddItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addDevice();
      }
    });
    target.tvMyDevicesTitle = Utils.findRequiredViewAsType(source, R.id.tvMyDevicesTitle, "field 'tvMyDevicesTitle'", TextView.class);
    target.tvAddMyDevices = Utils.findRequiredViewAsType(source, R.id.tvAddMyDevices, "field 'tvAddMyDevices'", TextView.class);
    // Only the listener is bound for ivBack; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPressed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // target is nulled right after this check, so a second unbind always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddDevice = null;
    target.srlGetMyDevices = null;
    target.llActiveRequests = null;
    target.rvActiveRequests = null;
    target.llDevices = null;
    target.rvDevices = null;
    target.rvModels = null;
    target.tvModelsTitle = null;
    target.loader = null;
    target.tvEmptyState = null;
    target.llAddItem = null;
    target.tvMyDevicesTitle = null;
    target.tvAddMyDevices = null;

    // Listeners are removed after the fields are nulled; the saved view references, not the target
    // fields, make this possible.
    viewTvAddDevice.setOnClickListener(null);
    viewTvAddDevice = null;
    viewLlAddItem.setOnClickListener(null);
    viewLlAddItem = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
