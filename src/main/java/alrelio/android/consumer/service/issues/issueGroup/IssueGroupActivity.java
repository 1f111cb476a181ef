/*
 * Shows a fixed list of five issue groups for a ConsumerProduct received in the launching intent
 * and, on a tap, sends the user either to a claim offer or to the search-area screen. onCreate
 * reads the product, and only when it exists does showProgress fill the list, so click handling
 * can rely on both extras and consumerProduct being non-null. A tapped group leads to a bottom
 * sheet when the product has a qualifying plan, and Yes or No there opens the claim introduction
 * or the search area. Each next screen gets the incoming extras plus one added key.
 */
package alrelio.android.consumer.service.issues.issueGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.service.claimFulfilment.claimIntroduction.ClaimIntroductionActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class IssueGroupActivity extends BaseActivity implements IssueGroupContract.View {

    @BindView(R.id.lvIssueGroups)
    ListView lvIssueGroups;

    private IssueGroupContract.Presenter presenter;
    private Bundle extras;
    private ConsumerProduct consumerProduct;
    private ProductDetails selectedPlan;

    /**
     * Casts to the contract's presenter type and hands over to the typed overload below; an object
     * of another type throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        setPresenter((IssueGroupContract.Presenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_group);

        setupToolbar("Mention Problem", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);

        extras = getIntent().getExtras();
        // With no extras a message is shown and the list stays empty; with extras but no product
        // only a log line is written.
        if (extras != null) {
            consumerProduct = extras.getParcelable("ConsumerProduct");

            if (consumerProduct != null){
                // Calling showProgress fills the list through populateIssueGroups; no progress
                // indicator is shown by it.
                showProgress();
            }else Logger.e("ConsumerProduct found null");
        } else {
            Logger.e("Data not received in activity");
            showMessage("Something went wrong", true);
        }
    }

    public void setPresenter(IssueGroupContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        populateIssueGroups();
    }

    @Override
    public void hideProgress() {
        // Builds a non-cancelable dialog with the message Processing; showEmpty is what dismisses
        // it.
        DialogBuilder.with(context)
                .setProgressMessage("Processing")
                .setCancelable(false)
                .build();
    }

    @Override
    public void showEmpty() {
        DialogBuilder.with(context).dismiss();
    }

    @Override
    public void showMessage(String message, boolean showAsToast) {
        showToast(context, message, -1, 0, showAsToast);
    }

    /**
     * The five labels are fixed and every group runs the same click logic; the tapped label is
     * only logged.
     */
    public void populateIssueGroups() {

        ArrayList<String> issueGroups = new ArrayList<>();

        // Add issue groups
        issueGroups.add("Battery");
        issueGroups.add("Screen Damage");
        issueGroups.add("Water Damage");
        issueGroups.add("Ports not working");
        issueGroups.add("Software related problem");

        IssueGroupAdapter issueGroupAdapter = new IssueGroupAdapter(issueGroups, new ItemClickListener() {

            @Override
            public void onItemClick(View view, Object item) {
                Logger.d("Issue group :" + item + " clicked");
                Logger.d("consumerProduct : "  +  consumerProduct.getConsumerProductID() + " consumerProduct service request id : " + consumerProduct.getConsumerServiceRequestID());
                Logger.d("product details size :" + ((consumerProduct.getProductDetails() == null) ? "product details null" : consumerProduct.getProductDetails().size()));

                // Goes straight to the search area when the product already has a non-zero service
                // request id, or has no product details to check for a plan.
                if (consumerProduct.getConsumerServiceRequestID() != 0 || consumerProduct.getProductDetails() == null || consumerProduct.getProductDetails().size() <= 0) {
                    openSearchArea();
                    return;
                } else Logger.d("Consumer product details found");

                // Offer a claim for the first active plan that still has repairs left
                for (ProductDetails productDetails : consumerProduct.getProductDetails()) {
                    Logger.d("productStatusCode : " + productDetails.getStatus() + " no of repairs : " + (productDetails.getNoOfRepairsAllowed() - productDetails.getNoOfRepairsUsed()) + " hideDialog : " + productDetails.isHideDialog());
                    // Example: a plan with status 1, 3 repairs allowed and 1 used has 2 left and
                    // qualifies unless hideDialog is set; with 2 allowed and 2 used it is skipped.
                    // The first match wins and is kept in selectedPlan for openClaimIntroduction.
                    if (productDetails.getStatus() == 1 &&
                            (productDetails.getNoOfRepairsAllowed() - productDetails.getNoOfRepairsUsed()) > 0 &&
                            !productDetails.isHideDialog()) {
                        Logger.d("Plan found");
                        selectedPlan = productDetails;
                        showClaimBottomSheet(productDetails);
                        return;
                    }
                }
                // Reached when no plan passes all three checks.
                openSearchArea();
            }
        });

        lvIssueGroups.setAdapter(issueGroupAdapter);

    }

    public void showClaimBottomSheet(ProductDetails productDetails) {
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);

        LinearLayout llBottomSheetTitle = (LinearLayout) view.findViewById(R.id.llBottomSheetTitle);
        TextView tvBottomSheetDescription = (TextView) view.findViewById(R.id.tvBottomSheetDescription);
        LinearLayout llActionButtons = (LinearLayout) view.findViewById(R.id.llActionButtons);
        Button btnNo = (Button) view.findViewById(R.id.btnNo);
        Button btnYes = (Button) view.findViewById(R.id.btnYes);

        // Removing and re-adding the two buttons puts Yes at index 0 and No at index 1, whatever
        // their order in the inflated layout.
        llActionButtons.removeAllViews();
        llActionButtons.addView(btnYes, 0);
        llActionButtons.addView(btnNo, 1);

        llBottomSheetTitle.setVisibility(View.GONE);
        tvBottomSheetDescription.setText(StringUtils.fromHtml("This damage would be covered under <b>" + productDetails.getPlanName() + ". Make a Claim Request? </b>"));
        btnNo.setText("No");
        btnYes.setText("Yes");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchArea();
                bottomSheet.dismissSheet();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClaimIntroduction();
                bottomSheet.dismissSheet();
            }
        });

        bottomSheet.showWithSheetView(view);
    }

    public void openSearchArea() {
        Intent intent = new Intent(this, SearchAreaActivity.class);
        // extras is the activity's kept bundle, so this key stays in it and is also forwarded if
        // the user later opens the claim introduction after another tap.
        extras.putBoolean("IsServiceFlow", true);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void openClaimIntroduction() {
        Intent intent = new Intent(this, ClaimIntroductionActivity.class);
        // selectedPlan was set in the click handler just before the sheet was shown, so it holds
        // the plan named in that sheet.
        extras.putParcelable("SelectedProductDetails", selectedPlan);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
