/*
 * Shows one level of FAQ or guide content in a single RecyclerView, chosen by the faqType extra:
 * FAQ topics, a topic's questions, guide topics, guide categories or guide posts. Screen setup
 * happens in showProgress, which reads the extras, sets the title and either asks the presenter to
 * load data or shows questions carried in the intent. Each list method rebuilds the adapter and
 * wires a click that opens the next level as a new FAQActivity, or opens a WebViewActivity for a
 * question or post. For categories and posts, the full list is stored, and the search box passes
 * the text and that list to the presenter; showSearchedCategories and showSearchedPosts render a
 * list.
 */
package alrelio.android.consumer.faqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.faqs.models.FAQQuestion;
import alrelio.android.consumer.faqs.models.FAQTopic;
import alrelio.android.consumer.faqs.models.GuideCategory;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.FAQItemAdapter;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * FAQActivity is activity for showing FAQs and guides
 */
public class FAQActivity extends BaseActivity implements FAQContract.FAQView {

    @BindView(R.id.et_searchView) EditText etSearchView;

    @BindView(R.id.ll_loader) LinearLayout llLoader;

    @BindView(R.id.rl_searchArea) RelativeLayout rlSearchArea;

    @BindView(R.id.rv_faqs) RecyclerView rvFAQs;

    @BindView(R.id.tv_empty) TextView tvEmpty;

    /**
     * Assigned only in setPresenter; showProgress, the search listener and onDestroy use it.
     */
    FAQContract.FAQPresenter presenter;

    /**
     * Replaced by each list method; the postLikeDislike listener updates posts through whichever
     * adapter is current.
     */
    FAQAdapter adapter;

    /**
     * Set from the intent in showProgress; onResume and the search listener switch on it.
     */
    String faqType;

    String faqTopicName;

    /**
     * The guide topic and category this screen was opened for, passed down when opening the next
     * level; either is null when not given.
     */
    GuideTopic guideTopic;

    GuideCategory guideCategory;

    /**
     * Full, unfiltered lists handed to the presenter on each search; they stay null until
     * showCategories or showPosts is called.
     */
    private ArrayList<GuideCategory> categories;

    private ArrayList<GuidePost> posts;

    /**
     * True when the screen was opened from another list screen. It picks the back icon and the
     * slide-right exit instead of the close icon and the slide-down exit.
     */
    private boolean pushed = false;
    /**
     * When set, guide topics lead straight to posts, skipping categories.
     */
    private ConsumerProduct consumerProduct;

