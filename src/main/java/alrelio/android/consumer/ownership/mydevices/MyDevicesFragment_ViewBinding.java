/*
 * Binds MyDevicesFragment's view fields to views looked up by id under a root view, and routes
 * taps on tvAddDevice to goToAddDevice. unbind must be called exactly once afterwards: it nulls
 * the fields and removes the listener, and a second call throws IllegalStateException.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalSwipeRefresh;

public class MyDevicesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyDevicesFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after target.tvAddDevice has
   * been nulled.
   */
  private View viewTvAddDevice;

  public MyDevicesFragment_ViewBinding(final MyDevicesFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if source lacks the id or the view has another type.
    target.srlGetMyDevices = Utils.findRequiredViewAsType(source, R.id.srlGetMyDevices, "field 'srlGetMyDevices'", VerticalSwipeRefresh.class);
    target.rvMyDevices = Utils.findRequiredViewAsType(source, R.id.rvMyDevices, "field 'rvMyDevices'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearchView = Utils.findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
    target.rlSearchArea = Utils.findRequiredViewAsType(source, R.id.rlSearchArea, "field 'rlSearchArea'", RelativeLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    // tvAddDevice needs both a field and a listener, so the view is found once, cast into the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvAddDevice, "field 'tvAddDevice' and method 'goToAddDevice'");
    target.tvAddDevice = Utils.castView(view, R.id.tvAddDevice, "field 'tvAddDevice'", TextView.class);
    viewTvAddDevice = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToAddDevice();
      }
    });
  }

  @Override
  public void unbind() {
    MyDevicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlGetMyDevices = null;
    target.rvMyDevices = null;
    target.llLoading = null;
    target.tvTitle = null;
    target.etSearchView = null;
    target.rlSearchArea = null;
    target.rlToolbar = null;
    target.tvAddDevice = null;

    // Removing the listener lets go of the anonymous class, which holds target.
    viewTvAddDevice.setOnClickListener(null);
    viewTvAddDevice = null;
  }
}
