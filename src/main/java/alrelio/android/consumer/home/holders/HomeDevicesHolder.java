/*
 * Fills a card with a HomeDevices item's action text and image, and reports taps on it. The views
 * are looked up once in the constructor. bind stores the item in homeDevices and points both the
 * text and the card at one shared click handler. That handler reads the field when tapped, so a
 * recycled holder always reports its latest item.
 */
package alrelio.android.consumer.home.holders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.home.models.HomeDevices;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Holder for a HomeDevices card showing action text and an image; taps on the text or the card
 * report the bound item through onItemClick.
 */
public class HomeDevicesHolder extends BetterViewHolder {

    public HomeDevicesHolder(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        this.context = itemView.getContext();
        actionView = (TextView) itemView.findViewById(R.id.tvProductNameNotAdded);
        cardView = (CardView) itemView.findViewById(R.id.card_view_not_added);
        imageView = (ImageView) itemView.findViewById(R.id.ivProductImageNotAdded);

    }

    /**
     * Created once per holder and reused across binds; it reads homeDevices at click time, not at
     * bind time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored.
            if (listener != null)
                listener.onItemClick(v, homeDevices);
        }
    };
    public ItemClickListener listener;
    public HomeDevices homeDevices;
    TextView actionView;
    Context context;
    ImageView imageView;

    CardView cardView;

    @Override
    public void onBindItem(Object data) {
        bind((HomeDevices) data);
    }

    public void bind(HomeDevices item) {
        this.homeDevices = item;

        actionView.setText(item.getActionText());

        // Picasso fetches the image asynchronously into imageView, using the context taken from
        // the item view.
        Picasso.with(context).load(item.getImageUrl()).into(imageView);
        actionView.setOnClickListener(clickListener);
        cardView.setOnClickListener(clickListener);

    }
}
