/*
 * Binds the RecyclerView and the empty-state TextView of ServiceCentersListFragment from the given
 * view, and clears them on unbind. Utils.findRequiredViewAsType fails when either view is missing
 * or has another type. unbind works once; a second call throws IllegalStateException because
 * target is already null.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceCentersListFragment_ViewBinding implements Unbinder {
  private ServiceCentersListFragment target;

  public ServiceCentersListFragment_ViewBinding(ServiceCentersListFragment target, View source) {
    this.target = target;

    target.rvServiceCenters = Utils.findRequiredViewAsType(source, R.id.rvServiceCenters, "field 'rvServiceCenters'", RecyclerView.class);
    target.tvNoServiceCenters = Utils.findRequiredViewAsType(source, R.id.tvNoServiceCenters, "field 'tvNoServiceCenters'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceCentersListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvServiceCenters = null;
    target.tvNoServiceCenters = null;
  }
}
