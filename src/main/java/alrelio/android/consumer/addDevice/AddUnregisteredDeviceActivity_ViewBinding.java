/*
 * Connects AddUnregisteredDeviceActivity's annotated fields to views found under a root view, and
 * routes clicks on both update buttons to addDevice. The one-argument constructor uses the
 * activity window's decor view as that root. unbind reverses the work, clearing the fields and
 * listeners, and can run only once.
 */
package alrelio.android.consumer.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class AddUnregisteredDeviceActivity_ViewBinding implements Unbinder {
  private AddUnregisteredDeviceActivity target;

  private View viewBtnUpdate;

  private View viewBtnUpdateFull;

  public AddUnregisteredDeviceActivity_ViewBinding(AddUnregisteredDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddUnregisteredDeviceActivity_ViewBinding(final AddUnregisteredDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.llBrandName = Utils.findRequiredViewAsType(source, R.id.llBrandName, "field 'llBrandName'", LinearLayout.class);
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
    target.etBrandName = Utils.findRequiredViewAsType(source, R.id.etBrandName, "field 'etBrandName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'addDevice'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    // The view is kept so unbind can detach its listener later.
    viewBtnUpdate = view;
    // The debouncing listener drops taps that follow too closely, which limits duplicate addDevice
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdateFull, "field 'btnUpdateFull' and method 'addDevice'");
    target.btnUpdateFull = Utils.castView(view, R.id.btnUpdateFull, "field 'btnUpdateFull'", Button.class);
    viewBtnUpdateFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDevice();
      }
    });
  }

  @Override
  public void unbind() {
    AddUnregisteredDeviceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBrandName = null;
    target.etDeviceName = null;
    target.etBrandName = null;
    target.btnUpdate = null;
    target.btnUpdateFull = null;

    // Removing the listeners stops the buttons from holding a reference to the activity.
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnUpdateFull.setOnClickListener(null);
    viewBtnUpdateFull = null;
  }
}
