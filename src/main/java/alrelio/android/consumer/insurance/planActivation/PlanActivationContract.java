/*
 * Declares the contract for a screen that updates a device, checks a plan's purchase eligibility,
 * activates plans in a single request and shows the default device. An error line is shown when
 * activation fails.
 */
package alrelio.android.consumer.insurance.planActivation;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PurchaseEligibility;

interface PlanActivationContract {

  /**
   * Extends DataView without a type argument, unlike the two other contracts in this package.
   */
  interface View2 extends DataView {

    void showProductDetails(ConsumerProduct consumerProduct);

    void showEligibility(PurchaseEligibility purchaseEligibility);

    void showDefaultDevice(ConsumerProduct consumerProduct);

    void onPlansActivated();

    void showError(String message);
  }

  interface Presenter extends Callback {

    void updateProduct(int consumerProductId, HashMap<String, Object> params);

    void checkEligibility(int planId, String dateOfPurchase);

    void activatePlans(HashMap<String, Object> query);

    void loadDefaultDevice(HashMap<String, Object> query);
  }
}
