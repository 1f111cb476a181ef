/*
 * Connects the fragment's @BindView fields to views in its inflated layout. The constructor looks
 * up each id under the given root, checks its type and writes it to the field of the same name;
 * unbind clears those fields again. The fragment's view code relies on the constructor having run
 * first, and after unbind every bound field in the fragment is null.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import oneplus.consumer.store.R;

public class ServiceCentersMapFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; it also marks whether a binding is active.
	 */
	private ServiceCentersMapFragment target;

	/**
	 * Each lookup throws an exception naming the field when the id is missing under source or the
	 * view has an incompatible type, so a layout lacking any of these views cannot be bound.
	 */
	public ServiceCentersMapFragment_ViewBinding(ServiceCentersMapFragment target, View source) {
		this.target = target;

		target.mvServiceCenters = Utils.findRequiredViewAsType(source, R.id.mvServiceCenters, "field 'mvServiceCenters'", MapView.class);
		target.tvServiceCenterName = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterName, "field 'tvServiceCenterName'", TextView.class);
		target.tvServiceLocationDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceLocationDistance, "field 'tvServiceLocationDistance'", TextView.class);
		target.tvServiceCenterDetails = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterDetails, "field 'tvServiceCenterDetails'", TextView.class);
		target.tvAddressDetails = Utils.findRequiredViewAsType(source, R.id.tvAddressDetails, "field 'tvAddressDetails'", TextView.class);
		target.rlServiceCenter = Utils.findRequiredViewAsType(source, R.id.rlServiceCenter, "field 'rlServiceCenter'", RelativeLayout.class);
		target.llWorkingDays = Utils.findRequiredViewAsType(source, R.id.llWorkingDays, "field 'llWorkingDays'", LinearLayout.class);
		target.tvWorkingTime = Utils.findRequiredViewAsType(source, R.id.tvWorkingTime, "field 'tvWorkingTime'", TextView.class);
		// vDivider is typed as a plain View, so only its presence is checked.
		target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
		target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tvMonday, "field 'tvMonday'", TextView.class);
		target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tvTuesday, "field 'tvTuesday'", TextView.class);
		target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tvWednesday, "field 'tvWednesday'", TextView.class);
		target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tvThursday, "field 'tvThursday'", TextView.class);
		target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tvFriday, "field 'tvFriday'", TextView.class);
		target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tvSaturday, "field 'tvSaturday'", TextView.class);
		target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tvSunday, "field 'tvSunday'", TextView.class);
		target.ivProceedCenter = Utils.findRequiredViewAsType(source, R.id.ivProceedCenter, "field 'ivProceedCenter'", ImageView.class);
		target.tvNoServiceCenters = Utils.findRequiredViewAsType(source, R.id.tvNoServiceCenters, "field 'tvNoServiceCenters'", TextView.class);
		target.rlMapContainer = Utils.findRequiredViewAsType(source, R.id.rlMapContainer, "field 'rlMapContainer'", RelativeLayout.class);
		target.llActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'llActions'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		ServiceCentersMapFragment target = this.target;
		// A second unbind finds the target already null and throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields releases the views from the fragment; any later use of them in the
		// fragment sees null.
		target.mvServiceCenters = null;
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
		target.tvNoServiceCenters = null;
		target.rlMapContainer = null;
		target.llActions = null;
	}
}
