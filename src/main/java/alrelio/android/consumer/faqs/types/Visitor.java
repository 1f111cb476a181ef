/*
 * Declares one layoutFor overload per FAQ model class, each returning a layout resource ID, plus a
 * factory that turns an inflated view into a BetterViewHolder. FAQAdapter uses that layout ID as
 * its RecyclerView view type.
 */
package alrelio.android.consumer.faqs.types;

import android.view.View;

import alrelio.android.consumer.faqs.models.FAQQuestion;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public interface Visitor {

    int layoutFor(FAQQuestion faqQuestion);

    int layoutFor(FAQTopic t);

    int layoutFor(GuideTopic guideTopic);

    int layoutFor(GuideCategory postCategory);

    int layoutFor(GuidePost GuidePost);

    /**
     * The tag selects the holder kind; FAQAdapter passes its own fixed string here.
     */
    BetterViewHolder createViewHolder(View view, int layoutType, String tag);
}
