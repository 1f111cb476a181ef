/*
 * Shows a repair price estimate for a product passed in the intent. The user picks up to four
 * issues from a grid and sets whether the device is under warranty. requestIssues and
 * requestPriceCard send the product's sub-category and brand ids to the presenter, and showIssues,
 * setPriceCard and showPriceEstimate form the view side of that contract. refreshPrice ties the
 * steps together: it hides the estimate when nothing is selected, asks for the price card while
 * none is held, and otherwise recomputes the range from the selected issue levels. On back,
 * trackEstimate records the warranty flag, issue count, device name and last estimate string.
 */
package alrelio.android.consumer.service.serviceEstimator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesAdapter;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.serviceEstimator.models.PriceCard;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ServiceEstimatorActivity extends BaseActivity implements ServiceEstimatorContract.EstimatorView {

    /**
     * Set only through setPresenter. requestIssues and requestPriceCard need it to be non-null.
     */
    ServiceEstimatorContract.EstimatorPresenter presenter;
    @BindView(R.id.rvIssues)
    RecyclerView rvIssues;
    @BindView(R.id.tvSelectIssues)
    TextView tvSelectIssues;
    @BindView(R.id.llPriceEstimate)
    LinearLayout llPriceEstimate;
    @BindView(R.id.tvPriceEstimate)
    TextView tvPriceEstimate;
    @BindView(R.id.spinner_under_warranty)
    TextView tvSpinnerWarranty;
    @BindView(R.id.tvDisclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Stays null until setPriceCard runs. refreshPrice uses that null to decide whether to fetch
     * the card.
     */
    ArrayList<Integer> priceLevels;
    /**
     * Copied from the ConsumerProduct in readIntentExtras and sent with both presenter requests.
     */
    int productSubCategoryId;
    int brandId;

    private ConsumerProduct consumerProduct;
    IssuesAdapter issueAdapter;
    /**
     * Starts from the product's own warranty flag. The warranty sheet can change it, and true
     * makes the estimate Free.
     */
    boolean underWarranty = false;

    private ArrayList<Issue> issues = new ArrayList<>();
    /**
     * Holds at most four entries, a limit enforced in the issue click handler.
     */
    private ArrayList<Issue> selectedIssues = new ArrayList<>();
    private boolean isPushed;
    /**
     * computeLevels resets to these same values: minLevel starts at the third level and maxLevel
     * at the first, so any selected level can move them.
     */
    int minLevel = 3;
    int maxLevel = 1;
    /**
     * Empty until an estimate is shown. After that it holds "free", a single amount or "min-max",
     * and trackEstimate sends it.
     */
    String estimatedPrice = "";

    /**
     * readIntentExtras reads these extras back under the same keys. isPushed picks the back icon
     * and the exit animation.
     */
    public static Intent createIntent(Context context, ConsumerProduct consumerProduct, boolean isPushed) {
        Intent intent = new Intent(context, ServiceEstimatorActivity.class);
        intent.putExtra("ConsumerProduct", consumerProduct);
        intent.putExtra("isPushed", isPushed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_estimator);
        toolbar.setVisibility(View.GONE);

        readIntentExtras();

        // The new presenter is not kept here. The presenter field is filled only when setPresenter
        // is called.
        new EstimatorPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed("Service Estimator", "");
    }

    @Override
    public void setPresenter(ServiceEstimatorContract.EstimatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // Starts the issue request and fills the warranty label. It then picks the back icon: an
        // arrow for a pushed screen, a cross otherwise.
        requestIssues();
        updateWarrantyLabel();

        if (isPushed) {
            ivBack.setImageResource(R.drawable.ic_back);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back));
        } else {
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross));
        }

    }

    @Override
    public void hideProgress() {
        // Calls showLoading with a "Processing" message, and showEmpty is the method that calls
        // hideLoading.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg, boolean error) {
        showToast(context, msg, -1, Toast.LENGTH_SHORT, error);
    }

    @Override
    public void showIssues(ArrayList<Issue> issues) {
        Logger.d("setting up device issues : " + issues.size());
        Logger.d("issues : " + issues.size());

        // An empty or null list leaves the grid as it was.
        if (issues != null && issues.size() > 0) {
            this.issues = issues;


            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // The grid gets one span per pixel of usable width, so an issue's span is simply its
            // measured pixel width. On a 1080-pixel screen where dpToPx(64) returns 192, spanCount
            // is 888.
            final int spanCount = width - dpToPx(64);

            for (int i = 0; i < this.issues.size(); i++) {
                // Each label is measured up front, so the span lookup below reads a stored span
                // instead of measuring during layout.
                int calculatedSpan = measureIssueWidth(this.issues.get(i).getIssue(), spanCount);
                this.issues.get(i).setSpan(calculatedSpan);
                Logger.d(String.format("Issue %d:%s  width %d", i, issues.get(i).getIssue(), calculatedSpan));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            issueAdapter = new IssuesAdapter(issues, selectedIssues);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = issueAdapter.getItem(position).getSpan();
                    // Clamped so a label wider than the row takes exactly one full row. For
                    // example, a span of 900 with spanCount 888 gives 888.
                    return (span >= spanCount) ? spanCount : span;
                }
            });

            issueAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object object) {
                    Issue issue = (Issue) object;

                    int selectedSize = selectedIssues.size();

                    // A selected issue is removed. An unselected one is added only while fewer
                    // than four are chosen, and a fifth pick shows an error and changes nothing.
                    // Both real changes update the header count and call refreshPrice.
                    if (isIssueSelected(issue)) {
                        selectedIssues.remove(issue);
                        selectedSize--;

                        if (selectedSize == 0) {
                            tvSelectIssues.setText("Select Issues");
                        } else {
                            tvSelectIssues.setText("Issues Selected (" + selectedSize + " out of 4)");
                        }

                        refreshPrice();

                    } else {
                        if (selectedSize < 4) {
                            selectedIssues.add(issue);

                            selectedSize++;
                            tvSelectIssues.setText("Issues Selected (" + selectedSize + " out of 4)");
                            refreshPrice();
                        } else {
                            showMessage("You can select a max of 4 issues", true);
                        }
                    }
                }
            });

            rvIssues.setLayoutManager(gridLayoutManager);
            rvIssues.setHasFixedSize(true);
            rvIssues.setAdapter(issueAdapter);
        }

    }

    /**
     * Matches by issue text ignoring case, not by object, so a different Issue object with the
     * same text counts as selected.
     */
    public boolean isIssueSelected(Issue issue) {
        Logger.d("Selected Issue : " + new com.google.gson.Gson().toJson(selectedIssues));
        boolean isSelected = false;
        for (Issue selected : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase(selected.getIssue())) {
                isSelected = true;
                break;
            }
        }
        Logger.d("isSelected : " + isSelected);
        return isSelected;
    }

    /**
     * Inflates a fresh item_issue row, measures it in UNSPECIFIED mode so the text sets its
     * natural width, and adds 8dp to that width.
     */
    public int measureIssueWidth(String issue, int deviceWidth) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View view = getLayoutInflater().inflate(R.layout.item_issue, null);
        TextView textView = (TextView) view.findViewById(R.id.tvIssue);
        textView.setText(issue);
        view.measure(widthSpec, heightSpec);

        return (view.getMeasuredWidth() + dpToPx(8));
    }

    @Override
    public void showPriceEstimate() {
        Logger.i("Display card");
        // computeLevels must run first, because minLevel and maxLevel from the current selection
        // index priceLevels below.
        computeLevels();

        if (underWarranty) {
            estimatedPrice = "free";
            tvPriceEstimate.setText("Free*");
            tvDisclaimer.setText("*Subject to warranty validation");
        } else {

            Integer min = 0;
            Integer max = 0;
            // Levels are 1-based positions in priceLevels. Selected levels 1 and 3 give min as the
            // level-one price and max as the level-three price, while levels that are all 2 give
            // one price. A maxLevel above three fails the size check and leaves max at 0.
            if (priceLevels.size() > minLevel - 1) {
                min = priceLevels.get(minLevel - 1);
            }

            if (priceLevels.size() > maxLevel - 1) {
                max = priceLevels.get(maxLevel - 1);
            }

            // Compares Integer objects with equals, because == would compare references for values
            // outside the small cached range.
            if (min.equals(max)) {
                estimatedPrice = "" + min;
                tvPriceEstimate.setText("₹ " + min);
            } else {
                estimatedPrice = min + "-" + max;
                tvPriceEstimate.setText("₹ " + min + "-" + max);
            }

            tvDisclaimer.setText("*Labour charge without taxes. The part replaced will cost you extra");
        }


        // Only the first selection fades the panel in from transparent. Later refreshes just keep
        // it visible.
        if (selectedIssues.size() == 1) {
            llPriceEstimate.setAlpha(0f);
            llPriceEstimate.setVisibility(View.VISIBLE);

            llPriceEstimate.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .start();


        } else {
            llPriceEstimate.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void setPriceCard(PriceCard priceCard) {
        // Replaces any earlier card. Indexes 0 to 2 hold levels 1 to 3, which matches the
        // level-minus-one lookups in showPriceEstimate.
        priceLevels = new ArrayList<>();
        priceLevels.add(priceCard.getLevel1());
        priceLevels.add(priceCard.getLevel2());
        priceLevels.add(priceCard.getLevel3());
    }

    /**
     * Sends the same ids as requestIssues, this time asking the presenter for the price card.
     */
    void requestPriceCard() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductSubCategoryID", productSubCategoryId);
        params.put("BrandID", brandId);

        presenter.getPriceEstimate(params);
    }

    /**
     * Get the required data passed via INTENT from previous activity
     */
    public void readIntentExtras() {

        Intent intent = getIntent();
        consumerProduct = intent.getParcelableExtra("ConsumerProduct");
        isPushed = intent.getBooleanExtra("isPushed", false);

        // Without a product the ids keep their default of 0 and finish() is called. finish does
        // not return from onCreate, which still goes on to create the presenter.
        if (consumerProduct != null) {
            productSubCategoryId = consumerProduct.getProductSubCategoryID();
            brandId = consumerProduct.getBrandID();
            underWarranty = consumerProduct.isUnderWarranty();
        } else {
            Logger.e("Data not received");
            finish();
        }
    }

    public void requestIssues() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductSubCategoryID", productSubCategoryId);
        params.put("BrandID", brandId);
        presenter.getIssues(params);
    }

    void updateWarrantyLabel() {
        if (underWarranty) {
            tvSpinnerWarranty.setText("Device in warranty");
        } else {
            tvSpinnerWarranty.setText("Device not in warranty");
        }
    }

    /**
     * The binding class wires this to both spinner_under_warranty and ivDropDown.
     */
    @OnClick({R.id.spinner_under_warranty, R.id.ivDropDown})
    public void showWarrantySheet() {
        final BottomSheetLayout sheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, sheet, false);

        TextView tvTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);
        tvTitle.setText("Is your device in warranty?");

        sheetView.findViewById(R.id.tvBottomSheetSubTitle).setVisibility(View.GONE);
        sheetView.findViewById(R.id.tvBottomSheetDescription).setVisibility(View.GONE);

        // Either button sets the flag and dismisses the sheet.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btnYes:
                        underWarranty = true;
                        sheet.dismissSheet();
                        break;

                    case R.id.btnNo:
                        underWarranty = false;
                        sheet.dismissSheet();
                        break;
                }

                // The label and price update after the switch, so both buttons share them.
                // refreshPrice redraws the estimate as Free or as the level range.
                updateWarrantyLabel();
                refreshPrice();

            }
        };

        Button btnNo = (Button) sheetView.findViewById(R.id.btnNo);
        btnNo.setText("No");

        Button btnYes = (Button) sheetView.findViewById(R.id.btnYes);
        btnYes.setText("Yes");

        btnNo.setOnClickListener(onClickListener);
        btnYes.setOnClickListener(onClickListener);

        sheet.showWithSheetView(sheetView);
    }

    /**
     * Fades from full opacity and sets GONE only when the animation ends, so the panel takes no
     * space afterwards.
     */
    void hidePriceEstimate() {

        llPriceEstimate.setAlpha(1f);

        llPriceEstimate.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        llPriceEstimate.setVisibility(View.GONE);
                    }
                })
                .start();
    }


    /**
     * Runs after each change in selection or warranty. No selection hides the panel, a missing
     * card triggers a request, and otherwise the estimate is recomputed from the stored card.
     */
    void refreshPrice() {
        if (selectedIssues.size() == 0) {
            hidePriceEstimate();
        } else if (priceLevels == null) {
            requestPriceCard();
        } else {
            showPriceEstimate();
        }
    }

    /**
     * Resets both bounds first, so a removed issue no longer counts. For example, selected levels
     * 2 and 3 give minLevel 2 and maxLevel 3.
     */
    void computeLevels() {
        maxLevel = 1;
        minLevel = 3;

        //Find min and max level of Issues selected
        for (Issue issue : selectedIssues) {
            int level = issue.getIssueLevel();

            if (level < minLevel) {
                minLevel = level;
            }

            if (level > maxLevel) {
                maxLevel = level;
            }
        }

        Logger.i("Max " + maxLevel);
        Logger.i("Min " + minLevel);
    }

    @OnClick(R.id.ivBack)
    public void finishActivity() {
        onBackPressed();
    }


    /**
     * super.onBackPressed finishes the activity, and overridePendingTransition has to follow it to
     * affect this exit. The screen slides right when pushed and down otherwise.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackEstimate();
        if (isPushed) {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }

    }

    /**
     * Sends nothing when the product or its nested product is missing.
     */
    public void trackEstimate() {
        if (consumerProduct != null && consumerProduct.getProduct() != null) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("InWarranty", underWarranty);
            props.put("IssueCount", selectedIssues.size());
            props.put("DeviceName", consumerProduct.getProduct().getProductName());
            props.put("EstimatedPrice", estimatedPrice);

            CleverTapTracker.getInstance(this).pushEvent("Service Estimator", props, false);
        }
    }
}