    /**
     * Builds the launch intent. faqList is added only for a non-null items list and faqTopicName
     * only when it is non-empty, so the receiving screen falls back to its default title when the
     * name is absent.
     */
    public static Intent createIntent(Context context, String type, String faqTopicName, ArrayList<FAQItem> items, boolean pushed) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra("faqType", type);
        intent.putExtra("isPushed", pushed);
        if(items != null)
            intent.putExtra("faqList", items);
        if(StringUtils.isNotEmpty(faqTopicName)){
            intent.putExtra("faqTopicName", faqTopicName);
        }
        return intent;
    }

    /**
     * Adds the guide topic, category and product to createIntent's extras; any of them may be
     * null, as when a topic is opened before a category has been chosen.
     */
    public static Intent createGuideIntent(Context context, String type, String faqTopicName, ArrayList<FAQItem> items, boolean pushed,ConsumerProduct consumerProduct, GuideTopic topic,
                                           GuideCategory category) {

        Intent intent = createIntent(context, type,faqTopicName, items,pushed);

        intent.putExtra("guideTopic", topic);
        intent.putExtra("guideCategory", category);
        intent.putExtra("ConsumerProduct", consumerProduct);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        // The created presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        new FAQPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        // Keeps list rows in step with like or dislike changes made elsewhere: a GuidePost event
        // is passed to the current adapter, if one exists.
        EventBus.subscribe("postLikeDislike", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.d("Update Bus Called My Devices Fragment");
                if(o instanceof GuidePost){
                    GuidePost guidePost = (GuidePost) o;
                    if(adapter!=null){
                        adapter.updatePost(guidePost);
                    }

                }
            }
        });

    }

    @Override
    public void setPresenter(FAQContract.FAQPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does the screen setup from the extras rather than showing a loader. FAQTopic and the guide
     * types call the presenter, while FAQQuestion shows the list passed in the intent. Without
     * extras only an error toast appears.
     */
    @Override
    public void showProgress() {

        Bundle args = getIntent().getExtras();
        if(args != null) {
            ArrayList<FAQQuestion> faqItems;

            faqType = args.getString("faqType", null);
            faqTopicName = args.getString("faqTopicName");
            pushed = args.getBoolean("isPushed", false);

            guideTopic = args.getParcelable("guideTopic");
            guideCategory = args.getParcelable("guideCategory");
            consumerProduct = args.getParcelable("ConsumerProduct");

            String title = "";
            // faqType must be non-null here, because a switch on a null String throws; an unknown
            // type leaves the title empty and loads nothing.
            switch (faqType) {

                case "FAQTopic":
                    title = "Frequently Asked Questions";
                    presenter.loadFAQTopics(getConsumerId());
                    break;

                case "FAQQuestion":
                    title = "Frequently Asked Questions";
                    // A non-empty topic name from the intent replaces the default title.
                    if(!TextUtils.isEmpty(faqTopicName)) title = faqTopicName;
                    faqItems = args.getParcelableArrayList("faqList");
                    showQuestions(faqItems);
                    break;

                case "GuideTopic":
                    title = "Select Topic";
                    presenter.loadGuideTopics(getConsumerId(),consumerProduct);
                    break;

                case "GuideCategory":
                    title = "Select Category";
                    if(!TextUtils.isEmpty(faqTopicName)) title = faqTopicName;
                    // Search is offered only on the category and post screens; the listener from
                    // bindSearch ignores other types.
                    rlSearchArea.setVisibility(View.VISIBLE);
                    presenter.loadGuideCategories(getConsumerId(),consumerProduct,guideTopic);
                    break;

                case "GuidePost":
                    title = "Select Article";
                    if(!TextUtils.isEmpty(faqTopicName)) title = faqTopicName;
                    rlSearchArea.setVisibility(View.VISIBLE);
                    presenter.loadGuidePosts(getConsumerId(),consumerProduct,guideTopic,guideCategory);
                    break;

                default:
                    break;
            }
            bindSearch();
            // Pushed screens get a back arrow and others a close icon, matching the exit
            // animations in onBackPressed.
            setupToolbar(title, R.color.toolbar_text, R.color.toolbar, pushed ? R.drawable.ic_back : R.drawable.ic_clear_black_24dp);

        }else{
            showMessage("Something went wrong", true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a screen view for the three guide screens only; FAQ screens send none. It uses
        // faqType, which only showProgress sets.
        switch (faqType) {

            case "GuideTopic":
                CleverTapTracker.getInstance(this).pushScreenViewed("Select Topic", "");
                break;

            case "GuideCategory":
                CleverTapTracker.getInstance(this).pushScreenViewed("Select Category", "");
                break;

            case "GuidePost":
                CleverTapTracker.getInstance(this).pushScreenViewed("Select Article", "");
                break;

            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        llLoader.setVisibility(View.VISIBLE);

        rvFAQs.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        llLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    /**
     * Rebuilds the list from the questions, or shows the empty text for a null or empty list. A
     * click opens the question's URL, description and name in a WebViewActivity.
     */
    public void showQuestions(ArrayList<FAQQuestion> questions) {
        if(questions != null && questions.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvFAQs.setVisibility(View.VISIBLE);
            FAQItemAdapter faqItemAdapter = new FAQItemAdapter();
            ArrayList<FAQItem> items = new ArrayList<FAQItem>();
            items.addAll(questions);

            faqItemAdapter.setItemClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    Logger.i("FAQDEBUG clicked " + Integer.toString(position));
                    if (item instanceof FAQQuestion) {
                        FAQQuestion question = (FAQQuestion) item;

                        Intent intent = WebViewActivity.createIntent(context, question.getUrl(), question.getDescription(), question.getName(), true, false, true, true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    }
                }
            });
            adapter = new FAQAdapter(items, faqItemAdapter, "FAQQuestion");
            rvFAQs.setAdapter(adapter);
            rvFAQs.setLayoutManager(new LinearLayoutManager(this));
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvFAQs.setVisibility(View.GONE);
            tvEmpty.setText("No question is available");
        }
    }


    /**
     * Stores the full post list for later searches; no views change here.
     */
    @Override
    public void showPosts(ArrayList<GuidePost> posts) {
        this.posts = posts;
    }

    /**
     * Stores the full category list for later searches; no views change here.
     */
    @Override
    public void showCategories(ArrayList<GuideCategory> categories) {
        this.categories = categories;
    }

    /**
     * Clicking a topic opens a new FAQQuestion screen titled with the topic's name and carrying
     * its content as the question list; a topic with null content does nothing.
     */
    @Override
    public void showFAQTopics(ArrayList<FAQTopic> topics) {
        if(topics != null && topics.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvFAQs.setVisibility(View.VISIBLE);
            ArrayList<FAQItem> items = new ArrayList<FAQItem>();

            FAQItemAdapter faqItemAdapter = new FAQItemAdapter();
            items.addAll(topics);

            faqItemAdapter.setTopicClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    if(item instanceof FAQTopic) {
                        FAQTopic topic = (FAQTopic) item;
                        if(topic.getContent() != null) {
                            // Copied into an ArrayList of FAQItem because createIntent takes that
                            // type.
                            ArrayList<FAQItem> q = new ArrayList<FAQItem>(topic.getContent());
                            Intent intent = FAQActivity.createIntent(context, "FAQQuestion",topic.getName(), q, true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                        }
                    }
                }
            });
            adapter = new FAQAdapter(items, faqItemAdapter, "FAQTopic");
            rvFAQs.setAdapter(adapter);
            rvFAQs.setLayoutManager(new LinearLayoutManager(this));
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvFAQs.setVisibility(View.GONE);
            tvEmpty.setText("No topic is available");
        }
    }

    /**
     * A category click opens a post screen for the current guide topic, the clicked category and
     * the product; categories with null posts are not opened.
     */
    @Override
    public void showSearchedCategories(ArrayList<GuideCategory> searchedCategories) {
        if(searchedCategories != null && searchedCategories.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvFAQs.setVisibility(View.VISIBLE);
            FAQItemAdapter faqItemAdapter = new FAQItemAdapter();
            ArrayList<FAQItem> items = new ArrayList<FAQItem>();
            items.addAll(searchedCategories);

            faqItemAdapter.setItemClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    Logger.i("FAQDEBUG clicked " + Integer.toString(position));
                    if (item instanceof GuideCategory) {
                        GuideCategory category = (GuideCategory) item;
                        if (category.getPosts() != null) {
                            Intent intent = FAQActivity.createGuideIntent(context, "GuidePost","Select Article", null, true,consumerProduct, guideTopic, category);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                        }
                    }
                }
            });
            adapter = new FAQAdapter(items, faqItemAdapter, "GuideCategory");
            rvFAQs.setAdapter(adapter);
            rvFAQs.setLayoutManager(new LinearLayoutManager(this));
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvFAQs.setVisibility(View.GONE);
            tvEmpty.setText("No Guide Category is available");
        }
    }

    /**
     * Each post opens in a WebViewActivity at a guide URL ending in the post's ID, with the post
     * object passed along as well.
     */
    @Override
    public void showSearchedPosts(ArrayList<GuidePost> searchedPost) {
        if(searchedPost != null && searchedPost.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvFAQs.setVisibility(View.VISIBLE);
            FAQItemAdapter faqItemAdapter = new FAQItemAdapter();
            ArrayList<FAQItem> items = new ArrayList<FAQItem>();
            items.addAll(searchedPost);

            faqItemAdapter.setItemClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    Logger.i("FAQDEBUG clicked " + Integer.toString(position));
                    if (item instanceof GuidePost) {
                        GuidePost post = (GuidePost) item;
                        String url = "http://guide.vendor.example/wp-json/guide/v1/post/" + post.getID();
                        Intent intent = WebViewActivity.createGuidePostIntent(context, url, "", post.getPostTitle(), true, false, true, true, true,false,post.getPostStatusID()<=0, post);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    }
                }
            });

            adapter = new FAQAdapter(items, faqItemAdapter, "GuidePost");
            rvFAQs.setAdapter(adapter);
            rvFAQs.setLayoutManager(new LinearLayoutManager(this));
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvFAQs.setVisibility(View.GONE);
            tvEmpty.setText("No Guide Article is available");
        }
    }

    /**
     * A topic click opens the category screen when no product was given, or the post screen
     * directly, with a null category, when one was. Example: a null product gives a GuideCategory
     * screen titled Select Category.
     */
    @Override
    public void showGuideTopics(ArrayList<GuideTopic> topics) {
        if(topics != null && topics.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvFAQs.setVisibility(View.VISIBLE);
            FAQItemAdapter faqItemAdapter = new FAQItemAdapter();
            ArrayList<FAQItem> items = new ArrayList<FAQItem>();
            items.addAll(topics);

            faqItemAdapter.setItemClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    Logger.i("FAQDEBUG clicked " + Integer.toString(position));
                    if (item instanceof GuideTopic) {
                        GuideTopic topic = (GuideTopic) item;
                        Intent intent = FAQActivity.createGuideIntent(context, consumerProduct==null?"GuideCategory":"GuidePost",consumerProduct==null?"Select Category":"Select Article",null, true,consumerProduct, topic,null);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    }
                }
            });
            adapter = new FAQAdapter(items, faqItemAdapter, "GuideTopic");
            rvFAQs.setAdapter(adapter);
            rvFAQs.setLayoutManager(new LinearLayoutManager(this));
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvFAQs.setVisibility(View.GONE);
            tvEmpty.setText("No Guide Topic is available");
        }
    }

    /**
     * Called from showProgress. Each text change sends the whole current text and the stored full
     * list, so filtering always starts from the unfiltered list rather than from the previous
     * result.
     */
    void bindSearch() {
        etSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (faqType) {

                    case "GuideCategory":
                        presenter.searchCategories(etSearchView.getText().toString(),categories);
                        break;

                    case "GuidePost":
                        presenter.searchPosts(etSearchView.getText().toString(),posts);
                        break;

                    default:
                        break;

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.execute2();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after super.onBackPressed, which finishes the activity, so it
        // replaces the default transition.
        super.onBackPressed();



        if(pushed) {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }
    }
}
