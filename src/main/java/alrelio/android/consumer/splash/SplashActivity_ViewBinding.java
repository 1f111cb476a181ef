/*
 * Binds SplashActivity's contentFrame field by looking the view up by id and casting it, and
 * unbind sets the field back to null.
 */
package alrelio.android.consumer.splash;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a FrameLayout.
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
    }
}
