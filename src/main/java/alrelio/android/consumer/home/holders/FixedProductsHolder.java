package alrelio.android.consumer.home.holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.home.models.FixedProducts;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Holder for a FixedProducts card; taps on the tag or on the card both report the bound item
 * through onItemClick.
 */
public class FixedProductsHolder extends BetterViewHolder {

    public FixedProductsHolder(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        tagView = (TextView) itemView.findViewById(R.id.tvDeviceTag);
        cardView = (CardView) itemView.findViewById(R.id.card_view_11);
    }

    /**
     * Created during field initialisation, before the constructor body runs, which works because
     * listener and fixedProducts are read only when a click happens.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //All the clicks are going to be on same part of device card row so no need to check IDs

            if (listener != null)
                listener.onItemClick(v, fixedProducts);


        }
    };
    public ItemClickListener listener;
    public FixedProducts fixedProducts;
    TextView tagView;
    CardView cardView;

    @Override
    public void onBindItem(Object data) {
        bind((FixedProducts) data);
    }

    public void bind(FixedProducts item) {
        this.fixedProducts = item;
        // The tag text is replaced only when this static flag is set; otherwise the layout's own
        // text stays.
        if(StoreFlags.isKangaroo)
        {
            tagView.setText("New Acme");
        }
        tagView.setOnClickListener(clickListener);
        cardView.setOnClickListener(clickListener);

    }
}
