/*
 * Hosts the plan selection screen. It sets its layout first, so the container exists, then loads a
 * new PlanSelectionFragment into the container that getContainerId names. The launching intent's
 * extras go to the fragment unchanged as its arguments.
 */
package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.util.FragmentNavigator;

public class PlanSelectionActivity extends BaseActivity2 {
    private FragmentManager fragmentManager;


    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plan_selection);

        fragmentManager = getSupportFragmentManager();
        // Intent.getExtras returns null when the intent carried no extras, and the null is passed
        // on as is.
        extras = getIntent().getExtras();

        FragmentNavigator.loadFragment(fragmentManager, getContainerId(), PlanSelectionFragment.newInstance(extras), true);

    }

    @Override
    protected int getContainerId() {
        return R.id.container_plan_selection;
    }
}
