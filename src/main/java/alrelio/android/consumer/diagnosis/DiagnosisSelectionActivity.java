/*
 * Hosts the diagnosis screens in a single fragment container and starts with
 * DiagnosisSelectionFragment. It listens for the "diagnosisCompleted" event and pops the top
 * back-stack entry so the user steps back toward the first screen. When that pop throws, it is
 * deferred to onResume. Back handling depends on the FLOW extra read in onCreate.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FragmentNavigator;

public class DiagnosisSelectionActivity extends BaseActivity2 {
    @BindView(R.id.diagnosis_container)
    FrameLayout diagnosisContainer;
    int flow;

    FragmentManager fragmentManager;
    /**
     * Set only when a pop in the event handler throws, and cleared in onResume after the deferred
     * pop.
     */
    private boolean pendingRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_diagnosis_selection);

        if (getIntent().getExtras() != null) {
            flow = getIntent().getExtras().getInt("FLOW", 0);
        }
        toolbar.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        EventBus.subscribe("diagnosisCompleted", this, new Action1<Object>() {
            @Override
            public void call(Object object) {
                try {
                    // Popping only when more than one entry exists keeps the first screen on the
                    // stack. With a count of 1 the event changes nothing.
                    if (fragmentManager.getBackStackEntryCount() > 1) {
                        fragmentManager.popBackStack();
                    }
                } catch (Exception e) {
                    // popping can fail while the activity is stopped; retry in onResume
                    pendingRefresh = true;
                }
            }
        });

        // The selection fragment goes into the container named by getContainerId().
        // DiagnosisSelectionFragment targets the same id when it opens the next screen.
        FragmentNavigator.replaceFragment(fragmentManager,
                getContainerId(),
                DiagnosisSelectionFragment.newInstance(),
                true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            }
            pendingRefresh = false;
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.diagnosis_container;
    }

    @Override
    public void onBackPressed() {
        // A FLOW of 3 rebuilds the task with HomeActivity as its only activity instead of
        // returning to whatever launched this one. Any other value, including the default 0, uses
        // normal back handling.
        if (flow == 3) {
            Logger.i("BACKDEBUG", "result activity");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.slide_down_bottom);
            finish();
        } else {
            Logger.i("BACKDEBUG", "default back activity");
            super.onBackPressed();
            overridePendingTransition(R.anim.fadein, R.anim.slide_down_bottom);

        }
    }

}
