/*
 * Loads FAQ topics, guide topics, categories and posts from AlrelioRepository for a consumer and
 * optional product, and filters loaded posts and categories by keyword without a request. Each
 * load hides the progress started in the constructor, builds a criteria map and runs the
 * repository call on the computation scheduler with results observed on the main thread. Its
 * handler calls view.showEmpty and then passes successful non-null data to the matching show
 * methods. All subscriptions share one holder that execute2 clears; errors show a message and the
 * empty state.
 */
package alrelio.android.consumer.faqs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Builds a criteria map for each request, runs it through AlrelioRepository and pushes results to
 * the view. Every subscription goes into one holder.
 */
public class FAQPresenterImpl implements FAQContract.FAQPresenter {

    private SchedulerProvider scheduler;
    private final AlrelioRepository repository;
    /**
     * Shared by every load; clear unsubscribes pending requests but leaves the holder open for new
     * ones.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Callbacks null-check it, but the load methods call it directly, so it must be set when they
     * run.
     */
    FAQContract.FAQView view;
    // "GuideItemType" values sent with the guide requests
    private int categoryItemType = 2;
    private int postItemType = 3;
    /**
     * Public and static, unlike the other two values, so it is shared by all instances.
     */
    public static int topicItemType = 1;

    public FAQPresenterImpl(AlrelioRepository repository, FAQContract.FAQView view, SchedulerProvider scheduler) {
        this.repository = repository;
        this.view = view;
        this.scheduler = scheduler;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // Hands this presenter to the view before any load and starts the progress state that each
        // load method later hides.
        view.showData(this);
        view.showProgress();
    }

    @Override
    public void execute2() {
        // Unsubscribes every request still running so their callbacks no longer reach the view;
        // later loads can still add to the same holder.
        subscriptions.clear();
    }

    @Override
    public void loadGuideCategories(int ConsumerID, ConsumerProduct mConsumerProduct, GuideTopic currentPostTopic) {
        view.hideProgress();

        HashMap<String, Object> apiCriteriaValue = new HashMap<>();
        apiCriteriaValue.put("ConsumerID", ConsumerID);
        // Picks one product key: ConsumerProductID when non-zero, otherwise
        // ConsumerUnregisteredProductID when non-zero. Example: IDs 0 and 7 send
        // ConsumerUnregisteredProductID=7. With both zero no request is made and the view gets
        // null search results; a null product sends neither key.
        if (mConsumerProduct != null) {
            if (mConsumerProduct.getConsumerProductID() != 0) {
                apiCriteriaValue.put("ConsumerProductID", mConsumerProduct.getConsumerProductID());
            } else if (mConsumerProduct.getConsumerUnregisteredProductID() != 0) {
                apiCriteriaValue.put("ConsumerUnregisteredProductID", mConsumerProduct.getConsumerUnregisteredProductID());
            } else {
                view.showEmpty();
                view.showSearchedCategories(null);
                return;
            }
        }
        // Put as the GuideTopic object itself, which may be null.
        apiCriteriaValue.put("PostTopic", currentPostTopic);
        apiCriteriaValue.put("GuideItemType", categoryItemType);

        Subscription subscription = repository
                .getGuideCategories(apiCriteriaValue)
                .observeOn(scheduler.mainThread())
                .subscribeOn(scheduler.computation())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The view is checked because this runs later, after the request returns.
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object response) {
                        // Unchecked cast: only the AlrelioResponse type is checked at runtime, not
                        // the element type of the list.
                        handleGuideCategoriesResponse((AlrelioResponse<ArrayList<GuideCategory>>) response);
                    }

