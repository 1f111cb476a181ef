/*
 * Shows a GuidePost as a list row holding its title, and reports taps on the row container to the
 * PositionClickListener given at construction. bindItem casts the item and calls bindPostAt, which
 * sets the text and the click listener.
 */
package alrelio.android.consumer.faqs.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_GuidePost extends BetterViewHolder {
    @BindView(R.id.tvFAQQuestion)
    TextView tvFAQQuestion;

    @BindView(R.id.rlFAQHolder)
    RelativeLayout rlFAQHolder;

    @Override
    public void bindItem(Object data, int position, int type) {
        GuidePost post = (GuidePost) data;
        bindPostAt(post, position, type);

    }

    @Override
    public void onBindItem(Object data) {
        GuidePost post = (GuidePost) data;
        bindPost(post);
    }

    PositionClickListener listener;

    public VH_GuidePost(View itemView, PositionClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
    }

    public void bindPost(GuidePost post) {
    }

    public void bindPostAt(final GuidePost post, final int position, final int type) {
        // The base bindItem is called, not this class's override, which would recurse back into
        // bindPostAt.
        super.bindItem(post, position, type);
        // A null or empty title is shown as an empty string.
        tvFAQQuestion.setText(TextUtils.isEmpty(post.getPostTitle()) ? "":post.getPostTitle());
        // Replaced on each bind so a recycled row reports its current post and type.
        rlFAQHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.onItemClick(itemView, post, type);
                }
            }
        });
    }
}
