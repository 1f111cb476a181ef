/*
 * Shows the plans passed in its arguments as a tappable list and routes the chosen plan to its
 * next screen. onViewCreated reads the product, service category, plan list and source into
 * fields, which the click handler and the launch methods read later. A tap starts the repair flow
 * when the plan id is 0 or the plan has no claim intro entries; otherwise it opens the claim
 * introduction. After either route the host's bottom sheet is dismissed. The host activity is cast
 * to BaseActivity, so it must be one.
 */
package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.service.claimFulfilment.claimIntroduction.ClaimIntroductionActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PlanSelectionFragment extends BaseFragment {

    private Bundle arguments;
    @BindView(R.id.rvPlans)
    RecyclerView rvPlans;

    private ArrayList<ProductDetails> selectedPlans;
    private ConsumerProduct product;
    /**
     * serviceCategory falls back to "" when the argument is absent. startServiceFlow later
     * overwrites it, while source stays null if no "Source" was passed.
     */
    private String source,serviceCategory;

    /**
     * The bundle may be null, as when the host activity had no intent extras.
     */
    public static PlanSelectionFragment newInstance(Bundle bundle){
        PlanSelectionFragment fragment=new PlanSelectionFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_plan_selection, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sheet dismissed after a plan is chosen is the host's own bottom sheet.
        offlineSheet = ((BaseActivity) getActivity()).getBottomSheet();
        arguments = getArguments();

        // With null arguments no field is set and no adapter is attached.
        if (arguments != null) {
            product= arguments.getParcelable("ConsumerProduct");
            serviceCategory = arguments.getString("ServiceCategory", "");
            selectedPlans = arguments.getParcelableArrayList("SelectedProductDetails");
            source =arguments.getString("Source");

            // The list is built only when at least one plan exists. When the list is empty or
            // missing, the RecyclerView stays without an adapter.
            if (selectedPlans != null && selectedPlans.size() > 0) {
                setupPlanList();
            }
        }

    }

    public void setupPlanList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        PlanSelectionAdapter adapter = new PlanSelectionAdapter(selectedPlans, context, new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {

                ProductDetails productDetails = (ProductDetails) data;

                // Id 0 and a null or empty claim intro list both lead to the same "repair" flow.
                // For example, a plan with id 3 and two intro entries opens ClaimIntroduction.
                if (productDetails.getPlanID() == 0) {
                    startServiceFlow("repair");
                } else if (productDetails.getClaimIntro()==null ||productDetails.getClaimIntro().size() ==0) {
                    startServiceFlow("repair");
                } else {
                    openClaimIntroduction(productDetails);
                }
                // The sheet is dismissed even when startServiceFlow only logged and launched
                // nothing.
                offlineSheet.dismissSheet();
            }
        });

        rvPlans.setLayoutManager(linearLayoutManager);
        rvPlans.setAdapter(adapter);
        rvPlans.setHasFixedSize(true);

    }

    /**
     * This route sends the serviceCategory read from the arguments, not a flow variant.
     */
    public void openClaimIntroduction(ProductDetails selectedProductDetails) {
        Intent intent = new Intent(context, ClaimIntroductionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", product);
        bundle.putParcelable("SelectedProductDetails", selectedProductDetails);
        bundle.putString("ServiceCategory", serviceCategory);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * serviceCategory takes the variant only when the product has a sub-category, and only then
     * does the search area open. For example, "repair" makes openSearchArea send ServiceCategory
     * "repair"; without a sub-category an error is logged and the field keeps its old value.
     */
    public void startServiceFlow(String serviceVariant) {
        if (product.getProductSubCategory() != null) {
           this.serviceCategory =serviceVariant;
            openSearchArea(product);
        } else {
            Logger.e("Product sub category not found in config");
        }
    }

    /**
     * The parameter shadows the product field. From startServiceFlow both are the same object.
     */
    public void openSearchArea(ConsumerProduct product) {
        Intent intent = new Intent(context, SearchAreaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", product);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("IsReturnResult", false);
        bundle.putInt("flow", 4);
        intent.putExtras(bundle);
        Logger.d("Starting service flow");
        context.startActivity(intent);

        // The tracking event is pushed after the activity starts. DeviceName is added only when
        // the nested product exists, and Source may be null.
        if (product != null) {
            HashMap<String, Object> properties = new HashMap<>();
            if (product.getProduct() != null) {
                properties.put("DeviceName", product.getProduct().getProductName());
            }
            properties.put("ServiceName", serviceCategory);
            properties.put("Source", source);
            CleverTapTracker.getInstance(getActivity()).pushEvent("Initiate Request", properties, false);
        }
    }


}
