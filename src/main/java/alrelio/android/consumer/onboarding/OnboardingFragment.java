/*
 * Reads flow, position and count from its arguments when the view is created, picks texts from the
 * string arrays or the plan strings, and labels the button "next" or "get started". A press either
 * asks the pager host to show the following page or finishes onboarding. Finishing stores a Hawk
 * flag, chooses the next screen from the store flags and the restored login, and closes the host
 * activity.
 */
package alrelio.android.consumer.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.storeLogin.token.GenerateTokenActivity;
import alrelio.android.consumer.user.login.LoginActivity;

/**
 * One onboarding page: a title, a description and a button. OnboardingActivity shows a single page;
 * PagerOnboardingActivity shows one per position. The button of the last page ends onboarding: it
 * stores "isOnboardingShown" (read by SplashFragment) and goes where the splash would go next.
 */
public class OnboardingFragment extends BaseFragment {

    /**
     * Flow of the plan intro (SplashKotakFragment "next"): the page speaks of protection plans.
     */
    public static final int PLAN_PURCHASE_FLOW = 1;
    /**
     * Any flow value other than PLAN_PURCHASE_FLOW is treated like this one when texts are chosen.
     */
    public static final int DEFAULT_FLOW = 0;

    static final String KEY_FLOW = "flow";
    static final String KEY_POSITION = "position";
    static final String KEY_COUNT = "count";

    @BindView(R.id.tvOnboardingTitle)
    TextView tvOnboardingTitle;
    @BindView(R.id.tvOnboardingDescription)
    TextView tvOnboardingDescription;
    @BindView(R.id.btnOnboardingNext)
    Button btnOnboardingNext;

    /**
     * These defaults, a single first page of the default flow, apply when the fragment has no
     * arguments.
     */
    private int flow = DEFAULT_FLOW;
    private int position = 0;
    private int count = 1;

    public static OnboardingFragment newInstance(int flow) {
        return newInstance(flow, 0, 1);
    }

    public static OnboardingFragment newInstance(int flow, int position, int count) {
        Bundle args = new Bundle();
        args.putInt(KEY_FLOW, flow);
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_COUNT, count);
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            flow = args.getInt(KEY_FLOW, DEFAULT_FLOW);
            position = args.getInt(KEY_POSITION, 0);
            count = args.getInt(KEY_COUNT, 1);
        }

        String[] titles = getResources().getStringArray(R.array.onboarding_titles);
        String[] descriptions = getResources().getStringArray(R.array.onboarding_descriptions);
        if (flow == PLAN_PURCHASE_FLOW) {
            tvOnboardingTitle.setText(R.string.onboarding_plan_title);
            tvOnboardingDescription.setText(R.string.onboarding_plan_description);
        } else {
            // Clamps the position to the last title. With three titles, position 5 shows index 2
            // and position 1 shows index 1. The descriptions array uses the same index.
            int index = Math.min(position, titles.length - 1);
            tvOnboardingTitle.setText(titles[index]);
            tvOnboardingDescription.setText(descriptions[index]);
        }
        btnOnboardingNext.setText(isLastPage() ? R.string.onboarding_get_started : R.string.onboarding_next);
    }

    boolean isLastPage() {
        // With count 3, positions 2 and above are last. With count 1, every page is last,
        // including position 0 from the single-page newInstance.
        return position >= count - 1;
    }

    @OnClick(R.id.btnOnboardingNext)
    public void onNext() {
        // Only a pager host can advance. In any other activity, such as OnboardingActivity, the
        // button finishes onboarding even on a page that is not last.
        if (!isLastPage() && getActivity() instanceof PagerOnboardingActivity) {
            ((PagerOnboardingActivity) getActivity()).showPage(position + 1);
        } else {
            finishOnboarding();
        }
    }

    /**
     * Marks onboarding as shown and moves on the way SplashFragment.navigateNext does after it:
     * the token screen for store brands, home for a restored login, sign-in otherwise.
     */
    public void finishOnboarding() {
        Hawk.put("isOnboardingShown", true);
        Intent intent;
        // Store brands go to the token screen, and short-circuiting means restoreLoginState is
        // called only otherwise.
        if (StoreFlags.isCroppedStoreBrand || StoreFlags.isStoreBrand) {
            intent = new Intent(getActivity(), GenerateTokenActivity.class);
        } else if (restoreLoginState()) {
            intent = new Intent(getActivity(), HomeActivity.class);
        } else {
            intent = new Intent(getActivity(), LoginActivity.class);
        }
        // CLEAR_TOP with NEW_TASK clears activities above an existing instance of the target, and
        // the host is finished below, so Back does not return to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Needs a non-null activity, so this method must run while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        getActivity().finish();
    }
}
