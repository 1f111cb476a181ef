/*
 * Shows one purchased plan as a list row. onBindItem casts the adapter's item to PlanDetail and
 * passes it to showPlan, which fills the title, status, purchase date and image, then attaches the
 * row click handler. The bound PlanDetail stays in a field that the click handler reads at tap
 * time, so a tap reports the item most recently bound to this holder. showPlan needs the @BindView
 * fields to be set already, which PlanVH_ViewBinding does.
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

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PlanVH extends BetterViewHolder {

    /**
     * These fields stay package-visible because PlanVH_ViewBinding, in the same package, assigns
     * them directly.
     */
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


    /**
     * May be null, in which case taps on the row are ignored.
     */
    private ItemClickListener listener;
    private PlanDetail planDetail;
    private Context context;

    /**
     * One instance per holder, re-attached on every bind; it reads planDetail when tapped instead
     * of capturing a value, so recycling the holder needs no new listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, planDetail);
            }
        }
    };

    public PlanVH(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        // Taken once from the row view and reused for every Picasso load in showPlan.
        this.context = itemView.getContext();
    }

    /**
     * Precondition: planDetail must be non-null, since its getters are called from the first log
     * line on.
     */
    public void showPlan(PlanDetail planDetail) {
        this.planDetail = planDetail;

        Logger.d("Plan : " + planDetail.getPlanName());

        Logger.d("Plan status :" + planDetail.getStatus() + "validityDate : " + planDetail.getValidityDate());
        // The row shows AppUtils' text for the raw status, not the raw status value.
        String status = AppUtils.getInstance().getPlanStatusText(planDetail.getStatus());

        // Timestamps with milliseconds and a numeric zone offset are reformatted to a two-digit
        // day, short month name and two-digit year.
        String dateOfPurchase = DateUtils2.convertDateFormat(planDetail.getDateOfPurchase()
                , "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yy");

        String expiryDate = DateUtils2.convertDateFormat(planDetail.getValidityDate()
                , "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yy");

        // TextUtils.isEmpty treats null and "" alike, so any empty conversion result hides the
        // date view instead of leaving a blank line.
        if(!TextUtils.isEmpty(dateOfPurchase)){
            tvServiceHistoryDate.setText(dateOfPurchase);
            tvServiceHistoryDate.setVisibility(View.VISIBLE);
        }else {
            tvServiceHistoryDate.setVisibility(View.GONE);
        }

        tvServiceHistoryTitle.setText(planDetail.getPlanName());
        tvServiceHistoryStatus.setText(status);

        // An empty or null image URL falls back to the bundled placeholder; fit() waits until the
        // ImageView is measured, and centerInside() scales the image to fit inside it without
        // cropping.
        if (!TextUtils.isEmpty(planDetail.getPlanImage())) {
            Picasso.with(context).load(planDetail.getPlanImage()).fit().centerInside().into(ivServiceHistoryIcon);
        } else {
            Picasso.with(context).load(R.drawable.place_holder_image).fit().centerInside().into(ivServiceHistoryIcon);
        }

        rlServiceHistory.setOnClickListener(clickListener);
    }

    @Override
    public void onBindItem(Object o) {
        // The cast throws ClassCastException if the adapter passes anything other than a
        // PlanDetail.
        showPlan((PlanDetail) o);
    }
}
