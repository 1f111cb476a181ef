/*
 * Connects a service-center row's views to ServiceCentersAdapter.ViewHolder and later lets go of
 * them. The constructor looks up each view by id in the row and stores it in the matching holder
 * field, cast to that field's type. unbind then nulls the same fields. ButterKnife.bind, called
 * from the holder's constructor, finds this class by the holder's class name plus "_ViewBinding",
 * so the holder's fields are set as soon as the holder exists.
 */
package alrelio.android.consumer.service.serviceCenters.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceCentersAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
     */
    private ServiceCentersAdapter.ViewHolder target;

    /**
     * Every lookup is required. If the row layout lacks one of these ids, or the view has another
     * type, ButterKnife throws IllegalStateException and names the field from the quoted text, so
     * the layout and these ids must change together.
     */
    public ServiceCentersAdapter$ViewHolder_ViewBinding(ServiceCentersAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvServiceCenterName = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterName, "field 'tvServiceCenterName'", TextView.class);
        target.tvServiceLocationDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceLocationDistance, "field 'tvServiceLocationDistance'", TextView.class);
        target.tvServiceCenterDetails = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterDetails, "field 'tvServiceCenterDetails'", TextView.class);
        target.tvAddressDetails = Utils.findRequiredViewAsType(source, R.id.tvAddressDetails, "field 'tvAddressDetails'", TextView.class);
        target.rlServiceCenter = Utils.findRequiredViewAsType(source, R.id.rlServiceCenter, "field 'rlServiceCenter'", RelativeLayout.class);
        target.llWorkingDays = Utils.findRequiredViewAsType(source, R.id.llWorkingDays, "field 'llWorkingDays'", LinearLayout.class);
        target.tvWorkingTime = Utils.findRequiredViewAsType(source, R.id.tvWorkingTime, "field 'tvWorkingTime'", TextView.class);
        // vDivider is taken as a plain View, so no cast is done and any view type is accepted.
        target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tvMonday, "field 'tvMonday'", TextView.class);
        target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tvTuesday, "field 'tvTuesday'", TextView.class);
        target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tvWednesday, "field 'tvWednesday'", TextView.class);
        target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tvThursday, "field 'tvThursday'", TextView.class);
        target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tvFriday, "field 'tvFriday'", TextView.class);
        target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tvSaturday, "field 'tvSaturday'", TextView.class);
        target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tvSunday, "field 'tvSunday'", TextView.class);
        target.ivProceedCenter = Utils.findRequiredViewAsType(source, R.id.ivProceedCenter, "field 'ivProceedCenter'", ImageView.class);
        target.llActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'llActions'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Takes a local copy before clearing the field, so the holder's views can still be nulled
        // below.
        ServiceCentersAdapter.ViewHolder target = this.target;
        // A second call finds target already null and fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the holder no longer points at the row's views once
        // unbound.
        target.tvServiceCenterName = null;
        target.tvServiceLocationDistance = null;
        target.tvServiceCenterDetails = null;
        target.tvAddressDetails = null;
        target.rlServiceCenter = null;
        target.llWorkingDays = null;
        target.tvWorkingTime = null;
        target.vDivider = null;
        target.tvMonday = null;
        target.tvTuesday = null;
        target.tvWednesday = null;
        target.tvThursday = null;
        target.tvFriday = null;
        target.tvSaturday = null;
        target.tvSunday = null;
        target.ivProceedCenter = null;
        target.llActions = null;
    }
}
