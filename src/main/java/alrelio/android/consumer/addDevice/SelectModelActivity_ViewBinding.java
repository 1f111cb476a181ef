/*
 * Connects SelectModelActivity's annotated fields and click methods to views in its layout. Each
 * view is looked up by ID in the given root, which by default is the window's decor view. The back
 * icon calls close and the serial/IMEI label calls addDeviceBySerialOrIMEl, both through
 * debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package alrelio.android.consumer.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectModelActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private SelectModelActivity target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View backView;

  private View addDeviceBySerialView;

  @UiThread
  public SelectModelActivity_ViewBinding(SelectModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectModelActivity_ViewBinding(final SelectModelActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the view is missing or has the
    // wrong type.
    target.rvModels = Utils.findRequiredViewAsType(source, R.id.rvModels, "field 'rvModels'", RecyclerView.class);
    target.etSearchView = Utils.findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
    // Looked up as a plain View first, so the same view can receive both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.tvTitleAddDevice = Utils.findRequiredViewAsType(source, R.id.tvTitleAddDevice, "field 'tvTitleAddDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddDeviceBySerialOrIMEI, "field 'tvAddDeviceBySerialOrIMEI' and method 'addDeviceBySerialOrIMEl'");
    target.tvAddDeviceBySerialOrIMEI = Utils.castView(view, R.id.tvAddDeviceBySerialOrIMEI, "field 'tvAddDeviceBySerialOrIMEI'", TextView.class);
    addDeviceBySerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDeviceBySerialOrIMEl();
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.llAddDevice = Utils.findRequiredViewAsType(source, R.id.llAddDevice, "field 'llAddDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind call fails at once.
    this.target = null;

    target.rvModels = null;
    target.etSearchView = null;
    target.ivBack = null;
    target.tvTitleAddDevice = null;
    target.tvAddDeviceBySerialOrIMEI = null;
    target.llLoading = null;
    target.llAddDevice = null;

    backView.setOnClickListener(null);
    backView = null;
    addDeviceBySerialView.setOnClickListener(null);
    addDeviceBySerialView = null;
  }
}
