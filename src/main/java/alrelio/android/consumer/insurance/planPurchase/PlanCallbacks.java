/*
 * Listener interfaces that plan rows use to report that a plan was selected, unselected or
 * clicked, each passing the plan's details.
 */
package alrelio.android.consumer.insurance.planPurchase;

import alrelio.android.consumer.insurance.models.PlanDetail;

public interface PlanCallbacks {
    public interface PlanSelectionListener {
        void onPlanSelected(PlanDetail planDetail);

        void onPlanUnselected(PlanDetail planDetail);
    }

    public interface PlanClickListener {
        void onPlanClicked(PlanDetail planDetail);
    }
}
