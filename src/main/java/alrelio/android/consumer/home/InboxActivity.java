/*
 * Shows the inbox on its own screen: it inflates activity_inbox, hides the toolbar inherited from
 * the base activity and places a new InboxFragment in flContainer through setFragment.
 */
package alrelio.android.consumer.home;

import android.os.Bundle;
import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;

public class InboxActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        toolbar.setVisibility(View.GONE);
        InboxFragment inboxFragment = new InboxFragment();
        setFragment(inboxFragment);
    }

    @Override
    protected int getContainerId() {
        return R.id.flContainer;
    }
}
