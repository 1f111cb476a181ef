/*
 * Butter Knife binding that looks up nine views in the source view by id and assigns them to the
 * fragment's fields, then clears those fields on unbind. Each lookup is required, so a missing
 * view or one of the wrong class fails with an exception whose message names the field.
 */
package alrelio.android.consumer.service.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalSwipeRefresh;

public class ServicesFragment_ViewBinding implements Unbinder {
    private ServicesFragment target;

    /**
     * The quoted field description is used only to build the error message when a lookup fails.
     */
    public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
        this.target = target;

        target.tvServicesTitle = Utils.findRequiredViewAsType(source, R.id.tvServicesTitle, "field 'tvServicesTitle'", TextView.class);
        target.llServiceActions = Utils.findRequiredViewAsType(source, R.id.llServiceActions, "field 'llServiceActions'", LinearLayout.class);
        target.llServiceHistory = Utils.findRequiredViewAsType(source, R.id.llServiceHistory, "field 'llServiceHistory'", LinearLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        target.tvServiceHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryTitle, "field 'tvServiceHistoryTitle'", TextView.class);
        target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tvNoHistory, "field 'tvNoHistory'", TextView.class);
        target.rvServiceHistory = Utils.findRequiredViewAsType(source, R.id.rvServiceHistory, "field 'rvServiceHistory'", RecyclerView.class);
        target.srlGetServices = Utils.findRequiredViewAsType(source, R.id.srlGetServices, "field 'srlGetServices'", VerticalSwipeRefresh.class);
        target.rvServiceActions = Utils.findRequiredViewAsType(source, R.id.rvServiceActions, "field 'rvServiceActions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ServicesFragment target = this.target;
        // Unbind may run once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the fragment reference first marks the binding as spent before the fields are
        // cleared.
        this.target = null;

        // Nulling each field releases the fragment's hold on the views, so they can be collected
        // once nothing else refers to them.
        target.tvServicesTitle = null;
        target.llServiceActions = null;
        target.llServiceHistory = null;
        target.llLoading = null;
        target.tvServiceHistoryTitle = null;
        target.tvNoHistory = null;
        target.rvServiceHistory = null;
        target.srlGetServices = null;
        target.rvServiceActions = null;
    }
}
