package alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

public class DamageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DamageAdapter.ViewHolder target;

  /**
   * Assigns both holder fields from the inflated item view. Each id must exist in that view with
   * the named widget type.
   */
  public DamageAdapter$ViewHolder_ViewBinding(DamageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llDamage = c.a(source, R.id.llDamage, "field 'llDamage'", LinearLayout.class);
    target.tvDamage = c.a(source, R.id.tvDamage, "field 'tvDamage'", TextView.class);
  }
}
