/*
 * Carries one flag telling whether a plan is new; it defaults to false.
 */
package alrelio.android.consumer.insurance.models;

public class CreatePlan {
    private boolean isNewPlan;

    public boolean isNewPlan() {
        return isNewPlan;
    }

    public void setNewPlan(boolean newPlan) {
        isNewPlan = newPlan;
    }
}
