/*
 * Fills a ProductBillsAdapter.ViewHolder's two view fields from its item layout by id and clears
 * them again on unbind; the field ivAddDoc is bound to the view with id ivAddOther.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ProductBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductBillsAdapter.ViewHolder target;

    public ProductBillsAdapter$ViewHolder_ViewBinding(ProductBillsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivAddDoc = Utils.findRequiredViewAsType(source, R.id.ivAddOther, "field 'ivAddDoc'", ImageView.class);
        target.llAddBill = Utils.findRequiredViewAsType(source, R.id.llAddBill, "field 'llAddBill'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductBillsAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddDoc = null;
        target.llAddBill = null;
    }
}
