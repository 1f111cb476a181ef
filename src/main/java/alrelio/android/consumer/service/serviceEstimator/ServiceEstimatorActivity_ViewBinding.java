/*
 * Binds ServiceEstimatorActivity's views and click handlers by id. The constructor looks up each
 * required view and casts it to the field's type. It attaches debouncing click listeners that call
 * showWarrantySheet for the warranty label and the drop-down arrow, and finishActivity for the
 * back icon. unbind nulls the fields and removes those listeners, and it may be called only once.
 */
package alrelio.android.consumer.service.serviceEstimator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceEstimatorActivity_ViewBinding implements Unbinder {
    private ServiceEstimatorActivity target;

    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View spinnerWarrantyView;

    private View backView;

    private View dropDownView;

    public ServiceEstimatorActivity_ViewBinding(ServiceEstimatorActivity target) {
        // With only the activity given, views are looked up in its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceEstimatorActivity_ViewBinding(final ServiceEstimatorActivity target, View source) {
        this.target = target;
        target.rvIssues = Utils.findRequiredViewAsType(source, R.id.rvIssues, "field 'rvIssues'", RecyclerView.class);
        target.tvSelectIssues = Utils.findRequiredViewAsType(source, R.id.tvSelectIssues, "field 'tvSelectIssues'", TextView.class);
        target.llPriceEstimate = Utils.findRequiredViewAsType(source, R.id.llPriceEstimate, "field 'llPriceEstimate'",
                LinearLayout.class);
        target.tvPriceEstimate = Utils.findRequiredViewAsType(source, R.id.tvPriceEstimate, "field 'tvPriceEstimate'",
                TextView.class);
        // Looked up once as a plain View so the same view can fill the field and take the
        // listener. castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.spinner_under_warranty,
                "field 'tvSpinnerWarranty' and method 'showWarrantySheet'");
        target.tvSpinnerWarranty = Utils.castView(view, R.id.spinner_under_warranty, "field 'tvSpinnerWarranty'",
                TextView.class);
        spinnerWarrantyView = view;
        // DebouncingOnClickListener ignores further clicks until a reset it posts runs on the main
        // thread, so a quick double tap opens one sheet.
        spinnerWarrantyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showWarrantySheet();
            }
        });
        target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tvDisclaimer, "field 'tvDisclaimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'finishActivity'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finishActivity();
            }
        });
        // The arrow has no field of its own, only the same showWarrantySheet action as the label.
        view = Utils.findRequiredView(source, R.id.ivDropDown, "method 'showWarrantySheet'");
        dropDownView = view;
        dropDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showWarrantySheet();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceEstimatorActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvIssues = null;
        target.tvSelectIssues = null;
        target.llPriceEstimate = null;
        target.tvPriceEstimate = null;
        target.tvSpinnerWarranty = null;
        target.tvDisclaimer = null;
        target.ivBack = null;
        // Listeners are removed before the references are dropped, so these views no longer call
        // into the cleared activity.
        spinnerWarrantyView.setOnClickListener(null);
        spinnerWarrantyView = null;
        backView.setOnClickListener(null);
        backView = null;
        dropDownView.setOnClickListener(null);
        dropDownView = null;
    }
}
