/*
 * Renders one service mode row: title, description, an optional remark, a proceed arrow and, for
 * one service type, the count of nearby service centers. Availability drives the styling:
 * unavailable modes are faded, show their unavailability remark and ignore taps. The generic
 * bindItem entry point casts and forwards to renderMode, the same method the adapter calls
 * directly.
 */
package alrelio.android.consumer.service.servicemodes.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.serviceMode.ServiceMode;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class ServiceModesVH extends BetterViewHolder {

  @BindView(R.id.tvServiceModeTitle) TextView tvServiceModeTitle;
  @BindView(R.id.tvServiceModeDescription) TextView tvServiceModeDescription;
  @BindView(R.id.tvServiceModeRemark) TextView tvServiceModeRemark;
  @BindView(R.id.tvMoreServiceLocations) TextView tvMoreServiceLocations;
  @BindView(R.id.llServiceMode) LinearLayout llServiceMode;
  @BindView(R.id.ivProceedMode) ImageView ivProceedMode;

  private PositionClickListener listener;
  private Context context;
  /**
   * Number of nearby locations, fixed for the holder's lifetime and shared by every mode it
   * renders.
   */
  private int locationCount;

  public ServiceModesVH(View itemView, int locations, PositionClickListener listener) {
    super(itemView, listener);
    this.context = itemView.getContext();
    this.listener = listener;
    this.locationCount = locations;
  }

  @Override
  public void onBindItem(Object object) {
    onModeBound((ServiceMode) object);
  }

  @Override
  public void bindItem(Object object, int total, int position) {
    renderMode((ServiceMode) object, total, position);
  }

  public void renderMode(final ServiceMode mode, int total, final int position) {
    tvServiceModeTitle.setText(mode.getType());
    tvServiceModeDescription.setText(mode.getDescription());
    // Visibility is set in both branches because holders are recycled, and an earlier mode may
    // have left the remark hidden or shown.
    if(!TextUtils.isEmpty(mode.getRemark())) {
      tvServiceModeRemark.setVisibility(View.VISIBLE);
      tvServiceModeRemark.setText(mode.getRemark());
    }
    else {
      tvServiceModeRemark.setVisibility(View.GONE);
    }

    // Both branches set every text color, so a recycled holder never keeps the faded look of an
    // earlier unavailable mode.
    if(!mode.isAvailable()) {
      tvServiceModeTitle.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
      tvServiceModeDescription.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
      tvMoreServiceLocations.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
      tvServiceModeRemark.setTextColor(ContextCompat.getColor(context, R.color.faded_text));

      // For an unavailable mode, the unavailability remark replaces the remark set above and is
      // shown even when the normal remark was empty.
      tvServiceModeRemark.setText(mode.getUnavailabilityRemark());
      tvServiceModeRemark.setVisibility(View.VISIBLE);
      ivProceedMode.setVisibility(View.GONE);
    }
    else {
      tvServiceModeTitle.setTextColor(ContextCompat.getColor(context, R.color.general_text));
      tvServiceModeDescription.setTextColor(ContextCompat.getColor(context, R.color.general_text));
      tvServiceModeRemark.setTextColor(ContextCompat.getColor(context, R.color.general_text));
      tvMoreServiceLocations.setTextColor(ContextCompat.getColor(context, R.color.general_text));
      ivProceedMode.setVisibility(View.VISIBLE);
    }

    llServiceMode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Availability is checked again at click time, so unavailable rows, though still clickable
        // views, never reach the listener.
        if (listener != null && mode.isAvailable()) {
          listener.onItemClick(v, mode, position);
        }
      }
    });

    // only service type 2 shows the count of nearby service centers
    if (mode.getServiceTypeID() == 2) {
      // Zero hides the line; 1 gives "1 Service center near you" and, say, 3 gives "3 Service
      // centers near you".
      if (locationCount==0) {
        tvMoreServiceLocations.setVisibility(View.GONE);
      }
      else {
        tvMoreServiceLocations.setVisibility(View.VISIBLE);
        if (locationCount == 1) {
          tvMoreServiceLocations.setText(locationCount + " Service center near you");
        }
        else if(locationCount>1) {
          tvMoreServiceLocations.setText(locationCount + " Service centers near you");
        }
      }
    }
    else {
      tvMoreServiceLocations.setVisibility(View.GONE);
    }
  }

  /**
   * Intentionally empty; onBindItem calls it with the mode.
   */
  public void onModeBound(ServiceMode mode) {
  }
}
