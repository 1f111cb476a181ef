/*
 * Fills a RecyclerView list of service centers, inflating one item_service_center row per
 * ServiceCenter in the list given to the constructor. onBindViewHolder writes the name, rounded
 * distance, firm, address, working hours and seven day labels into the row. It resets each per-row
 * setting it changes, so a recycled row carries nothing over from the center it showed before. The
 * showProceed flag chooses between a proceed arrow and a directions action, and row clicks go to
 * the PositionClickListener given to setListener. openMaps is static and needs only a Context and
 * a center.
 */
package alrelio.android.consumer.service.serviceCenters.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Locale;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.AppConfig;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;
import alrelio.android.consumer.util.TimeUtils;

public class ServiceCentersAdapter extends RecyclerView.Adapter<ServiceCentersAdapter.ViewHolder> {

    /**
     * Stays null until setListener is called, and row clicks before then are ignored.
     */
    private PositionClickListener listener;

    /**
     * Held as passed, not copied. getItemCount and the last-row divider check both read its
     * current size.
     */
    private ArrayList<ServiceCenter> centers;
    /**
     * True shows the proceed arrow and hides the directions action in every row.
     */
    private boolean showProceed;
    private Context context;

    public ServiceCentersAdapter(Context context, ArrayList<ServiceCenter> serviceCenters, boolean proceed) {
        this.context = context;
        this.centers = serviceCenters;
        this.showProceed = proceed;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_center, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ServiceCenter center = centers.get(position);


        viewHolder.ivProceedCenter.setVisibility(showProceed ? View.VISIBLE : View.GONE);
        viewHolder.tvServiceCenterName.setText(center.getServiceLocationName());
        // Rounds to two decimals. For example, 3.14159 becomes round(314.159) = 314, then 3.14,
        // shown as "3.14 km". 2.5 stays "2.5 km" because a double prints no trailing zero.
        double distance = Math.round(center.getDistance() * 100.0) / 100.0;
        viewHolder.tvServiceLocationDistance.setText(distance + " km");
        viewHolder.tvServiceCenterDetails.setText(center.getNameOfFirm());
        viewHolder.tvServiceCenterDetails.setVisibility(View.VISIBLE);

        viewHolder.tvAddressDetails.setText(center.getAddress());

        // Hours show only when both ends are non-empty. Otherwise the line is hidden, so a
        // recycled row does not keep another center's hours.
        if (!TextUtils.isEmpty(center.getWorkingFrom()) && !TextUtils.isEmpty(center.getWorkingTo())) {
            String from = TimeUtils.formatTime(center.getWorkingFrom());
            String to = TimeUtils.formatTime(center.getWorkingTo());
            String workingHours = from + " to " + to;
            viewHolder.tvWorkingTime.setText(workingHours);
            viewHolder.tvWorkingTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvWorkingTime.setVisibility(View.GONE);
        }

        // A recycled row first gets back the day colours it was inflated with.
        for (TextView tvDay : new TextView[]{viewHolder.tvMonday, viewHolder.tvTuesday, viewHolder.tvWednesday,
                viewHolder.tvThursday, viewHolder.tvFriday, viewHolder.tvSaturday, viewHolder.tvSunday}) {
            // One tag key serves all seven views, since each view keeps its own tags. The first
            // bind of a row stores the inflated background and text colours before any day is
            // greyed.
            if (tvDay.getTag(R.id.tvMonday) == null) {
                tvDay.setTag(R.id.tvMonday, new Object[]{tvDay.getBackground(), tvDay.getTextColors()});
            }
            Object[] defaults = (Object[]) tvDay.getTag(R.id.tvMonday);
            // Restoring here, before the loop below greys the listed days, is what clears days
            // greyed for an earlier center.
            tvDay.setBackground((Drawable) defaults[0]);
            tvDay.setTextColor((ColorStateList) defaults[1]);
        }

        // The string is split on commas, so "Mon,Wed,Sat" greys those three labels. Tokens are
        // compared ignoring case but are not trimmed. A token that is not exactly one of the seven
        // three-letter names is only logged.
        if (center.getWorkingDays() != null) {
            viewHolder.llWorkingDays.setVisibility(View.VISIBLE);
            String[] days = center.getWorkingDays().split(",");
            for (String day : days) {
                Logger.d("Day : " + day);
                if (day.equalsIgnoreCase("Mon")) {
                    viewHolder.tvMonday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvMonday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Tue")) {
                    viewHolder.tvTuesday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvTuesday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Wed")) {
                    viewHolder.tvWednesday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvWednesday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Thu")) {
                    viewHolder.tvThursday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvThursday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Fri")) {
                    viewHolder.tvFriday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvFriday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Sat")) {
                    viewHolder.tvSaturday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvSaturday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                } else if (day.equalsIgnoreCase("Sun")) {
                    viewHolder.tvSunday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                    viewHolder.tvSunday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                }
            }

        } else {
            // A center with no working-days string hides the whole day strip rather than showing
            // stale colours.
            viewHolder.llWorkingDays.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind. It passes the center and the position
        // captured at this bind.
        viewHolder.rlServiceCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, center, position);
                }
            }
        });

        // Only the last row hides its divider. The else branch is needed because a recycled last
        // row may later show an earlier position.
        if (position == (centers.size() - 1)) {
            viewHolder.vDivider.setVisibility(View.GONE);
        } else {
            viewHolder.vDivider.setVisibility(View.VISIBLE);
        }

        // Directions show only when the AppConfig flag is on, AppUtils reports maps as installed,
        // and the list is not in proceed mode.
        if (AppConfig.directionsEnabled && AppUtils.getInstance().isMapsInstalled(context) && !showProceed) {
            viewHolder.llActions.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llActions.setVisibility(View.GONE);
        }

        // The listener is set even when the action is hidden, since a GONE view receives no
        // clicks.
        viewHolder.llActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMaps(context, center);
            }
        });
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    /**
     * Builds a directions URI with Locale.ENGLISH, so the coordinates use a dot as the decimal
     * separator. %f prints six decimals, so 12.97, 77.59 and "Center" give
     * daddr=12.970000,77.590000 (Center).
     */
    public static void openMaps(Context context, ServiceCenter serviceCenter) {
        LatLng latLng = new LatLng(serviceCenter.getLat(), serviceCenter.getLng());
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latLng.latitude, latLng.longitude, serviceCenter.getServiceLocationName());
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        // Pins the intent to one maps activity. If that activity is absent, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvServiceCenterName)
        TextView tvServiceCenterName;
        @BindView(R.id.tvServiceLocationDistance)
        TextView tvServiceLocationDistance;
        @BindView(R.id.tvServiceCenterDetails)
        TextView tvServiceCenterDetails;
        @BindView(R.id.tvAddressDetails)
        TextView tvAddressDetails;
        @BindView(R.id.rlServiceCenter)
        RelativeLayout rlServiceCenter;
        @BindView(R.id.llWorkingDays)
        LinearLayout llWorkingDays;
        @BindView(R.id.tvWorkingTime)
        TextView tvWorkingTime;
        @BindView(R.id.vDivider)
        View vDivider;
        @BindView(R.id.tvMonday)
        TextView tvMonday;
        @BindView(R.id.tvTuesday)
        TextView tvTuesday;
        @BindView(R.id.tvWednesday)
        TextView tvWednesday;
        @BindView(R.id.tvThursday)
        TextView tvThursday;
        @BindView(R.id.tvFriday)
        TextView tvFriday;
        @BindView(R.id.tvSaturday)
        TextView tvSaturday;
        @BindView(R.id.tvSunday)
        TextView tvSunday;
        @BindView(R.id.ivProceedCenter)
        ImageView ivProceedCenter;
        @BindView(R.id.llActions)
        LinearLayout llActions;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Works before or after rows are bound, because each row's click listener reads this field
     * only at click time.
     */
    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }
}
