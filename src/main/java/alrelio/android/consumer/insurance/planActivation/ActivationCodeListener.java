/*
 * Callback through which a row reports a fully entered activation code with its plan and list
 * position.
 */
package alrelio.android.consumer.insurance.planActivation;

import alrelio.android.consumer.insurance.models.PlanDetail;

public interface ActivationCodeListener {
  void onActivationCodeEntered(PlanDetail planDetail, String activationCode, int position);
}
