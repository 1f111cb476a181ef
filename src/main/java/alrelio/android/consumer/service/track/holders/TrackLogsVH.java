/*
 * Binds one log entry of the tracking list: its text, time, remarks, a set of action buttons and a
 * rating bar. bindLog first hides every action and points all nine buttons at one shared click
 * listener. It then shows remarks if there are any, and finally styles the row and turns on
 * actions from the log's state and its display flags. Each click sends the pressed view and the
 * last bound log to the main listener, so the receiver tells actions apart by the view.
 */
package alrelio.android.consumer.service.track.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.track.models.DisplayInfo;
import alrelio.android.consumer.service.track.models.TrackLogs;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

import android.support.v4.content.ContextCompat;

public class TrackLogsVH extends BetterViewHolder {
    @BindView(R.id.rlTrackLogs)
    RelativeLayout rlTrackLogs;
    @BindView(R.id.ivCheckedState)
    ImageView ivCheckedState;
    @BindView(R.id.tvLogDescription)
    TextView tvLogDescription;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvExtraText)
    TextView tvExtraText;
    @BindView(R.id.btnUploadForm)
    Button btnUploadForm;
    @BindView(R.id.btnBookRepair)
    Button btnBookRepair;
    @BindView(R.id.btnInvoice)
    Button btnInvoice;
    @BindView(R.id.btnRateSheet)
    Button btnRateSheet;
    @BindView(R.id.btnShowEstimation)
    Button btnShowEstimation;
    @BindView(R.id.btnShowInstructions)
    Button btnShowInstructions;
    @BindView(R.id.btnShowAccessoriesOptions)
    Button btnShowAccessoriesOptions;
    @BindView(R.id.btnShowBEROptions)
    Button btnShowBEROptions;
    @BindView(R.id.btnPaymentBreakdown)
    Button btnPaymentBreakdown;
    @BindView(R.id.rbRatings)
    RatingBar rbRatings;
    Context context;
    /**
     * Set by bindLog and read when a button is clicked, so clicks report the log last bound to
     * this holder.
     */
    private TrackLogs log;
    private ItemClickListener listener, detailListener;

    @Override
    public void bindItem(Object item, int size, int position) {
        bindLog((TrackLogs) item, size, position);
    }

    @Override
    public void onBindItem(Object item) {
        setLog((TrackLogs) item);
    }

    public TrackLogsVH(View itemView, ItemClickListener listener, ItemClickListener detailListener) {
        super(itemView, listener);
        context = itemView.getContext();
        this.listener = listener;
        this.detailListener = detailListener;
    }

    public void setLog(TrackLogs log) {

    }

    public void bindLog(TrackLogs log, int size, int pos) {
        super.bindItem(log, size, pos);


        // Debug logging only; it does not change what is bound.
        Logger.d("Size" + size);
        this.log = log;

        DisplayInfo displayInfo = log.getDisplayInfo();

        tvLogDescription.setText(displayInfo.getDisplayText());
        // Reads the created date in the first pattern, with milliseconds and a zone offset, and
        // shows it as 12-hour time followed by day, short month name and year.
        tvDate.setText(DateUtils2.convertDateFormat(this.log.getCreatedDate(),
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "hh:mm a, dd MMM yyyy"));

        // Everything starts hidden because holders are recycled; without this, a row could keep
        // buttons or a rating bar left on by the previous log.
        btnUploadForm.setVisibility(View.GONE);
        btnInvoice.setVisibility(View.GONE);
        btnRateSheet.setVisibility(View.GONE);
        btnShowEstimation.setVisibility(View.GONE);
        btnBookRepair.setVisibility(View.GONE);
        btnShowAccessoriesOptions.setVisibility(View.GONE);
        btnShowInstructions.setVisibility(View.GONE);
        btnShowBEROptions.setVisibility(View.GONE);
        btnPaymentBreakdown.setVisibility(View.GONE);
        rbRatings.setVisibility(View.GONE);

        btnUploadForm.setOnClickListener(clickListener);
        btnInvoice.setOnClickListener(clickListener);
        btnRateSheet.setOnClickListener(clickListener);
        btnShowEstimation.setOnClickListener(clickListener);
        btnBookRepair.setOnClickListener(clickListener);
        btnShowAccessoriesOptions.setOnClickListener(clickListener);
        btnShowInstructions.setOnClickListener(clickListener);
        btnShowBEROptions.setOnClickListener(clickListener);
        btnPaymentBreakdown.setOnClickListener(clickListener);


        String remarks = this.log.getRemarks();
        // Null or empty remarks hide the extra text; states 1 and 3 then replace this text with
        // the status.
        if (!TextUtils.isEmpty(remarks)) {
            tvExtraText.setVisibility(View.VISIBLE);
            tvExtraText.setText(remarks);
        } else {
            tvExtraText.setVisibility(View.GONE);
        }

        Logger.d("Position " + pos);

        //states
        //1 for completed
        //2 for active
        //3 for inactive state
        if (log.getState() == 1) {

            // States 1 and 2 show the date again, since state 3 may have hidden it on a recycled
            // holder.
            tvDate.setVisibility(View.VISIBLE);

            rlTrackLogs.setBackgroundResource(R.drawable.unselected_square_filled);

            tvDate.setTextColor(ContextCompat.getColor(context,
                    R.color.dark_gray));

            tvLogDescription.setTextColor(ContextCompat.getColor(
                    context, R.color.general_text));
            tvExtraText.setTextColor(ContextCompat.getColor(
                    context, R.color.general_text));


            // Only the text changes here, so the status stays hidden when the remarks check above
            // made the view gone.
            tvExtraText.setText(StringUtils.toSentenceCase(displayInfo.getStatus()));
            ivCheckedState.setVisibility(View.GONE);

            // The breakdown button needs both flags in this state, while state 2 needs only
            // isShowAmountBreakdown.
            if (displayInfo.isActiveOnCompletion() && displayInfo.isShowAmountBreakdown()) {
                btnPaymentBreakdown.setVisibility(View.VISIBLE);
            }
        } else if (log.getState() == 2) {

            tvDate.setVisibility(View.VISIBLE);

            rlTrackLogs.setBackgroundResource(R.drawable.unselected_square_filled);

            ivCheckedState.setVisibility(View.VISIBLE);
            // Padding is 12 on each side in this state and reset to 0 in state 3; state 1 hides
            // the icon and leaves its padding as it was.
            ivCheckedState.setPadding(12, 12, 12, 12);

            tvDate.setTextColor(ContextCompat.getColor(context,
                    R.color.dark_gray));
            tvLogDescription.setTextColor(ContextCompat.getColor(
                    context, R.color.general_text));
            tvExtraText.setTextColor(ContextCompat.getColor(
                    context, R.color.general_text));

            if (displayInfo.isShowDocument()) {
                btnUploadForm.setVisibility(View.VISIBLE);
            }
            if (displayInfo.isRaiseRequest()) {
                btnBookRepair.setVisibility(View.VISIBLE);
            }

            if (displayInfo.isShowPay()) {
                btnInvoice.setVisibility(View.VISIBLE);

            }
            if (displayInfo.isShowAmountBreakdown()) {
                btnPaymentBreakdown.setVisibility(View.VISIBLE);

            }
            // A rating of 0 counts as not yet rated and offers the rate button; any other value is
            // shown on the bar instead. So with isShowRating true, exactly one of the two appears:
            // a rating of 4 shows a bar set to 4 and no button.
            if (log.getRating() == 0 && log.getDisplayInfo().isShowRating()) {
                btnRateSheet.setVisibility(View.VISIBLE);
            }

            if (log.getRating() != 0 && log.getDisplayInfo().isShowRating()) {
                rbRatings.setVisibility(View.VISIBLE);
                rbRatings.setRating(log.getRating());
            }

            if (displayInfo.isShowEstimation()) {
                btnShowEstimation.setVisibility(View.VISIBLE);

            }

            if (displayInfo.isShowLogisticsInstruction()) {
                btnShowInstructions.setVisibility(View.VISIBLE);

            }

            if (displayInfo.isShowBER()) {
                btnShowBEROptions.setVisibility(View.VISIBLE);
            }

            if (displayInfo.isShowAccessoriesOption()) {
                btnShowAccessoriesOptions.setVisibility(View.VISIBLE);
            }

            ivCheckedState.setImageResource(R.drawable.track_selected_circle);
        } else if (log.getState() == 3) {
            ivCheckedState.setPadding(0, 0, 0, 0);
            tvDate.setVisibility(View.GONE);

            rlTrackLogs.setBackgroundResource(R.drawable.unselected_square_stroke);

            tvLogDescription.setTextColor(ContextCompat.getColor(context,
                    R.color.faded_text));

            tvExtraText.setTextColor(ContextCompat.getColor(context,
                    R.color.faded_text));
            // Forces the extra text visible, so the status shows in this state even when there
            // were no remarks.
            tvExtraText.setVisibility(View.VISIBLE);
            tvExtraText.setText(StringUtils.toSentenceCase(displayInfo.getStatus()));

            ivCheckedState.setVisibility(View.VISIBLE);
            // Resource id 0 removes any drawable, so the visible icon is blank.
            ivCheckedState.setImageResource(0);
        } else {
            // Any other state only logs: the row keeps the colours, background and icon of its
            // previous bind, with all buttons still hidden by the reset above.
            Logger.d("ELSE STATE FOR LOGS");
        }
    }

    /**
     * Attached to all nine buttons in bindLog; does nothing when no listener was given.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, log);
            }
        }
    };
}
