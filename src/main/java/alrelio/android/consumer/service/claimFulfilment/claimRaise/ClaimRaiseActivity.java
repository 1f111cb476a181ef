/*
 * Hosts the claim-raising flow: onCreate reads isPushed into the inherited pushed flag and loads a
 * ClaimRaiseFragment, built from the incoming extras, into the container. The activity passes
 * results for request code 1001 on to whichever fragment is in that container.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.util.FragmentNavigator;

public class ClaimRaiseActivity extends BaseActivity2 {


    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_raise);
        fragmentManager = getSupportFragmentManager();
        pushed = getIntent().getBooleanExtra("isPushed", false);
        FragmentNavigator.loadFragment(fragmentManager, getContainerId(), ClaimRaiseFragment.newInstance(getIntent().getExtras()), true);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is passed on by hand; every other result stops at the superclass
        // handling.
        if (requestCode == 1001) {
            fragmentManager.findFragmentById(getContainerId())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected int getContainerId() {
        return R.id.container_claim_from;
    }
}
