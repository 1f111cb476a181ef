/*
 * Looks up five views of FAQActivity by resource ID under a root view and stores them in the
 * activity's fields. unbind later nulls those fields and this object's own target reference. All
 * lookups happen in the constructor, so the activity's layout must already be in place, and unbind
 * may run only once.
 */
package alrelio.android.consumer.faqs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class FAQActivity_ViewBinding implements Unbinder {
    private FAQActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must be set before
     * this runs or the lookups fail.
     */
    public FAQActivity_ViewBinding(FAQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent under source or the view is not of the given
        // class, naming the field in the message.
        target.rvFAQs = Utils
                .findRequiredViewAsType(source, R.id.rvFAQs, "field 'rvFAQs'", RecyclerView.class);
        target.tvEmpty = Utils
                .findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.llLoader = Utils
                .findRequiredViewAsType(source, R.id.llLoader, "field 'llLoader'", LinearLayout.class);
        target.rlSearchArea = Utils
                .findRequiredViewAsType(source, R.id.rlSearchArea, "field 'rlSearchArea'", RelativeLayout.class);
        target.etSearchView = Utils
                .findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
    }

    @Override
    public void unbind() {
        FAQActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFAQs = null;
        target.tvEmpty = null;
        target.llLoader = null;
        target.rlSearchArea = null;
        target.etSearchView = null;
    }
}
