/*
 * Shows either a remote page or an inline HTML string in a WebView, with an optional toolbar,
 * share button and like/dislike row for a guide post. Callers build the launch Intent through the
 * three static factories, which chain so each one adds extras on top of the previous. onCreate
 * then runs showProgress, which reads those extras into fields, arranges the toolbar and margins,
 * and starts loading. A remote page is fetched with Jsoup off the main thread, restyled with an
 * injected font and loaded as HTML, while ContentWebViewClient routes link taps using the same
 * flags. Liking or disliking a post sends it to the API and shows a bottom sheet on success.
 */
package alrelio.android.consumer.common;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import oneplus.consumer.store.R;

import org.jsoup.nodes.Document;

import rx.Observer;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.webservice.ApiService;
import alrelio.android.consumer.webservice.NodeApiFactory;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class WebViewActivity extends BaseActivity implements DataView {
    /**
     * Status codes sent as PostStatusID: 1 for like and 2 for dislike, assigned in the
     * constructor.
     */
    private final int likeStatus;
    private final int dislikeStatus;
    @BindView(R.id.wvBrowse)
    WebView wvBrowse;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlHelpfulContent)
    RelativeLayout rlHelpfulContent;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    /**
     * Screen name reported to CleverTap in onResume.
     */
    private String analyticsScreenName;
    /**
     * Chooses the back icon and the exit animation; it is read from the Intent before
     * updateBackIcon runs.
     */
    private boolean isPushed;
    private boolean shouldRedirectUrl;
    private boolean shouldShowMargin;
    /**
     * Whether the like/dislike row may appear; cleared once a vote is submitted so later page
     * loads keep it hidden.
     */
    private boolean shouldShowHelpfulContent;
    /**
     * When set, every link tap that is not mailto or tel leaves the app for an external viewer,
     * and it takes precedence over shouldRedirectUrl.
     */
    private boolean shouldOpenInBrowser;
    private boolean hasFeedback;
    private GuidePost guidePost;

    /**
     * Defaults hold only until showProgress overwrites them from the Intent; shouldShowMargin
     * starts true, matching its Intent default.
     */
    public WebViewActivity() {
        likeStatus = 1;
        dislikeStatus = 2;
        analyticsScreenName = "Webview";
        isPushed = false;
        shouldRedirectUrl = false;
        shouldShowMargin = true;
        shouldShowHelpfulContent = false;
        shouldOpenInBrowser = false;
        hasFeedback = false;
    }

    /**
     * The extra key strings must match those read in showProgress exactly, including case.
     * ShouldShowMargin, ShouldShowHelpfulContent and shouldOpenInBrowser are not set here, so the
     * reader's defaults apply: margin shown, helpful content requested (visible only with a guide
     * post), links not opened externally.
     */
    public static Intent createIntent(Context context, String weblink,
                                      String htmlContent, String title,
                                      boolean isToolBar, boolean isDivider,
                                      boolean isPushed,
                                      boolean shouldRedirectUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", weblink);
        intent.putExtra("HtmlContent", htmlContent);
        intent.putExtra("Title", title);
        intent.putExtra("Toolbar", isToolBar);
        intent.putExtra("Divider", isDivider);
        intent.putExtra("ShouldRedirectUrl", shouldRedirectUrl);
        intent.putExtra("isPushed", isPushed);

        return intent;
    }

    /**
     * Adds only the margin flag on top of createIntent.
     */
    public static Intent createIntentWithMargin(Context context,
                                                String weblink,
                                                String htmlContent,
                                                String title,
                                                boolean isToolBar,
                                                boolean isDivider,
                                                boolean isPushed,
                                                boolean shouldRedirectUrl,
                                                boolean shouldShowMargin) {
        Intent intent = createIntent(context, weblink, htmlContent, title, isToolBar,
                isDivider, isPushed, shouldRedirectUrl);
        intent.putExtra("ShouldShowMargin", shouldShowMargin);
        return intent;
    }

    /**
     * Full form for guide posts; guidePost travels as a Parcelable and is what enables the share
     * button and the helpful-content row.
     */
    public static Intent createGuidePostIntent(Context context, String weblink,
                                               String htmlContent, String title,
                                               boolean isToolBar, boolean isDivider,
                                               boolean isPushed,
                                               boolean shouldRedirectUrl,
                                               boolean shouldOpenInBrowser,
                                               boolean shouldShowMargin,
                                               boolean shouldShowHelpfulContent,
                                               GuidePost guidePost) {

        Intent intent = createIntentWithMargin(context, weblink, htmlContent, title, isToolBar,
                isDivider, isPushed, shouldRedirectUrl, shouldShowMargin);

        intent.putExtra("ShouldShowHelpfulContent", shouldShowHelpfulContent);
        intent.putExtra("shouldOpenInBrowser", shouldOpenInBrowser);
        intent.putExtra("guidePost", guidePost);

        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // guidePost is filled in by showProgress during onCreate, which runs before onResume, so
        // the item ID is available here whenever the Intent carried a post.
        if (guidePost != null) {
            CleverTapTracker.getInstance(this).pushScreenViewedWithItem(analyticsScreenName, "", guidePost.getID());
        } else {
            CleverTapTracker.getInstance(this).pushScreenViewed(analyticsScreenName, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Order matters: showProgress reads isPushed from the Intent, and updateBackIcon depends
        // on that value.
        showProgress();
        updateBackIcon();

    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showProgress() {

        // Reads every launch extra into fields and configures the screen before loading; it is
        // called once from onCreate.
        getSupportActionBar().hide();

        Intent dataIntent = getIntent();
        String weblink = dataIntent.getStringExtra("URL");
        String htmlContent = dataIntent.getStringExtra("HtmlContent");
        String title = dataIntent.getStringExtra("Title");
        boolean isToolbar = dataIntent.getBooleanExtra("Toolbar", false);
        boolean isDivider = dataIntent.getBooleanExtra("Divider", false);
        shouldRedirectUrl = dataIntent.getBooleanExtra("ShouldRedirectUrl", false);
        isPushed = dataIntent.getBooleanExtra("isPushed", false);
        shouldShowMargin = dataIntent.getBooleanExtra("ShouldShowMargin", (true));
        // Defaults to true, so plain createIntent launches request the row; onPageFinished still
        // requires a non-null guidePost before showing it.
        shouldShowHelpfulContent = dataIntent.getBooleanExtra("ShouldShowHelpfulContent", true);
        shouldOpenInBrowser = dataIntent.getBooleanExtra("shouldOpenInBrowser", false);
        guidePost = dataIntent.getParcelableExtra("guidePost");

        // INVISIBLE rather than GONE keeps the share icon's space in the toolbar layout.
        ivShare.setVisibility(guidePost == null ? View.INVISIBLE : View.VISIBLE);


        // The toolbar is only made visible here; when the flag is false it keeps the visibility
        // the layout gives it.
        if (isToolbar) {
            toolbar.setVisibility(View.VISIBLE);
        }

        if (isDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // Toolbar without divider: the back and share icons lose vertical centering (an anchor of
        // 0 removes the rule), the title is left-aligned with smaller text, and the WebView gets
        // margins.
        if (isToolbar && !isDivider) {

            // Changing the location of back button icon to start margin
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ivBack.setLayoutParams(layoutParams);

            if (guidePost != null) {
                layoutParams = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ivShare.setLayoutParams(layoutParams);
            }

            // Changing the title view according to the back button increment
            tvTitle.setGravity(Gravity.NO_GRAVITY);
            tvTitle.setPadding(0, (int) getResources().getDimension(R.dimen.toolbar_button_padding), 0,
                    dpToPx(5));
            tvTitle.setTextSize(15f);

            // Update margin of webview
            if (wvBrowse.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) wvBrowse.getLayoutParams();
                // All four margins use margin_left except the top, which is 0 when the title is
                // empty or null, e.g. a redirected link opened with title "".
                p.setMargins((int) getResources().getDimension(R.dimen.margin_left),
                        TextUtils.isEmpty(title)?0: (int) getResources().getDimension(R.dimen.margin_left),
                        (int) getResources().getDimension(R.dimen.margin_left),
                        (int) getResources().getDimension(R.dimen.margin_left));
                wvBrowse.requestLayout();
            }


        }

        // Runs after the block above and replaces the layout params outright, so a false flag
        // discards those margins and any other RelativeLayout rules on the WebView.
        if (!shouldShowMargin) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            wvBrowse.setLayoutParams(params);
        }

        // Concatenation with "" turns a null title into the text "null".
        tvTitle.setText(title + "");

        // A non-blank URL wins over htmlContent; if both are blank, nothing is loaded.
        if (weblink != null && !weblink.trim().isEmpty()) {
            // The client receives this activity as its DataView so that page start and finish
            // toggle the loader.
            wvBrowse.setWebViewClient(new ContentWebViewClient(this));

            WebSettings webSetting = wvBrowse.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setAllowFileAccess(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);

            // The network fetch must not run on the main thread, so the page is downloaded and
            // rewritten in doInBackground and handed back to the UI thread in onPostExecute.
            new AsyncTask<Void, Void, Document>() {

                @Override
                protected Document doInBackground(Void... params) {

                    Document doc = null;
                    try {

                        // Jsoup downloads and parses the page. The appended style declares MyFont
                        // from the app's font path and a class1 rule that uses it, and tagging
                        // every body element with class1 applies the font throughout.
                        doc = org.jsoup.Jsoup.connect(weblink).get();
                        doc.head().append("<style type=\"text/css\">\n" +
                                "@font-face {\n" +
                                "    font-family: MyFont;\n" +
                                "    src: url(\""+AppUtils.getInstance().getFontPath(91)+"\")\n" +
                                "}\n" +
                                "*{\n" +
                                "font-family: inherit;\n" +
                                "}\n" +
                                " .class1 {\n" +
                                "    font-family: MyFont;\n" +
                                "}</style>");

                        doc.body().getAllElements().addClass("class1");

                    } catch (Exception e) {
                        // Any failure, network or parse, yields null, which showDocument treats as
                        // an empty result.
                        e.printStackTrace();
                        doc = null;
                    }
                    return doc;
                }

                @Override
                protected void onPostExecute(Document doc) {
                    showDocument(doc);
                }

                protected void onPreExecute() {

                    super.onPreExecute();
                    // Runs on the main thread before the fetch and makes the loader visible.
                    WebViewActivity.this.hideProgress();

                }

                protected void showDocument(Document doc) {
                    // A null document only hides the loader; the null check on loader skips this
                    // once the views have been unbound.
                    if (doc == null && loader != null) {
                        WebViewActivity.this.showEmpty();
                    }
                    if (doc != null && wvBrowse != null) {
                        // Convert Jsoup document to Html content string
                        // to get final loaded layout
                        com.orhanobut.logger.Logger.i(doc.html());
                        // The rewritten HTML is loaded against the asset base URL so relative
                        // references resolve inside the app's assets; this load also fires the
                        // client's start and finish callbacks.
                        wvBrowse.loadDataWithBaseURL("file:///android_asset/",doc.html(), "text/html", "UTF-8", null);
                    }
                }

            }.execute();

        } else if (htmlContent != null && !htmlContent.trim().isEmpty()) {
            // Inline HTML skips the fetch and is wrapped with the same font argument, 91, that the
            // remote branch passes.
            wvBrowse.loadDataWithBaseURL("file:///android_asset/",AppUtils.getInstance().wrapHtmlWithFont(htmlContent, 91), "text/html", "UTF-8", null);
        }
    }

    /**
     * Pushed screens get a back arrow and slide out to the right on back; others get a close cross
     * and slide down, matching onBackPressed.
     */
    public void updateBackIcon(){
        if (isPushed) {
            ivBack.setImageResource(R.drawable.ic_back);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back_2));
        } else {
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross_2));
        }
    }

    @Override
    public void hideProgress() {
        // Makes the loader visible; ContentWebViewClient calls this when a page starts loading.
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Hides the loader; called when a page finishes or when the fetch returns null.
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean isToast) {

    }

    @OnClick
    public void dismissActivity() {
        // Routed through onBackPressed so the matching exit animation is applied.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The pending transition is set after super finishes the activity, replacing the default
        // exit animation.
        super.onBackPressed();
        if (isPushed) {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }
    }

    @OnClick
    public void likedPost() {
        submitPostStatus(likeStatus);
    }

    @OnClick
    public void dislikedPost() {
        submitPostStatus(dislikeStatus);
    }

    /**
     * Defaults depend on the status, and then non-empty String values under Title and Message in
     * the response data override them. For example, a like with data {Title: "", Message:
     * "Thanks"} shows the title "Super!" and the message "Thanks".
     */
    private void showFeedbackSheet(int postStatus, HashMap<String, Object> data) {
        /**
         * Default values of feedback sheet
         */
        String title = "Noted!";

        String message = "We'll come up with more helpful solutions.";

        if (postStatus == likeStatus) {

            // Setting the fields for liked status
            title = "Super!";
            message = "Thank you for your feedback.";
        }

        if (data != null) {
            /**
             * Getting the custom title from the API response
             */

            if (data.containsKey("Title") && data.get("Title") != null && data.get("Title") instanceof String) {
                String tempTitle = (String) data.get("Title");

                if (!TextUtils.isEmpty(tempTitle)) {
                    title = tempTitle;
                }
            }

            /**
             * Getting the custom message from the API response
             */

            if (data.containsKey("Message") && data.get("Message") != null && data.get("Message") instanceof String) {
                String tempMessage = (String) data.get("Message");

                if (!TextUtils.isEmpty(tempMessage)) {
                    message = tempMessage;
                }
            }
        }

        /**
         * Inflating UI
         */

        final BottomSheetLayout bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated against the sheet to get its layout params without attaching; showWithSheetView
        // does the attaching.
        View view = li.inflate(R.layout.bottomsheet_single_action, bottomSheet, false);

        ((TextView) view.findViewById(R.id.tvBottomSheetTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvBottomSheetDescription)).setText(message);
        Button btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setText("Okay");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();
            }
        });

        bottomSheet.showWithSheetView(view);
    }

    /**
     * Like/Dislike the blog post
     *
     * @param postStatus = Like -> 1
     *                   Dislike -> 2
     */
    private void submitPostStatus(final int postStatus) {

        // Hide like dislike button view from webview
        rlHelpfulContent.setVisibility(View.GONE);
        // Clearing the flag stops onPageFinished from showing the row again on later page loads.
        shouldShowHelpfulContent = false;

        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", getConsumerId());
        // guidePost must be non-null here because its ID is read directly.
        body.put("post_id", guidePost.getID());

        // Like - 1 or Dislike - 2
        body.put("PostStatusID", postStatus);

        ApiService service = NodeApiFactory.createService();

        com.orhanobut.logger.Logger.i("Activation data " + body);

        // The request runs on the computation scheduler, and results arrive on the main thread,
        // where the UI may be touched.
        service.likeDislikePost(body)
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                        // The raw Observer delivers Object, which is cast to the API's response
                        // wrapper.
                        handleResponse((AlrelioResponse) response);
                    }

                    public void handleResponse(AlrelioResponse<HashMap<String, Object>> response) {

                        com.orhanobut.logger.Logger.d(" OnNext : ");
                        com.orhanobut.logger.Logger.d(" Helpdesk Response : " + gson.toJson(response));

                        // Only a successful response updates the model, broadcasts it under
                        // "postLikeDislike" and shows the sheet; on failure the row simply stays
                        // hidden.
                        if (response.isSuccess()) {

                            // Update post status of the guide post model.
                            guidePost.setPostStatusID(postStatus);

                            // Broadcast the updated post
                            EventBus.post("postLikeDislike", guidePost);

                            showFeedbackSheet(postStatus, response.getData());
                        }
                    }


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the row hidden above is not restored.
                        e.printStackTrace();

                        com.orhanobut.logger.Logger.d(" Error : " + e.getLocalizedMessage());
                    }

                });
    }

    @OnClick
    public void shareArticle() {
        if (guidePost != null) {
            String articleName = "Helpdesk Guide - ";

            if (!TextUtils.isEmpty(guidePost.getPostTitle())) {
                articleName = guidePost.getPostTitle() + " - ";
            }

            String shareString = articleName + (TextUtils.isEmpty(guidePost.getGuid()) ? "http://guide.helpdesk.example/" : guidePost.getGuid()) + " via @HelpdeskApp";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Helpdesk Guide");

            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }

    /**
     * Hands the URI to any activity that can view it; any exception, including no matching app, is
     * logged and swallowed.
     */
    private void openUri(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d("Exception");
        }
    }

    /**
     * Parses the string before delegating, and parse errors are swallowed as well.
     */
    private void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            openUri(uri);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d("Exception");
        }
    }

    /**
     * Links the WebView to the activity: it shows and hides the loader through the DataView
     * listener and decides where tapped links go.
     */
    private class ContentWebViewClient extends WebViewClient {


        DataView listener;

        ContentWebViewClient(DataView listener) {
            this.listener = listener;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.hideProgress();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (listener != null) {
                listener.showEmpty();

                // Show hide helpful content view
                rlHelpfulContent.setVisibility(shouldShowHelpfulContent && guidePost != null ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Used before Nougat. Checks run in order: mail and phone links go to system apps, then
         * shouldOpenInBrowser, then shouldRedirectUrl, and otherwise the link loads in place.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("mailto:")) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    WebViewActivity.this.startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                    com.orhanobut.logger.Logger.d("Exception");
                }
            } else if (url.startsWith("tel:")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    WebViewActivity.this.startActivity(dialIntent);
                } catch (ActivityNotFoundException e) {
                    com.orhanobut.logger.Logger.d("Exception");
                }
            } else if (shouldOpenInBrowser) {
                openUrl(url);
            } else if (shouldRedirectUrl) {
                // Opens the link in a new instance of this screen with a toolbar, no divider, not
                // pushed and no redirect, so links inside it load in place; that instance fetches
                // and restyles the page like the first.
                WebViewActivity.this.startActivity(createIntent(context, url, "", "",
                        true, false, false,
                        false));
                WebViewActivity.this.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
            } else {
                // In-place loads go straight to loadUrl, so they skip the Jsoup font rewrite.
                view.loadUrl(url);
            }
            // Returning true stops the WebView's own handling in every branch, which is why the
            // last branch loads the URL itself.
            return true;
        }

        /**
         * Used on API 24 and later, where the WebView passes a request; its branches mirror the
         * String version.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();

            if (uri.toString().startsWith("mailto:")) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    WebViewActivity.this.startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                    com.orhanobut.logger.Logger.d("Exception");
                }
            } else if (uri.toString().startsWith("tel:")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    WebViewActivity.this.startActivity(dialIntent);
                } catch (ActivityNotFoundException e) {
                    com.orhanobut.logger.Logger.d("Exception");
                }
            } else if (shouldOpenInBrowser) {
                openUri(uri);
            } else if (shouldRedirectUrl) {
                WebViewActivity.this.startActivity(createIntent(context, uri.toString(), "", "",
                        true, false, false,
                        false));
                WebViewActivity.this.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
            } else {
                view.loadUrl(uri.toString());
            }
            return true;
        }
    }
}
