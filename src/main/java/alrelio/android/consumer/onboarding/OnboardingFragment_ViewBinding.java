/*
 * Binds OnboardingFragment's three view fields to views in the given root and routes button clicks
 * to onNext. unbind reverses this and may run only once.
 */
package alrelio.android.consumer.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
    private OnboardingFragment target;

    private View nextView;

    public OnboardingFragment_ViewBinding(final OnboardingFragment target, View source) {
        this.target = target;

        target.tvOnboardingTitle = Utils.findRequiredViewAsType(source, R.id.tvOnboardingTitle, "field 'tvOnboardingTitle'", TextView.class);
        target.tvOnboardingDescription = Utils.findRequiredViewAsType(source, R.id.tvOnboardingDescription, "field 'tvOnboardingDescription'", TextView.class);
        // One lookup serves both the field and the click handler. Its description names both in
        // the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.btnOnboardingNext, "field 'btnOnboardingNext' and method 'onNext'");
        target.btnOnboardingNext = Utils.castView(view, R.id.btnOnboardingNext, "field 'btnOnboardingNext'", Button.class);
        nextView = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap calls onNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOnboardingTitle = null;
        target.tvOnboardingDescription = null;
        target.btnOnboardingNext = null;

        // Clearing the listener drops its reference to the fragment, so the view can no longer
        // call onNext.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
