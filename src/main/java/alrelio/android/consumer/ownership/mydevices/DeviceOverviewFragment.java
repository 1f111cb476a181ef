/*
 * Shows the device-overview tab as a vertical list of cards through TabCardsAdapter. On view
 * creation it reads a ConsumerProduct parcel from its arguments, adds a fixed Diagnose card, then
 * asks the hosting MyDeviceDetailsScreen for its plan groups and appends one purchase card per
 * qualifying group. Plan cards appear only when the product's unique ID matches this device's
 * IMEI, ignoring case, so a missing product yields just the Diagnose card.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.diagnosis.DiagnosisSelectionActivity;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.planPurchase.PlanDetailsActivity;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.ownership.myDeviceDetails.adapters.deviceDetailsTabCards.TabCardsAdapter;
import alrelio.android.consumer.ownership.myDeviceDetails.models.cards.CardItem;
import alrelio.android.consumer.util.DeviceInfo;

public class DeviceOverviewFragment extends BaseFragment {

  @BindView(R.id.rvMyDeviceTabCards) RecyclerView rvMyDeviceTabCards;

  TabCardsAdapter adapter;

  /**
   * Stays null when there are no arguments or the parcel is absent, in which case loadPlanCards
   * adds nothing.
   */
  private ConsumerProduct product;
  private Bundle arguments;

  @Override public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_device_overview, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ArrayList<CardItem> items = new ArrayList<>();

    arguments = getArguments();
    if (arguments != null) {
      Logger.i("data received in arguments");
      product = arguments.getParcelable("ConsumerProduct");
    } else {
      Logger.i("data not received in arguments");
    }

    // The adapter keeps the items list from here on, and cards are added through addCard so each
    // insertion is announced to the RecyclerView.
    adapter = new TabCardsAdapter(items);
    rvMyDeviceTabCards.setAdapter(adapter);
    rvMyDeviceTabCards.setLayoutManager(new LinearLayoutManager(context));

    CardItem card = new CardItem("Diagnose",
        "Analyze the health of your device by diagnosing it. Diagnose your device now.", null,
        "Diagnose", new Runnable() {
      @Override public void run() {
        Intent intent = new Intent(context, DiagnosisSelectionActivity.class);
        context.startActivity(intent);
        // Applies the slide_up_bottom and stay animations to the activity launch just started.
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
      }
    });
    // Appended while the list is still empty, so Diagnose is the first card and plan cards follow
    // it.
    adapter.addCard(card, false);

    // The fragment must be hosted by MyDeviceDetailsScreen; under any other activity this cast
    // throws.
    loadPlanCards(((MyDeviceDetailsScreen) getActivity()).getPlanGroups());
  }

  @Override public void onResume() {
    super.onResume();
  }

  // Adds a purchase card per plan group, only when the product is this device
  private void loadPlanCards(ArrayList<PlanGroup> planGroups) {
    DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
    if (product != null) {
      if (product.getProductUniqueID() != null && product.getProductUniqueID()
        .equalsIgnoreCase(deviceInfo.getImei())) {
        for (PlanGroup planGroup : planGroups) {
          // Taken together these tests let through only groups whose status is -2.
          if (planGroup.getGroupStatus() != 1
            && planGroup.getGroupStatus() == -2
            && planGroup.getGroupStatus() != 2
            && planGroup.getGroupStatus() != 0) {
            if (planGroup != null) {
              // Only the first plan object of a group becomes its card, and it must be a
              // PlanDetail for the cast to hold.
              final PlanDetail planDetail = (PlanDetail) planGroup.getPlanObject().get(0);
              CardItem card = new CardItem(planDetail.getPlanHeader(), planDetail.getPlanName(),
                  null, "Buy Now", new Runnable() {
                @Override public void run() {
                  // A tap shows the plan header as a toast, then opens PlanDetailsActivity with
                  // the whole group under the planGroup key.
                  Toast.makeText(context, planDetail.getPlanHeader(), Toast.LENGTH_SHORT)
                      .show();
                  Intent i = new Intent(context, PlanDetailsActivity.class);
                  Bundle b = new Bundle();
                  b.putParcelable("planGroup", planGroup);
                  i.putExtras(b);
                  context.startActivity(i);
                }
              });
              adapter.addCard(card, false);
            }
          }
        }
      }
    }
  }
}
