/*
 * Launch screen that hides the toolbar and places a SplashFragment into the content frame. When
 * the activity is started with a data URI, it also opens a Branch session with that URI and logs
 * the parameters returned. onCreate runs first and may finish the activity early. onStart then
 * reads whatever intent is current, which onNewIntent keeps up to date, and onRefresh forwards to
 * the fragment's progress display.
 */
package alrelio.android.consumer.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import oneplus.consumer.store.R;

import org.json.JSONException;
import org.json.JSONObject;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.util.AppUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    SplashFragment splashFragment;

    private String screenName = "Splash";


    @Override
    protected void onStart() {
        super.onStart();
        // If the user clicked on a link, retrieve the intent data here.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            Branch branch = Branch.getInstance();
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        // params are the deep linked params associated with the link that the user clicked -> was re-directed to this app
                        Logger.d("Referring Params : " + gson.toJson(referringParams));
                        try {
                            // get throws JSONException when the key is absent, which the catch
                            // turns into a log line; the request ID is only logged here.
                            Object requestID = referringParams.get("$consumer_service_request_ID");
                            if (requestID != null) {
                                Logger.d("Referring RequestID :  " + requestID.toString());
                            }
                        } catch (JSONException e1) {
                            Logger.d("$consumer_service_request_ID not found");
                        }
                    } else {
                        Logger.e(getString(R.string.rest_client_app_name) + error.getMessage());
                    }
                }
            }, data, this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets the next onStart see the new link's data; otherwise
        // getIntent keeps returning the intent that first created the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        toolbar.setVisibility(View.GONE);

        // When the activity sits on top of an existing task and was started from the launcher
        // icon, finishing it brings that task back as it was instead of stacking a second splash
        // screen on it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        addSplashFragment();
    }

    private void addSplashFragment() {
        // After a configuration change the fragment manager restores the old fragment into the
        // frame, so it is reused rather than a duplicate being added.
        splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (splashFragment == null) {
            // The base URL dialog shows only when the launch intent asks for it with the
            // BaseURLChange extra set to true (the relaunch after a change sets it to false).
            splashFragment = SplashFragment.newInstance(getIntent().getBooleanExtra(SplashFragment.BASE_URL_CHANGE, false));
            AppUtils.replaceFragment(getSupportFragmentManager(), splashFragment, R.id.contentFrame);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Progress is shown only when the fragment is attached, visible to the user and the device
        // is online; otherwise nothing beyond the base refresh happens.
        if (splashFragment != null && splashFragment.isAdded() && splashFragment.getUserVisibleHint() && isOnline())
            splashFragment.showProgress();
    }
}
