/*
 * Binds the six view fields of a ServiceModesVH from a row view and clears them again.
 * Construction looks up each view by id and type. unbind may run only once: it drops the holder
 * reference first, so a second call throws.
 */
package alrelio.android.consumer.service.servicemodes.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceModesVH_ViewBinding implements Unbinder {
  private ServiceModesVH target;

  public ServiceModesVH_ViewBinding(ServiceModesVH target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent from the row or the view
    // has another type, so the layout must contain all six views.
    target.tvServiceModeTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceModeTitle, "field 'tvServiceModeTitle'", TextView.class);
    target.tvServiceModeDescription = Utils.findRequiredViewAsType(source, R.id.tvServiceModeDescription, "field 'tvServiceModeDescription'", TextView.class);
    target.tvServiceModeRemark = Utils.findRequiredViewAsType(source, R.id.tvServiceModeRemark, "field 'tvServiceModeRemark'", TextView.class);
    target.tvMoreServiceLocations = Utils.findRequiredViewAsType(source, R.id.tvMoreServiceLocations, "field 'tvMoreServiceLocations'", TextView.class);
    target.llServiceMode = Utils.findRequiredViewAsType(source, R.id.llServiceMode, "field 'llServiceMode'", LinearLayout.class);
    target.ivProceedMode = Utils.findRequiredViewAsType(source, R.id.ivProceedMode, "field 'ivProceedMode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceModesVH target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the views from the holder.
    target.tvServiceModeTitle = null;
    target.tvServiceModeDescription = null;
    target.tvServiceModeRemark = null;
    target.tvMoreServiceLocations = null;
    target.llServiceMode = null;
    target.ivProceedMode = null;
  }
}
