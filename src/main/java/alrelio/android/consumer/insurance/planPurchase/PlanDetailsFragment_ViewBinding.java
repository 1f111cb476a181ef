/*
 * Connects the plan details fragment's fields to views in the fragment layout and sends taps on
 * the next button, the terms text and the terms checkbox to onNextClicked, showTnC and
 * changeToggle. Every lookup is required, so the layout must contain all these ids. Each clickable
 * view is kept in a field so that unbind, which may run only once, can detach its listener after
 * clearing the fragment's fields.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class PlanDetailsFragment_ViewBinding implements Unbinder {
    private PlanDetailsFragment target;

    private View btnNextView;
    private View tvTermsView;
    private View cbTermsView;

    /**
     * Lookups run in a fixed order; the first missing or mistyped view throws before later fields
     * are set.
     */
    public PlanDetailsFragment_ViewBinding(final PlanDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.avWebViewloader = Utils.findRequiredViewAsType(source, R.id.avWebViewloader, "field 'avWebViewloader'", AVLoadingIndicatorView.class);
        target.wvAbout = Utils.findRequiredViewAsType(source, R.id.wvAbout, "field 'wvAbout'", WebView.class);
        target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
        target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
        target.ivPlanImage = Utils.findRequiredViewAsType(source, R.id.ivPlanImage, "field 'ivPlanImage'", ImageView.class);
        // The same view serves both the btnNext field and its click handler, so it is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        btnNextView = view;
        // Debouncing listeners drop repeat taps in quick succession, so a double tap does not
        // start the eligibility screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        target.rlNext = Utils.findRequiredViewAsType(source, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvTerms, "field 'tvTerms' and method 'showTnC'");
        target.tvTerms = Utils.castView(view, R.id.tvTerms, "field 'tvTerms'", TextView.class);
        tvTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTnC();
            }
        });
        // The checkbox has no field on the fragment; only its click listener is kept, and the
        // tapped view is passed on to changeToggle.
        view = Utils.findRequiredView(source, R.id.cbTerms, "method 'changeToggle'");
        cbTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToggle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlanDetailsFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avWebViewloader = null;
        target.wvAbout = null;
        target.tvPlanName = null;
        target.tvPlanPrice = null;
        target.ivPlanImage = null;
        target.btnNext = null;
        target.rlNext = null;
        target.tvTerms = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        tvTermsView.setOnClickListener(null);
        tvTermsView = null;
        cbTermsView.setOnClickListener(null);
        cbTermsView = null;
    }
}
