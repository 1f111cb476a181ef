/*
 * Binds the damage row's layout and text view onto a DamageAdapter.ViewHolder by id through
 * required lookups, and unbind clears both fields so the holder drops its view references.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DamageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DamageAdapter.ViewHolder target;

  public DamageAdapter$ViewHolder_ViewBinding(DamageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llDamage = Utils.findRequiredViewAsType(source, R.id.llDamage, "field 'llDamage'", LinearLayout.class);
    target.tvDamage = Utils.findRequiredViewAsType(source, R.id.tvDamage, "field 'tvDamage'", TextView.class);
  }

  @Override
  public void unbind() {
    DamageAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls the target, any second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDamage = null;
    target.tvDamage = null;
  }
}
