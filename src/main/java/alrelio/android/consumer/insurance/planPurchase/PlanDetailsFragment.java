/*
 * Displays one insurance plan or purchased product: its image, name, price or validity, and an
 * about page in an embedded web view, plus a button that leads to eligibility checking. The
 * fragment is built by one of two factories, and their arguments decide which branch renderPlan
 * takes. Once the activity exists, a SelectPlanPresenter is constructed with this fragment as its
 * view; showProgress then copies the arguments into fields and renders. The fields it fills
 * (planGroup, planDetail, productDetails, screenTag) are read later by onResume, the next button
 * and the terms link.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.FacebookEventLogger;

public class PlanDetailsFragment extends BaseFragment implements SelectPlanContract.View {
    /**
     * Starts accepted, so the first tap on the terms checkbox turns it off; onNextClicked refuses
     * to continue while it is false.
     */
    public boolean termsAccepted = true;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvTerms)
    TextView tvTerms;
    @BindView(R.id.avWebViewloader)
    AVLoadingIndicatorView avWebViewloader;
    @BindView(R.id.wvAbout)
    WebView wvAbout;
    @BindView(R.id.tvPlanName)
    TextView tvPlanName;
    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;
    @BindView(R.id.ivPlanImage)
    ImageView ivPlanImage;
    PlanDetail planDetail;
    ProductDetails productDetails;
    @BindView(R.id.rlNext)
    RelativeLayout rlNext;
    /**
     * DecimalFormat applies only the last grouping interval in a pattern, so every group has three
     * digits and fractions are rounded away: 1234567 prints as 1,234,567 and 499.4 as 499.
     */
    private DecimalFormat priceFormat = new DecimalFormat("##,##,##,###");
    /**
     * Set through setPresenter; nothing in this class calls it.
     */
    SelectPlanContract.Presenter presenter;
    PlanGroup planGroup;
    String screenTag;

    /**
     * Plan path: renderPlan uses the group and, if the plan is null, the group's first plan.
     */
    public static PlanDetailsFragment newInstance(PlanGroup planGroup, PlanDetail planDetail, String screenTag) {

        PlanDetailsFragment fragment = new PlanDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("planGroup", planGroup);
        bundle.putParcelable("PlanDetails", planDetail);
        bundle.putString("screenTag", screenTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Product path: no plan group is stored, so renderPlan takes its product branch and planDetail
     * stays null.
     */
    public static PlanDetailsFragment newInstance(ProductDetails productDetails, String screenTag) {

        PlanDetailsFragment fragment = new PlanDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ProductDetail", productDetails);
        bundle.putString("screenTag", screenTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The new presenter is not assigned here; this fragment's reference is only what arrives
        // through setPresenter.
        new SelectPlanPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the screenTag set in showProgress; the comparison ignores case, so "mydevices"
        // also skips the screen-view event.
        if (!screenTag.equalsIgnoreCase("MyDevices"))
            CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Plan Details", screenTag);
    }

    @Override
    public void setPresenter(SelectPlanContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // The arguments are read here rather than in onCreate, so planGroup, planDetail,
        // productDetails and screenTag stay unset until this runs; a missing tag defaults to the
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            planGroup = bundle.getParcelable("planGroup");
            screenTag = bundle.getString("screenTag", "");
            planDetail = bundle.getParcelable("PlanDetails");
            productDetails = bundle.getParcelable("ProductDetail");
        } else {
            showMessage("Something went wrong", true);
        }
        // When coming from the eligibility screen, the button label becomes Done and its container
        // is hidden.
        if (screenTag.equals("PlansEligibilityActivity")) {
            btnNext.setText("Done");
            rlNext.setVisibility(View.GONE);
        }

        // renderPlan prefers planGroup; productDetails is used only when the group is absent.
        renderPlan(planGroup);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @OnClick(R.id.btnNext)
    public void onNextClicked() {
        // The two outer branches differ only in the eligibility-screen shortcut; with a null tag
        // the purchase path runs and Source is logged as null.
        if (screenTag != null) {
            // Already on the eligibility flow, so the button just closes the host activity.
            if (screenTag.equals("PlansEligibilityActivity")) {
                getActivity().finish();
            } else if (termsAccepted) {
                // The purchase event is logged only when a plan is known; the eligibility screen
                // opens either way.
                if (planDetail != null) {
                    HashMap<String, Object> actionProperties = new HashMap<>();
                    actionProperties.put("State", "Initiated");
                    actionProperties.put("Type", planDetail.getPlanType());
                    actionProperties.put("Source", screenTag);

                    ArrayList<HashMap<String, Object>> buyList = new ArrayList<>();
                    HashMap<String, Object> productObject = new HashMap<>();
                    productObject.put("Plan Id", planDetail.getPlanID());
                    productObject.put("Plan Name", planDetail.getPlanHeader());
                    productObject.put("Plan Price", planDetail.getPlanPrice());
                    buyList.add(productObject);
                    CleverTapTracker.getInstance(getActivity()).pushChargedEvent("Buy Plan", actionProperties, buyList);
                }

                // The transition call must follow startActivity so the new screen slides in from
                // the right while this one stays.
                startActivity(PlansEligibilityActivity.createIntent(context, planGroup, planDetail, null));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            } else {
                showMessage("Please agree to the terms and conditions", true);
            }
        } else {
            if (termsAccepted) {
                if (planDetail != null) {
                    HashMap<String, Object> actionProperties = new HashMap<>();
                    actionProperties.put("State", "Initiated");
                    actionProperties.put("Type", planDetail.getPlanType());
                    actionProperties.put("Source", screenTag);

                    ArrayList<HashMap<String, Object>> buyList = new ArrayList<>();
                    HashMap<String, Object> productObject = new HashMap<>();
                    productObject.put("Plan Id", planDetail.getPlanID());
                    productObject.put("Plan Name", planDetail.getPlanHeader());
                    productObject.put("Plan Price", planDetail.getPlanPrice());
                    buyList.add(productObject);
                    CleverTapTracker.getInstance(getActivity()).pushChargedEvent("Buy Plan", actionProperties, buyList);
                }

                startActivity(PlansEligibilityActivity.createIntent(context, planGroup, planDetail, null));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            } else {
                showMessage("Please agree to the terms and conditions", true);
            }
        }
    }

    /**
     * Fills the header views and the about page from planGroup when present, otherwise from
     * productDetails, and does nothing when both are null. A plan with status 1 or 2 shows a
     * validity date and hides the next button; any other status shows the formatted price. A
     * product with status 1 or 2 shows a validity date or an activated message; in both product
     * cases the next container is hidden.
     */
    private void renderPlan(final PlanGroup planGroup) {
        if (planGroup != null) {
            if (planDetail == null)
                planDetail = planGroup.getPlanObject().get(0);
            FacebookEventLogger.getInstance(getActivity()).logPlanViewed(planDetail);
            // Loading is asynchronous; the callback runs later, and failures are ignored by the
            // empty onError.
            Picasso.with(context)
                    .load(planDetail.getPlanImage())
                    .placeholder(R.drawable.loading_animation)
                    .into(ivPlanImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The cast assumes the image's parent is a LinearLayout; the image is
                            // stretched to fill it only after it loads, then fades in over 2000
                            // ms.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPlanImage.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivPlanImage.setLayoutParams(layoutParams);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(2000)
                                    .playOn(ivPlanImage);
                        }

                        @Override
                        public void onError() {
                        }
                    });
            tvPlanName.setText(planDetail.getPlanName());
            if (planDetail.getStatus() == 1 || planDetail.getStatus() == 2) {
                tvPlanPrice.setText("Valid till " + DateUtils2.convertDate(planDetail.getValidityDate(), "dd MMM yyyy"));
                tvPlanPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                rlNext.setVisibility(View.GONE);
            } else {
                // The escaped currency symbol and a space precede the grouped price, so 24999
                // becomes the symbol followed by 24,999.
                String price = "\u20B9 " + priceFormat.format(planDetail.getPlanPrice());
                tvPlanPrice.setText(price);
            }
            wvAbout.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.d("Content Height : " + wvAbout.getContentHeight());
                    Logger.d("Height : " + wvAbout.getHeight());
                    // The loader hides only once the content is taller than 10 units; a shorter
                    // page keeps it showing unless an error arrives.
                    if (wvAbout.getContentHeight() > 10)
                        avWebViewloader.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // The error object is serialized with Gson only for the debug log.
                    Logger.d("Error : " + new Gson().toJson(error));
                    avWebViewloader.setVisibility(View.GONE);
                    super.onReceivedError(view, request, error);
                }

                // Links are opened outside the embedded web view
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Older platform versions call this overload; returning true every time keeps
                    // the web view on its current page.
                    Uri intentUri = Uri.parse(url);
                    if (intentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                        startActivity(intent);
                    }
                    return true;
                }

                // Newer platforms call this overload; it launches the link from the web view's
                // context and returns true only when the request has a URL, otherwise the web view
                // loads the link itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri intentUri = null;
                    boolean flag = false;
                    if (request.getUrl() != null) {
                        intentUri = request.getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                        view.getContext().startActivity(intent);
                        flag = true;
                    }

                    return flag;
                }
            });
            WebSettings webSettings = wvAbout.getSettings();
            // JavaScript and DOM storage are turned on before the load so the about page can run
            // scripts and keep local data.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // The client is installed before loadUrl so the first page's finish and error events
            // reach the loader logic.
            wvAbout.loadUrl(planDetail.getAboutLink());
        } else if (productDetails != null) {
            FacebookEventLogger.getInstance(getActivity()).logProductViewed(productDetails);
            Picasso.with(context)
                    .load(productDetails.getPlanImage())
                    .placeholder(R.drawable.loading_animation)
                    .into(ivPlanImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPlanImage.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivPlanImage.setLayoutParams(layoutParams);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(2000)
                                    .playOn(ivPlanImage);
                        }

                        @Override
                        public void onError() {
                        }
                    });
            tvPlanName.setText(productDetails.getPlanName());
            if (productDetails.getStatus() == 1 || productDetails.getStatus() == 2) {
                // Unlike the plan branch, an absent or empty date is checked for and replaced by a
                // fixed activated message.
                if (productDetails.getValidityDate() != null && !productDetails.getValidityDate().isEmpty()) {
                    tvPlanPrice.setText("Valid till " + DateUtils2.convertDate(productDetails.getValidityDate(), "dd MMM yyyy"));
                } else {
                    tvPlanPrice.setText("Plan is activated");
                }
                tvPlanPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                rlNext.setVisibility(View.GONE);
            } else {
                // Products use getPlanAmount rather than getPlanPrice, formatted the same way.
                String price = "\u20B9 " + priceFormat.format(productDetails.getPlanAmount());
                tvPlanPrice.setText(price);
                // The next container is hidden for unpurchased products too, so this path offers
                // no purchase button.
                rlNext.setVisibility(View.GONE);
            }
            wvAbout.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.d("Content Height : " + wvAbout.getContentHeight());
                    Logger.d("Height : " + wvAbout.getHeight());
                    if (wvAbout.getContentHeight() > 10)
                        avWebViewloader.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Logger.d("Error : " + new Gson().toJson(error));
                    avWebViewloader.setVisibility(View.GONE);
                    super.onReceivedError(view, request, error);
                }

                // Links are opened outside the embedded web view
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri intentUri = Uri.parse(url);
                    if (intentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                        startActivity(intent);
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri intentUri = null;
                    boolean flag = false;
                    if (request.getUrl() != null) {
                        intentUri = request.getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                        view.getContext().startActivity(intent);
                        flag = true;
                    }

                    return flag;
                }
            });
            WebSettings webSettings = wvAbout.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            wvAbout.loadUrl(productDetails.getAboutLink());
        }

    }

    @OnClick(R.id.cbTerms)
    public void changeToggle(View view) {
        // Each checkbox tap flips the flag; the flag is not read from the checkbox, so it stays in
        // step only while every tap reaches this method.
        termsAccepted = !termsAccepted;
        if (termsAccepted) {
            // Only the background changes; the button stays clickable, and onNextClicked checks
            // the flag instead.
            btnNext.setBackgroundResource(R.drawable.accent_button_ripple);
        } else {
            btnNext.setBackgroundResource(R.drawable.disabled_corner_radius);
        }
    }

    @Override
    public boolean shouldCheckConnection() {
        // Leaving the screen happens as a side effect before true is returned to the base class.
        getActivity().onBackPressed();
        return true;
    }

    @OnClick(R.id.tvTerms)
    public void showTnC() {
        // When the fragment is opened through the product factory, planDetail stays null, so
        // tapping the terms link does nothing.
        if (planDetail != null) {
            // The terms page opens in WebViewActivity, titled with the plan header and sliding up
            // from the bottom.
            startActivity(WebViewActivity.createIntent(context, planDetail.getTermsAndConditionsLink(), "", planDetail.getPlanHeader(), false, false, false, false));
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
    }
}
