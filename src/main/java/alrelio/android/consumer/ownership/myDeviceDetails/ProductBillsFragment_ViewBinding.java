/*
 * Looks up the fragment's four views by id, assigns them to its fields, and routes clicks on
 * btnAddBill to showBottomSheet; unbind reverses all of it. The button view is also kept in its
 * own field, so unbind can remove the click listener after the fragment's fields are cleared.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ProductBillsFragment_ViewBinding implements Unbinder {
    private ProductBillsFragment target;
    private View btnAddBillView;

    public ProductBillsFragment_ViewBinding(final ProductBillsFragment target, View source) {
        this.target = target;
        target.tvBillInfo = Utils.findRequiredViewAsType(source, R.id.tvBillInfo, "field 'tvBillInfo'", TextView.class);
        target.rvBills = Utils.findRequiredViewAsType(source, R.id.rvBills, "field 'rvBills'", RecyclerView.class);
        // findRequiredView fails when the id is absent from the layout, naming both the field and
        // the method in its message.
        View view = Utils.findRequiredView(source, R.id.btnAddBill, "field 'btnAddBill' and method 'showBottomSheet'");
        target.btnAddBill = Utils.castView(view, R.id.btnAddBill, "field 'btnAddBill'", TextView.class);
        btnAddBillView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a fast double tap does not call showBottomSheet twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showBottomSheet();
            }
        });

        target.tvEmptyState = Utils.findRequiredViewAsType(source, R.id.tvEmptyState, "field 'tvEmptyState'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductBillsFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBillInfo = null;
        target.rvBills = null;
        target.btnAddBill = null;
        target.tvEmptyState = null;

        btnAddBillView.setOnClickListener(null);
        btnAddBillView = null;
    }
}
