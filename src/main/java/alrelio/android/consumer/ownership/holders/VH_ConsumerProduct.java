/*
 * Fills a device card from one ConsumerProduct and forwards taps on it. The constructor looks up
 * the views and sets one click listener on the card. onBindItem stores the bound product, which
 * that listener reads, and sets the texts and the image, so a tap before any bind is ignored.
 */
package alrelio.android.consumer.ownership.holders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * Card of one of the consumer's devices: its name, its tag (or brand) and its sub-category image.
 * A tap on the card reports the card view, the product and the adapter position.
 */
public class VH_ConsumerProduct extends BetterViewHolder<ConsumerProduct> {

    private final PositionClickListener listener;
    private final Context context;
    CardView cvConsumerProduct;
    ImageView ivProductThumbnail;
    TextView tvDeviceName;
    TextView tvDeviceDescription;
    private ConsumerProduct product;

    public VH_ConsumerProduct(View itemView, PositionClickListener listener, BaseActivity activity) {
        super(itemView, listener);
        this.listener = listener;
        // Without an activity, the item view's own context loads the image.
        this.context = activity != null ? activity : itemView.getContext();
        cvConsumerProduct = (CardView) itemView.findViewById(R.id.cvConsumerProduct);
        ivProductThumbnail = (ImageView) itemView.findViewById(R.id.ivProductThumbnail);
        tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
        tvDeviceDescription = (TextView) itemView.findViewById(R.id.tvDeviceDescription);
        cvConsumerProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and a bound product are needed; the position is read when the
                // tap happens, not when the card is bound.
                if (listener != null && product != null) {
                    VH_ConsumerProduct.this.listener.onItemClick(v, product, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBindItem(ConsumerProduct product) {
        this.product = product;
        tvDeviceName.setText(product.getConsumerProductName());
        // Starting from an empty string means a recycled card never keeps the previous product's
        // description. With an empty tag and a brand name set, the brand name shows; with neither,
        // the line is blank.
        String description = "";
        if (!TextUtils.isEmpty(product.getTagName())) {
            description = product.getTagName();
        } else if (product.getBrand() != null && product.getBrand().getBrandName() != null) {
            description = product.getBrand().getBrandName();
        }
        tvDeviceDescription.setText(description);
        // The loading_animation drawable shows until the image arrives.
        Picasso.with(context).load(product.getConsumerProductImageUrl())
                .placeholder(R.drawable.loading_animation)
                .into(ivProductThumbnail);
    }
}