                    public void handleGuideCategoriesResponse(AlrelioResponse<ArrayList<GuideCategory>> response) {
                        if (view != null) {
                            // showEmpty runs on every response; on success the same list goes to
                            // both the full list and the search results, so search results start
                            // as the whole list.
                            view.showEmpty();

                            // A failed response or null data leaves only the empty state shown.
                            if (response.isSuccess() && response.getData() != null) {
                                view.showCategories(response.getData());
                                view.showSearchedCategories(response.getData());
                            }
                        }
                    }
                });

        // Added so execute2 can cancel it if it is still running.
        subscriptions.add(subscription);

    }

    @Override
    public void loadGuidePosts(int ConsumerID, ConsumerProduct mConsumerProduct, GuideTopic guideTopic, GuideCategory guideCategory) {

        view.hideProgress();

        HashMap<String, Object> apiCriteriaValue = new HashMap<>();
        apiCriteriaValue.put("ConsumerID", ConsumerID);
        // Same key choice as loadGuideCategories, except that with no product the request carries
        // the category's posts, so guideCategory must be non-null in that case.
        if (mConsumerProduct != null) {
            if (mConsumerProduct.getConsumerProductID() != 0) {
                apiCriteriaValue.put("ConsumerProductID", mConsumerProduct.getConsumerProductID());
            } else if (mConsumerProduct.getConsumerUnregisteredProductID() != 0) {
                apiCriteriaValue.put("ConsumerUnregisteredProductID", mConsumerProduct.getConsumerUnregisteredProductID());
            } else {
                view.showEmpty();
                view.showSearchedPosts(null);
                return;
            }
        } else {
            apiCriteriaValue.put("posts", guideCategory.getPosts());
        }

        apiCriteriaValue.put("PostTopic", guideTopic);
        apiCriteriaValue.put("GuideItemType", postItemType);

        Subscription subscription = repository
                .getGuidePosts(apiCriteriaValue)
                .observeOn(scheduler.mainThread())
                .subscribeOn(scheduler.computation())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object response) {
                        handleGuidePostsResponse((AlrelioResponse<ArrayList<GuidePost>>) response);
                    }

                    public void handleGuidePostsResponse(AlrelioResponse<ArrayList<GuidePost>> response) {
                        if (view != null) {
                            // Mirrors the category handler: empty state first, then posts to both
                            // the full and searched lists on success.
                            view.showEmpty();

                            if (response.isSuccess() && response.getData() != null) {
                                view.showPosts(response.getData());
                                view.showSearchedPosts(response.getData());
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void searchPosts(String keyword, List<GuidePost> posts) {
        // Case-insensitive substring match on post titles, keeping input order; null or empty
        // titles are skipped and a null list shows nothing. Example: keyword "Bat" keeps "Battery
        // tips" because "battery tips" contains "bat". An empty keyword keeps every titled post;
        // keyword must be non-null.
        if (posts != null) {
            ArrayList<GuidePost> mPostResponse = new ArrayList<>();
            for (GuidePost post : posts) {
                if (!TextUtils.isEmpty(post.getPostTitle()))
                    if (post.getPostTitle().toLowerCase().contains(keyword.toLowerCase())) {
                        mPostResponse.add(post);
                    }

            }
            if (view != null)
                view.showSearchedPosts(mPostResponse);

        }
    }

    @Override
    public void searchCategories(String keyword, List<GuideCategory> guideCategoryList) {
        // Same filter as searchPosts but on getSubCategory, with results sent to
        // showSearchedCategories.
        if (guideCategoryList != null) {
            ArrayList<GuideCategory> mPostResponse = new ArrayList<>();
            for (GuideCategory category : guideCategoryList) {
                if (!TextUtils.isEmpty(category.getSubCategory()))
                    if (category.getSubCategory().toLowerCase().contains(keyword.toLowerCase())) {
                        mPostResponse.add(category);
                    }
            }
            if (view != null)
                view.showSearchedCategories(mPostResponse);
        }

    }

    @Override
    public void loadFAQTopics(int consumerID) {
        // FAQ topics need only the consumer ID: no product, topic or GuideItemType is sent.
        view.hideProgress();

        HashMap<String, Object> apiCriteriaValue = new HashMap<>();
        apiCriteriaValue.put("ConsumerID", consumerID);
        Subscription subscription = repository
                .getFaqTopics(apiCriteriaValue)
                .observeOn(scheduler.mainThread())
                .subscribeOn(scheduler.computation())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object response) {
                        handleFAQTopicsResponse((AlrelioResponse<ArrayList<FAQTopic>>) response);
                    }

                    public void handleFAQTopicsResponse(AlrelioResponse<ArrayList<FAQTopic>> response) {
                        if (view != null) {
                            view.showEmpty();

                            // Only the main list is updated; topics have no searched variant.
                            if (response.isSuccess() && response.getData() != null) {
                                view.showFAQTopics(response.getData());
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadGuideTopics(int consumerID, ConsumerProduct mConsumerProduct) {
        view.hideProgress();

        HashMap<String, Object> apiCriteriaValue = new HashMap<>();
        apiCriteriaValue.put("ConsumerID", consumerID);

        // A null product sends only ConsumerID and GuideItemType; a product with both IDs zero
        // ends with showGuideTopics(null) and no request.
        if (mConsumerProduct != null) {
            if (mConsumerProduct.getConsumerProductID() != 0) {
                apiCriteriaValue.put("ConsumerProductID", mConsumerProduct.getConsumerProductID());
            } else if (mConsumerProduct.getConsumerUnregisteredProductID() != 0) {
                apiCriteriaValue.put("ConsumerUnregisteredProductID", mConsumerProduct.getConsumerUnregisteredProductID());
            } else {
                view.showEmpty();
                view.showGuideTopics(null);
                return;
            }
        }

        // Reads the static value, so changing it affects later topic loads of every presenter.
        apiCriteriaValue.put("GuideItemType", topicItemType);

        Subscription subscription = repository
                .getGuideTopics(apiCriteriaValue)
                .observeOn(scheduler.mainThread())
                .subscribeOn(scheduler.computation())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object response) {
                        handleGuideTopicsResponse((AlrelioResponse<ArrayList<GuideTopic>>) response);
                    }

                    public void handleGuideTopicsResponse(AlrelioResponse<ArrayList<GuideTopic>> response) {
                        if (view != null) {
                            view.showEmpty();

                            if (response.isSuccess() && response.getData() != null) {
                                view.showGuideTopics(response.getData());
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}
