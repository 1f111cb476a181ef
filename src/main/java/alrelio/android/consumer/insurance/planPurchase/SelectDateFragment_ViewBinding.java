/*
 * Binds SelectDateFragment's heading, date picker and Next button from a supplied root view;
 * unbind nulls the three fields and throws if run twice.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectDateFragment_ViewBinding implements Unbinder {
  private SelectDateFragment target;

  /**
   * Only this two-argument constructor exists, so the fragment must pass its own inflated view; no
   * click handlers are set here.
   */
  public SelectDateFragment_ViewBinding(SelectDateFragment target, View source) {
    this.target = target;

    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    // The layout id dpDeviceDate fills the field datePicker.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.dpDeviceDate, "field 'datePicker'", DatePicker.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SelectDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.datePicker = null;
    target.btnNext = null;
  }
}
