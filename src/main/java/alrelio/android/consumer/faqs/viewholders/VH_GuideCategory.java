/*
 * Shows a GuideCategory as a list row with a title, a post-count label, an optional image and a
 * click handler. bindItem casts the item and calls bindCategoryAt. That method builds the label
 * text and hides the label or image when there is nothing to show. It starts a Picasso load only
 * for a non-empty URL and resets the row's click listener. Clicks report the view, the category
 * and the view type to the listener given at construction.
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

import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_GuideCategory extends BetterViewHolder {
    @BindView(R.id.tvFAQTopic)
    TextView tvFAQTopic;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivFAQImage)
    ImageView ivFAQImage;
    @BindView(R.id.rlFAQHolder)
    RelativeLayout rlFAQHolder;

    @Override
    public void bindItem(Object data, int pos, int type) {
        GuideCategory topic = (GuideCategory) data;
        bindCategoryAt(topic, pos, type);
    }

    @Override
    public void onBindItem(Object data) {
        GuideCategory topic = (GuideCategory) data;
        bindCategory(topic);
    }

    PositionClickListener listener;
    Context context;

    public VH_GuideCategory(View itemView, PositionClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        context = itemView.getContext();
    }

    public void bindCategory(GuideCategory category) {
    }

    public void bindCategoryAt(final GuideCategory category, final int position, final int type) {
        super.bindItem(category, position, type);

        String subCat = TextUtils.isEmpty(category.getSubCategory()) ? "" : category.getSubCategory();
        // Singular for any count of 1 or less: 1 gives "1 Article" and 3 gives "3 Articles"; 0
        // gives "0 Article", but the label is then hidden below.
        String postCount = category.getPostCount()+" "+(category.getPostCount() > 1?"Articles":"Article");
        tvFAQTopic.setText(subCat);
        tvNumber.setText(postCount);
        // GONE rather than INVISIBLE, so a category with no posts leaves no empty space where the
        // label would be.
        tvNumber.setVisibility(category.getPostCount() > 0?View.VISIBLE:View.GONE);
        if(!TextUtils.isEmpty(category.getSubcategoryURL())) {
            Picasso.with(context).load(category.getSubcategoryURL()).placeholder(R.drawable.loading_animation).into(ivFAQImage, new Callback() {
                @Override
                public void onSuccess() {
                    ivFAQImage.setPadding( 5,  5,  5,  5);
                }

                @Override
                public void onError() {
                }
            });
        }
        // Set on every bind, so a recycled row that showed an image hides it when this category
        // has no URL.
        ivFAQImage.setVisibility(!TextUtils.isEmpty(category.getSubcategoryURL())?View.VISIBLE:View.GONE);
        rlFAQHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.onItemClick(itemView, category, type);
                }
            }
        });
    }
}
