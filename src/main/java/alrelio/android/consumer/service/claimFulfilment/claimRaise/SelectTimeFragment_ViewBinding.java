/*
 * Binds the heading, the time picker (layout id tpDamageTime) and the next button of a
 * SelectTimeFragment's layout into its fields, with no click handlers. unbind clears those fields
 * and throws IllegalStateException on a second call.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectTimeFragment_ViewBinding implements Unbinder {
  private SelectTimeFragment target;

  public SelectTimeFragment_ViewBinding(SelectTimeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or mismatched widget type throws here rather than
    // leaving a null field.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.tpDamageTime, "field 'timePicker'", TimePicker.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SelectTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.timePicker = null;
    target.btnNext = null;
  }
}
