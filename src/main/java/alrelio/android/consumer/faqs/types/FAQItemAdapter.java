/*
 * Implements Visitor for the FAQ list: layoutFor maps each model class to one of two row layouts,
 * and createViewHolder builds a holder chosen by a string tag and hands it a click listener.
 * FAQQuestion and GuidePost use the question layout; FAQTopic, GuideTopic and GuideCategory use
 * the topic layout. Listeners are read when holders are built, so they must be set before the list
 * creates its rows.
 */
package alrelio.android.consumer.faqs.types;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.faqs.models.FAQQuestion;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.faqs.viewholders.VH_FAQQuestion;
import alrelio.android.consumer.faqs.viewholders.VH_FAQTopic;
import alrelio.android.consumer.faqs.viewholders.VH_GuideCategory;
import alrelio.android.consumer.faqs.viewholders.VH_GuidePost;
import alrelio.android.consumer.faqs.viewholders.VH_GuideTopic;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;
import alrelio.android.consumer.util.betterAdapters.TypeNotSupportedException;

public class FAQItemAdapter implements Visitor {

    /**
     * Given to every holder kind except FAQTopic; null until setItemClickListener is called.
     */
    private PositionClickListener listener;
    /**
     * Given only to VH_FAQTopic holders.
     */
    private PositionClickListener topicListener;


    @Override

    public int layoutFor(FAQQuestion question) {
        return R.layout.item_faq_question;

    }

    @Override
    public int layoutFor(FAQTopic t) {
        return R.layout.item_faq_topic;
    }

    @Override
    public int layoutFor(GuideTopic t) {
        return R.layout.item_faq_topic;
    }

    @Override
    public int layoutFor(GuideCategory postCategory) {
        return R.layout.item_faq_topic;
    }

    @Override
    public int layoutFor(GuidePost post) {
        return R.layout.item_faq_question;
    }

    @Override
    public BetterViewHolder createViewHolder(View view, int layoutType, String viewType) {
        BetterViewHolder holder;
        // The holder class follows the tag, not the layout; a null tag makes the string switch
        // throw NullPointerException.
        switch (viewType) {


            case "FAQTopic":
                holder = new VH_FAQTopic(view, topicListener);
                break;

            case "FAQQuestion":
                holder = new VH_FAQQuestion(view, listener);
                break;

            case "GuideTopic":
                holder = new VH_GuideTopic(view, listener);
                break;
            case "GuideCategory":
                holder = new VH_GuideCategory(view, listener);
                break;
            case "GuidePost":
                holder = new VH_GuidePost(view, listener);
                break;
            default:
                // Any other tag fails at holder creation, naming the tag in the message.
                throw TypeNotSupportedException.create("Layout type: " + viewType);
        }
        return holder;
    }

    /**
     * Affects only holders created after this call; existing holders keep the listener they were
     * built with.
     */
    public void setTopicClickListener(PositionClickListener topicListener) {
        this.topicListener = topicListener;
    }

    public void setItemClickListener(PositionClickListener listener) {
        this.listener = listener;
    }
}
