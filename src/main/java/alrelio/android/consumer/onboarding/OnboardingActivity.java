package alrelio.android.consumer.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;

/**
 * Single-page onboarding that SplashFragment (first run) and SplashKotakFragment open. It hosts one
 * OnboardingFragment, whose button ends onboarding.
 */
public class OnboardingActivity extends BaseActivity {

    public static final String EXTRA_FLOW = "OnboardingFlow";

    /**
     * flow is OnboardingFragment.PLAN_PURCHASE_FLOW for the plan intro, otherwise the default flow.
     */
    public static Intent createIntent(int flow, Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_FLOW, flow);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        toolbar.setVisibility(View.GONE);

        if (getSupportFragmentManager().findFragmentById(R.id.flOnboardingContainer) == null) {
            int flow = getIntent().getIntExtra(EXTRA_FLOW, OnboardingFragment.DEFAULT_FLOW);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flOnboardingContainer, OnboardingFragment.newInstance(flow))
                    .commit();
        }
    }
}
