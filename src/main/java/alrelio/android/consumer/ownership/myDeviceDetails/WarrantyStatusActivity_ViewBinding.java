package alrelio.android.consumer.ownership.myDeviceDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

/**
 * Binds three views and attaches debounced click handlers for tvYes, tvNo, ivAddInvoice and
 * btnNext.
 */
public class WarrantyStatusActivity_ViewBinding implements Unbinder {
    private WarrantyStatusActivity target;
    private View tvYesView;
    private View tvNoView;
    private View ivAddInvoiceView;
    private View btnNextView;

    public WarrantyStatusActivity_ViewBinding(WarrantyStatusActivity target) {
        // With no explicit source view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WarrantyStatusActivity_ViewBinding(final WarrantyStatusActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent. Every id bound here must exist in the
        // activity's layout, or creating the binding fails.
        View view = Utils.findRequiredView(source, R.id.tvYes, "field 'tvYes' and method 'setWarrantyStatusYes'");
        target.tvYes = Utils.b(view, R.id.tvYes, "field 'tvYes'", TextView.class);
        tvYesView = view;
        // Each handler is a DebouncingOnClickListener, so rapid repeat taps on the same control
        // are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setWarrantyStatusYes();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'setWarrantyStatusNo'");
        target.tvNo = Utils.b(view, R.id.tvNo, "field 'tvNo'", TextView.class);
        tvNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setWarrantyStatusNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddInvoice, "field 'ivAddInvoice' and method 'openImageSheet'");
        target.ivAddInvoice = Utils.b(view, R.id.ivAddInvoice, "field 'ivAddInvoice'", ImageView.class);
        ivAddInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openImageSheet();
            }
        });
        // btnNext has no field, only the next() click binding. Its view is kept just in
        // btnNextView.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
    }

}
