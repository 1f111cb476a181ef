/*
 * Shows a consumer product's current service request as a list row. onBindItem casts the adapter
 * item to ConsumerProduct, and showConsumerProduct reads its service request to pick the status
 * text and build the scheduled date and time-slot line. It also colours the status and shows or
 * hides the forward arrow. The product stays in a field that the shared click handler reads at tap
 * time and passes to the ItemClickListener, if one was given.
 */
package alrelio.android.consumer.service.services.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ServiceHistoryFromConsumerProductVH extends BetterViewHolder {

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
    ImageView ivForward;

    /**
     * May be null, in which case taps on the row are ignored.
     */
    private ItemClickListener listener;
    private ConsumerProduct product;
    private Context context;

    /**
     * Created once and re-attached on each bind; it reports whichever product was bound last.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, product);
            }
        }
    };

    public ServiceHistoryFromConsumerProductVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        this.context = itemView.getContext();
    }

    /**
     * Precondition: product and its getConsumerServiceRequest() must both be non-null, since both
     * are dereferenced without checks.
     */
    public void showConsumerProduct(ConsumerProduct product){
        this.product = product;

        Logger.d("Consumer product name : " + product.getConsumerProductName());

        Logger.d("Status :" + product.getConsumerServiceRequest().getStatus()
                + " request date : " + product.getConsumerServiceRequest().getScheduledDateTime());
        String status = product.getConsumerServiceRequest().getStatus();

        // Prefer the alternate display text, then the display text, then the raw status
        if(product.getConsumerServiceRequest().getDisplayInfo()!=null){
            // An empty or null alternate text counts as absent, so an empty string never wins over
            // the display text.
            if(!TextUtils.isEmpty(product.getConsumerServiceRequest().getDisplayInfo().getAlternateDisplayText())){
                status = product.getConsumerServiceRequest().getDisplayInfo().getAlternateDisplayText();
            }else {
                if(!TextUtils.isEmpty(product.getConsumerServiceRequest().getDisplayInfo().getDisplayText())){
                    status = product.getConsumerServiceRequest().getDisplayInfo().getDisplayText();
                }else {
                    status =  product.getConsumerServiceRequest().getStatus();
                }
            }
        }else {
            status =  product.getConsumerServiceRequest().getStatus();
        }

        // Starts empty so that the date view is hidden unless both slot times are present.
        String requestDate = "";
        String fromTime = product.getConsumerServiceRequest().getScheduledFromTime();
        String toTime =  product.getConsumerServiceRequest().getScheduledToTime();
        // If either slot end is null, no date is shown at all; otherwise the line reads as "<date>
        // | <from> - <to>".
        if(fromTime!=null && toTime!=null){
            requestDate = DateUtils2.convertDate(product.getConsumerServiceRequest().getScheduledDateTime(), "dd MMM, yy") +" | "
                    + DateUtils2.normalizeDate(fromTime) +" - "+ DateUtils2.normalizeDate(toTime);
        }

        if(!TextUtils.isEmpty(requestDate)){tvServiceHistoryDate.setText(requestDate);
            tvServiceHistoryDate.setVisibility(View.VISIBLE);
        }else {
            tvServiceHistoryDate.setVisibility(View.GONE);
        }

        // Requests under repair get the in_repair colour and a visible forward arrow. Every other
        // state resets both, because a recycled row may still carry the previous item's colour and
        // arrow.
        if(product.getConsumerServiceRequest().isUnderRepair()){
            tvServiceHistoryStatus.setTextColor(ContextCompat.getColor(context, R.color.in_repair));
            ivForward.setVisibility(View.VISIBLE);
        }else {
            tvServiceHistoryStatus.setTextColor(ContextCompat.getColor(context, R.color.general_text));
            ivForward.setVisibility(View.GONE);
        }
        tvServiceHistoryStatus.setText(status);
        tvServiceHistoryTitle.setText(product.getConsumerProductName());

        // Without an image URL, the loading animation drawable is shown instead. These loads do
        // not call fit(), so images are not resized to the view.
        if (!TextUtils.isEmpty(product.getConsumerProductImageUrl())) {
            Picasso.with(context).load(product.getConsumerProductImageUrl()).into(ivServiceHistoryIcon);
        } else {
            Picasso.with(context).load(R.drawable.loading_animation).into(ivServiceHistoryIcon);
        }
        rlServiceHistory.setOnClickListener(clickListener);
    }

    @Override
    public void onBindItem(Object model) {
        // The cast throws ClassCastException for any item that is not a ConsumerProduct.
        showConsumerProduct((ConsumerProduct) model);
    }
}
