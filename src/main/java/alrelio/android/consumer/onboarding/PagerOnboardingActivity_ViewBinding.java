/*
 * Finds the pager by id in the activity's view tree, stores it in the activity's vpOnboarding
 * field, and unbind clears it again.
 */
package alrelio.android.consumer.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PagerOnboardingActivity_ViewBinding implements Unbinder {
    private PagerOnboardingActivity target;

    public PagerOnboardingActivity_ViewBinding(PagerOnboardingActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PagerOnboardingActivity_ViewBinding(PagerOnboardingActivity target, View source) {
        this.target = target;

        target.vpOnboarding = Utils.findRequiredViewAsType(source, R.id.vpOnboarding, "field 'vpOnboarding'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PagerOnboardingActivity target = this.target;
        // Setting target to null before clearing the field makes a second unbind throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpOnboarding = null;
    }
}
