/*
 * Pairs the plan purchase screen with its presenter. The presenter fetches plan groups, the
 * payable amount for a plan and the consumer product, each from a map of request parameters. It
 * hands each result to the view through the matching show method. DataView is bound to this
 * Presenter type.
 */
package alrelio.android.consumer.insurance.planPurchase;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;

public interface PlanPurchaseContract {

  interface View2 extends DataView<Presenter> {
    void showPlanGroups(ArrayList<PlanGroup> planGroups);
    void showProduct(ConsumerProduct consumerProduct);
    void showPayableAmount(ConsumerPayableAmount consumerPayableAmount);
  }

  interface Presenter extends Callback {
    void fetchPlans(HashMap<String, Object> params);
    void fetchPayableAmount(HashMap<String, Object> params);
    void fetchProduct(HashMap<String, Object> params);
  }

}
