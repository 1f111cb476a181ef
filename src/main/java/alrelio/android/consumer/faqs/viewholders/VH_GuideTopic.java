/*
 * Shows a GuideTopic as a list row with its name passed through StringUtils.fromHtml, an optional
 * Picasso image and a click handler on the container. bindItem casts the item and calls
 * bindTopicAt. That method sets the text and loads the image only for a non-empty URL, hiding the
 * image view otherwise. It also resets the click listener. The listener and a context for Picasso
 * are captured once in the constructor.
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

import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_GuideTopic extends BetterViewHolder {
    @BindView(R.id.tvFAQTopic)
    TextView tvFAQTopic;
    @BindView(R.id.ivFAQImage)
    ImageView ivFAQImage;
    @BindView(R.id.rlFAQHolder)
    RelativeLayout rlFAQHolder;

    private PositionClickListener listener;
    private Context context;

    public VH_GuideTopic(View itemView, PositionClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    @Override
    public void bindItem(Object data, final int pos, final int type) {
        GuideTopic topic = (GuideTopic) data;
        bindTopicAt(topic, pos, type);
    }

    @Override
    public void onBindItem(Object data) {
        GuideTopic topic = (GuideTopic) data;
        bindTopic(topic);
    }

    public void bindTopic(GuideTopic topic) {
    }

    public void bindTopicAt(final GuideTopic topic, final int position, final int type) {
        super.bindItem(topic, position, type);
        // A null or empty name skips StringUtils.fromHtml and shows an empty string.
        tvFAQTopic.setText(TextUtils.isEmpty(topic.getName()) ? "" : StringUtils.fromHtml(topic.getName()));
        if (!TextUtils.isEmpty(topic.getImageUrl())) {
            // The placeholder shows while loading; the 5 pixels of padding per side are added only
            // after a successful load, and onError does nothing.
            Picasso.with(context).load(topic.getImageUrl()).placeholder(R.drawable.loading_animation).into(ivFAQImage, new Callback() {
                @Override
                public void onSuccess() {
                    ivFAQImage.setPadding(5, 5, 5, 5);
                }

                @Override
                public void onError() {
                }
            });
        }
        // Evaluated on every bind, so a recycled row that showed an image hides it for a topic
        // without one.
        ivFAQImage.setVisibility(TextUtils.isEmpty(topic.getImageUrl()) ? View.GONE : View.VISIBLE);
        rlFAQHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.onItemClick(itemView, topic, type);
                }
            }
        });
    }
}
