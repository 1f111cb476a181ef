/*
 * Binds llTouchScreenActivity for TouchScreenCheckActivity, by default looking it up in the
 * activity window's decor view, and throws if it is missing. unbind clears the field and the
 * stored target; a second call throws because the target is already null.
 */
package alrelio.android.consumer.diagnosis;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TouchScreenCheckActivity_ViewBinding implements Unbinder {
    private TouchScreenCheckActivity target;

    public TouchScreenCheckActivity_ViewBinding(TouchScreenCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TouchScreenCheckActivity_ViewBinding(TouchScreenCheckActivity target, View source) {
        this.target = target;

        target.llTouchScreenActivity = Utils.findRequiredViewAsType(source, R.id.llTouchScreenActivity,
                "field 'llTouchScreenActivity'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TouchScreenCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTouchScreenActivity = null;
    }
}
