/*
 * Connects the activity's toolbar, back icon and title fields to views in its layout and routes
 * back icon taps to dismissView. Binding needs the content view in place, since every view is
 * looked up by id and a missing one fails. Unbind, allowed once, clears the fields and the click
 * listener.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanDetailsActivity_ViewBinding implements Unbinder {
    private PlanDetailsActivity target;

    private View ivBackView;

    public PlanDetailsActivity_ViewBinding(PlanDetailsActivity target) {
        // The single-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PlanDetailsActivity_ViewBinding(final PlanDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissView'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession before it
        // calls dismissView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissView();
            }
        });
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivBack = null;
        target.tvTitleToolbar = null;

        // The kept view reference lets the listener be removed after the field on target has been
        // cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
