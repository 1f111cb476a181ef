/*
 * Defines the contract between the FAQ screen and its presenter. The view side receives lists of
 * posts, categories, topics and search results through show methods. The presenter side loads
 * those lists for a consumer and optional product, and filters already loaded lists by keyword.
 * Filtering feeds only the showSearched callbacks.
 */
package alrelio.android.consumer.faqs;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;

public interface FAQContract {
    interface FAQView extends DataView<FAQPresenter> {
        void showPosts(ArrayList<GuidePost> data);

        void showCategories(ArrayList<GuideCategory> data);

        void showFAQTopics(ArrayList<FAQTopic> data);

        /**
         * May receive null when the product has neither of its two IDs set, meaning nothing was
         * requested.
         */
        void showSearchedCategories(ArrayList<GuideCategory> data);

        void showSearchedPosts(ArrayList<GuidePost> data);

        void showGuideTopics(ArrayList<GuideTopic> data);
    }

    interface FAQPresenter extends Callback {
        void loadGuideCategories(int ConsumerID, ConsumerProduct mConsumerProduct, GuideTopic guideTopic);

        void loadGuidePosts(int ConsumerID, ConsumerProduct mConsumerProduct, GuideTopic guideTopic, GuideCategory guideCategory);

        /**
         * Filters the given list in memory; no request is made.
         */
        void searchCategories(String keyword, List<GuideCategory> guideCategories);

        void searchPosts(String keyword, List<GuidePost> guidePosts);

        void loadFAQTopics(int ConsumerID);

        void loadGuideTopics(int consumerID, ConsumerProduct mConsumerProduct);
    }
}
