/*
 * Binds the six views of one pickup-instruction row to the matching fields of a
 * PickupInstructionAdapter.ViewHolder by resource id, and nulls those fields again on unbind. The
 * constructor must run before unbind. Each lookup is required, so a row layout that lacks one of
 * these ids, or holds a view of another type, fails while the holder is being built.
 */
package alrelio.android.consumer.service.schedule.instructions.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PickupInstructionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It stays set until unbind, which uses null here to mark
   * the bindings as cleared.
   */
  private PickupInstructionAdapter.ViewHolder target;

  public PickupInstructionAdapter$ViewHolder_ViewBinding(PickupInstructionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tvInstructionTitle, "field 'tvInstructionTitle'", TextView.class);
    target.wvInstructionDescription = Utils.findRequiredViewAsType(source, R.id.wvInstructionDescription, "field 'wvInstructionDescription'", WebView.class);
    target.tvInstructionLink = Utils.findRequiredViewAsType(source, R.id.tvInstructionLink, "field 'tvInstructionLink'", TextView.class);
    target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.cbInstruction = Utils.findRequiredViewAsType(source, R.id.cbInstruction, "field 'cbInstruction'", CheckBox.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    PickupInstructionAdapter.ViewHolder target = this.target;
    // Unbind may run only once. The target is nulled before its fields, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInstructionTitle = null;
    target.wvInstructionDescription = null;
    target.tvInstructionLink = null;
    target.rlInstruction = null;
    target.cbInstruction = null;
    target.vDivider = null;
  }
}
