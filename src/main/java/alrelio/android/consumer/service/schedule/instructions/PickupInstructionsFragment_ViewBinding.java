/*
 * Binds PickupInstructionsFragment's list and continue button to the inflated layout and sends
 * button taps to next. Both lookups are required, so a missing or wrongly typed view fails at
 * binding with the named field. unbind clears both fields and the click listener, and a second
 * call throws.
 */
package alrelio.android.consumer.service.schedule.instructions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PickupInstructionsFragment_ViewBinding implements Unbinder {
  private PickupInstructionsFragment target;

  private View btnSavePickupInstructionsView;

  public PickupInstructionsFragment_ViewBinding(final PickupInstructionsFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvPickupInstructions = Utils.findRequiredViewAsType(source, R.id.rvPickupInstructions, "field 'rvPickupInstructions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSavePickupInstructions, "field 'btnSavePickupInstructions' and method 'next'");
    target.btnSavePickupInstructions = Utils.castView(view, R.id.btnSavePickupInstructions, "field 'btnSavePickupInstructions'", Button.class);
    btnSavePickupInstructionsView = view;
    // The debouncing listener collapses rapid repeat taps into one next call, so a double tap does
    // not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    PickupInstructionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail the check above and throw.
    this.target = null;

    target.rvPickupInstructions = null;
    target.btnSavePickupInstructions = null;

    btnSavePickupInstructionsView.setOnClickListener(null);
    btnSavePickupInstructionsView = null;
  }
}
