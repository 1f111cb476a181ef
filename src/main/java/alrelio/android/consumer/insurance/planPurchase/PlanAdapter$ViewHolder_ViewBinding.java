/*
 * Wires the adapter row holder's single text view to its layout view and clears that reference on
 * unbind; the constructor must run before the holder sets text, and unbind may run only once.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlanAdapter.ViewHolder target;

    public PlanAdapter$ViewHolder_ViewBinding(PlanAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvItemName = null;
    }
}
