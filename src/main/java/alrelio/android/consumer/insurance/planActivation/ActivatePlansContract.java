/*
 * Declares the view and presenter pair for activating plans one row at a time. The presenter loads
 * a default device and a payable amount, and sends one plan's activation request. It then reports
 * back to the view with that plan and its list position, so only that row needs updating.
 */
package alrelio.android.consumer.insurance.planActivation;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.SoldPlan;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public interface ActivatePlansContract {

  interface View2 extends DataView<Presenter> {
    void showDefaultDevice(ConsumerProduct consumerProduct);

    void showPayableAmount(ConsumerPayableAmount consumerPayableAmount);

    /**
     * The response wraps a list of per-plan results. planDetail and position come back unchanged
     * from activateSelectedPlan.
     */
    void showActivationResult(AlrelioResponse<ArrayList<AlrelioResponse<SoldPlan>>> response, PlanDetail planDetail, int position);

    void showActivationError(PlanDetail planDetail, int position);

    void requestDefaultDevice();
  }

  interface Presenter extends Callback {

    void loadDefaultDevice(HashMap<String, Object> query);

    void activateSelectedPlan(HashMap<String, Object> query, PlanDetail planDetail, int position);

    void getPayableAmount(HashMap<String, Object> query);
  }
}
