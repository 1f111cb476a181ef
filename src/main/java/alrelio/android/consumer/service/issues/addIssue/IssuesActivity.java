/*
 * Hosts the issues screen. It sets its layout, reads the "isPushed" flag from the intent extras
 * and loads an IssuesFragment built from those same extras into the container that getContainerId
 * names.
 */
package alrelio.android.consumer.service.issues.addIssue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.util.FragmentNavigator;

public class IssuesActivity extends BaseActivity2 {
    private FragmentManager fragmentManager;
    private Bundle extras;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issues);

        fragmentManager=getSupportFragmentManager();
        extras  = getIntent().getExtras();

        // When extras is null, pushed keeps whatever value it had. A present bundle without the
        // key gives false.
        if(extras != null) {
            pushed = extras.getBoolean("isPushed", false);
        }
        // The extras are passed even when null, so the fragment must cope with missing arguments.
        FragmentNavigator.loadFragment(fragmentManager, getContainerId(), IssuesFragment.newInstance(extras), true);

    }

    @Override
    protected  int getContainerId(){
        return R.id.issues_container;
    }
}
