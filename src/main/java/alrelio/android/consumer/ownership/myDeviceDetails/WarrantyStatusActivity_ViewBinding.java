/*
 * Looks up the activity's three bound views and assigns them to its fields. It attaches debounced
 * click listeners that call setWarrantyStatusYes, setWarrantyStatusNo, openImageSheet and next.
 * Each clicked view is also stored here, so unbind can detach its listener after the activity's
 * fields are nulled. That includes btnNext, which has no field on the activity.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class WarrantyStatusActivity_ViewBinding implements Unbinder {
    private WarrantyStatusActivity target;
    private View tvYesView;
    private View tvNoView;
    private View ivAddInvoiceView;
    private View btnNextView;

    public WarrantyStatusActivity_ViewBinding(WarrantyStatusActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WarrantyStatusActivity_ViewBinding(final WarrantyStatusActivity target, View source) {
        this.target = target;

        // One local view variable is reused for each lookup, and each lookup fails if its id is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.tvYes, "field 'tvYes' and method 'setWarrantyStatusYes'");
        target.tvYes = Utils.castView(view, R.id.tvYes, "field 'tvYes'", TextView.class);
        tvYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setWarrantyStatusYes();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'setWarrantyStatusNo'");
        target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
        tvNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setWarrantyStatusNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddInvoice, "field 'ivAddInvoice' and method 'openImageSheet'");
        target.ivAddInvoice = Utils.castView(view, R.id.ivAddInvoice, "field 'ivAddInvoice'", ImageView.class);
        ivAddInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openImageSheet();
            }
        });
        // btnNext is looked up only to attach the listener; the activity keeps no reference to it.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        WarrantyStatusActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYes = null;
        target.tvNo = null;
        target.ivAddInvoice = null;

        // Listeners are removed through the stored views, because the activity's fields are
        // already null at this point.
        tvYesView.setOnClickListener(null);
        tvYesView = null;
        tvNoView.setOnClickListener(null);
        tvNoView = null;
        ivAddInvoiceView.setOnClickListener(null);
        ivAddInvoiceView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
