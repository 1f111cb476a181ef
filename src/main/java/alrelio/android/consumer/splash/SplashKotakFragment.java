/*
 * Shows an intermediate plan intro screen with two exits. Both open OnboardingActivity with
 * single-top and new-task flags, then finish the host activity. onNext starts it in the
 * plan-purchase flow, while onClickLater starts it with no flow set. The binding class attaches
 * both methods to their buttons.
 */
package alrelio.android.consumer.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import oneplus.consumer.store.R;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.onboarding.OnboardingActivity;
import alrelio.android.consumer.onboarding.OnboardingFragment;

public class SplashKotakFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash_kotak, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick
    public void onNext() {
        // context here is inherited from BaseFragment, since this class declares none.
        Intent intent = OnboardingActivity.createIntent(OnboardingFragment.PLAN_PURCHASE_FLOW, context);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        getActivity().finish();
    }

    @OnClick
    public void onClickLater() {
        Intent intent = new Intent(getActivity(), OnboardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        getActivity().finish();
    }
}
