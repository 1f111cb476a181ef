/*
 * Shows a ConsumerProduct's warranty and protection plans as a list of cards. onViewCreated reads
 * the product from the "ConsumerProduct" argument, attaches an initially empty TabCardsAdapter to
 * the RecyclerView, and then addPlanCards appends one card per qualifying plan. With no arguments,
 * no product or no product details, the list stays empty.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.insurance.models.PlanValidityStatus;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.ownership.myDeviceDetails.adapters.deviceDetailsTabCards.TabCardsAdapter;
import alrelio.android.consumer.ownership.myDeviceDetails.models.cards.CardItem;

/**
 * A simple {@link Fragment} subclass.
 */
public class WarrantyProtectionFragment extends BaseFragment {


    @BindView(R.id.rvMyDeviceTabCards)
    RecyclerView rvMyDeviceTabCards;
    /**
     * Created in onViewCreated before addPlanCards runs, since addPlanCards adds every card
     * through it.
     */
    TabCardsAdapter adapter;
    /**
     * Read from the arguments in onViewCreated; stays null when the argument is absent.
     */
    private ConsumerProduct product;
    private Bundle arguments;

    public WarrantyProtectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       return inflater.inflate(R.layout.fragment_warranty_protection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<CardItem> cardItemList = new ArrayList<>();

        arguments = getArguments();
        if (arguments != null) {
            Logger.i("data received in arguments");
            product = arguments.getParcelable("ConsumerProduct");
        } else {
            Logger.i("data not received in arguments");
        }
        adapter = new TabCardsAdapter(cardItemList);
        rvMyDeviceTabCards.setAdapter(adapter);
        rvMyDeviceTabCards.setLayoutManager(new LinearLayoutManager(context));

        // A product without details produces no cards.
        if (product != null && product.getProductDetails() != null) {
            addPlanCards(product.getProductDetails());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Adds one card per plan whose status is 1 or 2 and for which PlanSelectionHelper returns a
     * validity status, built from the plan header, plan name and that status's text. For example,
     * statuses 1, 3 and 2 yield two cards in list order if both lookups succeed.
     */
    private void addPlanCards(ArrayList<ProductDetails> productDetails) {

        if (productDetails != null && productDetails.size() >= 1) {


            for (ProductDetails productDetails1 : productDetails) {
                if (productDetails1.getStatus() == 1 || productDetails1.getStatus() == 2) {
                    if (productDetails1 != null) {
                        PlanValidityStatus planValidityStatus = PlanSelectionHelper.findValidityStatus(productDetails1.getStatus());
                        // A status with no matching validity entry is skipped instead of producing
                        // a card without status text.
                        if (planValidityStatus != null) {
                            CardItem cardItem = new CardItem(productDetails1.getPlanHeader(), productDetails1.getPlanName(), planValidityStatus.getStatusText(), null, null);
                            adapter.addCard(cardItem, false);
                        }
                    }
                }
            }
        }
    }


}
