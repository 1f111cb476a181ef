/*
 * Shows an FAQTopic as a list row with its name, an image loaded by Picasso, and a click handler
 * on the row container. bindItem casts the item and calls bindTopicAt. That method fills the text,
 * starts the image request with a loading placeholder and sets the click listener. The context
 * Picasso needs is taken once from the item view in the constructor.
 */
package alrelio.android.consumer.faqs.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_FAQTopic extends BetterViewHolder {
    @BindView(R.id.tvFAQTopic)
    TextView tvFAQTopic;
    @BindView(R.id.ivFAQImage)
    ImageView ivFAQImage;
    @BindView(R.id.rlFAQHolder)
    RelativeLayout rlFAQHolder;
    @Override
    public void bindItem(Object data, int pos, int type) {
        FAQTopic topic = (FAQTopic) data;
        bindTopicAt(topic, pos, type);
    }

    @Override
    public void onBindItem(Object data) {
        FAQTopic topic = (FAQTopic) data;
        bindTopic(topic);
    }

    PositionClickListener listener;
    Context context;
    public VH_FAQTopic(View itemView, PositionClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    public void bindTopic(FAQTopic topic) {
    }

    public void bindTopicAt(final FAQTopic topic, final int position, final int type) {
        super.bindItem(topic, position, type);
        tvFAQTopic.setText(topic.getName());
        // An empty URL becomes null because Picasso rejects an empty path, while a null path only
        // shows the placeholder and starts no download. The 5 pixels of padding per side are added
        // only when an image actually loads.
        Picasso.with(context).load(TextUtils.isEmpty(topic.getImageUrl()) ? null : topic.getImageUrl()).placeholder(R.drawable.loading_animation).into(ivFAQImage, new Callback() {
            @Override
            public void onSuccess() {
                ivFAQImage.setPadding( 5,  5,  5,  5);
            }

            @Override
            public void onError() {
            }
        });
        // Replaced on every bind, so a recycled row reports the topic it shows now, along with the
        // type given to this bind.
        rlFAQHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.onItemClick(itemView, topic,type);
                }
            }
        });
    }
}
