/*
 * Fills a repair-tracking row from a ConsumerProduct: status text, product name, sub-category and
 * image. Its view fields are assigned by VH_TrackRepair_ViewBinding, and only bindItem(data, type,
 * position) fills them. Each bind replaces the row's click handler, which passes the product and
 * the position given at that bind to the PositionClickListener.
 */
package alrelio.android.consumer.home.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_TrackRepair extends BetterViewHolder {
    private Context context;
    private PositionClickListener clickListener;

    @BindView(R.id.ivTrackImage)
    ImageView ivTrackImage;
    @BindView(R.id.tvTrackProductName)
    TextView tvTrackProductName;
    @BindView(R.id.tvTrackCategory)
    TextView tvTrackCategory;
    @BindView(R.id.tvTrackStatus)
    TextView tvTrackStatus;
    @BindView(R.id.rlTrackRepairHolder)
    RelativeLayout rlTrackRepairHolder;
    private ConsumerProduct product;

    public VH_TrackRepair(View itemView, PositionClickListener clickListener) {
        super(itemView, clickListener);
        this.clickListener = clickListener;
        this.context = itemView.getContext();
    }

    /**
     * Left empty; this holder is filled through bindItem(data, type, position) instead.
     */
    @Override
    public void onBindItem(Object o) {

    }

    @Override
    public void bindItem(Object data, final int type, final int position) {
        // data must be a ConsumerProduct whose getConsumerServiceRequest() and getProduct() are
        // non-null, since both are dereferenced below without checks.
        product = (ConsumerProduct) data;

        Logger.d(new Gson().toJson(product));
        String actionText = null;
        // Status text is chosen in this order: alternate display text, then display text, then the
        // raw status further down. A non-null but empty alternate text still wins over display
        // text. For example, alternate "" with display "Picked up" ends up showing the raw status.
        if (product.getConsumerServiceRequest().getDisplayInfo() != null) {
            if (product.getConsumerServiceRequest().getDisplayInfo().getAlternateDisplayText() != null) {
                actionText = product.getConsumerServiceRequest().getDisplayInfo().getAlternateDisplayText();
            } else if (product.getConsumerServiceRequest().getDisplayInfo().getDisplayText() != null) {
                actionText = product.getConsumerServiceRequest().getDisplayInfo().getDisplayText();
            }
        }
        // Fall back to the raw request status when no display text is available
        if (actionText == null || actionText.isEmpty()) {
            tvTrackStatus.setText(product.getConsumerServiceRequest().getStatus());
        } else {
            tvTrackStatus.setText(actionText);
        }

        tvTrackProductName.setText(product.getProduct().getProductName());
        // Without a sub-category the category text is cleared, so nothing from an earlier bind
        // remains.
        if (product.getProductSubCategory() != null) {
            tvTrackCategory.setText(product.getProductSubCategory().getProductSubCategory());
        } else {
            tvTrackCategory.setText("");
        }

        // A placeholder shows while the image loads, and an error drawable replaces it if loading
        // fails; noFade swaps them in without a fade.
        Picasso.with(context)
                .load(product.getConsumerProductImageUrl())
                .placeholder(R.drawable.loading_animation)
                .noFade()
                .error(R.drawable.bg_border_dark_gray)
                .into(ivTrackImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product is read from the field when tapped, while position is the value captured
                // at this bind. Both match as long as every bind replaces this listener, as the
                // next line does.
                clickListener.onItemClick(v, product, position);
            }
        };
        rlTrackRepairHolder.setOnClickListener(listener);

    }
}
