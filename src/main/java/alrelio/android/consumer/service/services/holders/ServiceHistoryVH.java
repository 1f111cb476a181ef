/*
 * Shows one ServiceHistory entry as a list row. onBindItem casts the adapter item, and
 * showServiceHistory fills the status, the scheduled date and time-slot line, and the product
 * title and image. The forward view is shown only when the entry's service request id is non-zero.
 * Unlike PlanVH and ServiceHistoryFromConsumerProductVH, taps report the adapter position as well
 * as the entry, through a PositionClickListener that the constructor captures.
 */
package alrelio.android.consumer.service.services.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.services.ServiceHistory;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class ServiceHistoryVH extends BetterViewHolder {

    @BindView(R.id.ivServiceHistoryIcon)
    ImageView ivServiceHistoryIcon;
    @BindView(R.id.tvServiceHistoryTitle)
    TextView tvServiceHistoryTitle;
    @BindView(R.id.tvServiceHistoryDate)
    TextView tvServiceHistoryDate;
    @BindView(R.id.tvServiceHistoryStatus)
    TextView tvServiceHistoryStatus;
    @BindView(R.id.rlServiceHistory)
    RelativeLayout rlServiceHistory;
    @BindView(R.id.ivForward)
    TextView ivForward;


    private ServiceHistory serviceHistory;
    private Context context;

    private View.OnClickListener clickListener;


    /**
     * A tap on the row passes the bound entry and its position to listener.
     */
    protected ServiceHistoryVH(View itemView, final PositionClickListener listener) {
        super(itemView, listener);
        // listener is final so the anonymous handler can capture it. getAdapterPosition() is read
        // at tap time and returns RecyclerView.NO_POSITION (-1) when the holder's position is no
        // longer known.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, serviceHistory, getAdapterPosition());
            }
        };
    }

    @Override
    public void onBindItem(Object o) {
        // The cast throws ClassCastException for any item that is not a ServiceHistory.
        showServiceHistory((ServiceHistory) o);
    }

    /**
     * Precondition: history must be non-null. Its consumer product may be null, which blanks the
     * title and shows the placeholder image.
     */
    public void showServiceHistory(ServiceHistory history) {
        this.serviceHistory = history;

        // Taken on each bind rather than in the constructor, so this line must stay above the
        // Picasso loads that use it.
        this.context = ivServiceHistoryIcon.getContext();
        Logger.d("Consumer product name : " + (history.getConsumerProduct() != null
                ? history.getConsumerProduct().getConsumerProductName() : null));

        Logger.d("Status :" + history.getStatus() + " request date : " + history.getScheduledDateTime());
        // The raw status is shown as it is, with no display-text lookup.
        String status = history.getStatus();


        String requestDate = "";
        String fromTime = history.getScheduledFromTime();
        String toTime = history.getScheduledToTime();
        // If either slot time is null, requestDate stays empty, which hides the date view below.
        if (fromTime != null && toTime != null) {
            requestDate = DateUtils2.convertDate(history.getScheduledDateTime(), "dd MMM, yy") + " | "
                    + DateUtils2.normalizeDate(fromTime) + " - " + DateUtils2.normalizeDate(toTime);
        }

        if (!TextUtils.isEmpty(requestDate)) {
            tvServiceHistoryDate.setText(requestDate);
            tvServiceHistoryDate.setVisibility(View.VISIBLE);
        } else {
            tvServiceHistoryDate.setVisibility(View.GONE);
        }

        tvServiceHistoryStatus.setText(status);

        Logger.i("Service request " + history.getConsumerServiceRequestID());
        // An id of 0 hides the forward view; any other value, negative ones included, shows it.
        if (history.getConsumerServiceRequestID() != 0) {
            ivForward.setVisibility(View.VISIBLE);
        } else {
            ivForward.setVisibility(View.GONE);
        }


        // The else branch clears the title and loads the placeholder, so a recycled row never
        // keeps the previous entry's product.
        if (history.getConsumerProduct() != null) {
            tvServiceHistoryTitle.setText(history.getConsumerProduct().getConsumerProductName());

            Picasso.with(context).load(history.getConsumerProduct().getConsumerProductImageUrl()).fit()
                    .centerInside().into(ivServiceHistoryIcon);
        } else {
            tvServiceHistoryTitle.setText("");
            Picasso.with(context).load(R.drawable.place_holder_image).fit()
                    .centerInside().into(ivServiceHistoryIcon);
        }
        rlServiceHistory.setOnClickListener(clickListener);
    }

}
