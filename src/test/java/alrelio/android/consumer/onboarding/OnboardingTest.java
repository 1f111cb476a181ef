package alrelio.android.consumer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.login.LoginActivity;
import oneplus.consumer.store.R;

/**
 * Job 3: onboarding and the plan intro. This build's StoreFlags (plain consumer app) name no
 * onboarding brand, so the splash never opens them; the screens are started here from their own
 * starters (OnboardingActivity.createIntent, as SplashKotakFragment does; PagerOnboardingActivity
 * as SplashFragment.navigateNext does).
 */
public class OnboardingTest extends AppTestBase {

    @Test
    public void planIntroEndsOnboardingAtSignIn() {
        Activity screen = launch(OnboardingActivity.class,
                OnboardingActivity.createIntent(OnboardingFragment.PLAN_PURCHASE_FLOW, RuntimeEnvironment.getApplication()));
        assertTrue(screenText(screen), screenText(screen).contains("Protect your device"));

        click(screen.findViewById(R.id.btnOnboardingNext));
        assertTrue(Hawk.get("isOnboardingShown", false));
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class, followNext(screen).getClass());
    }

    @Test
    public void pagerOnboardingWalksEveryPageThenGoesHomeWhenSignedIn() {
        signIn("9876500003");
        Activity pager = launch(PagerOnboardingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PagerOnboardingActivity.class));
        ViewPager pages = pager.findViewById(R.id.vpOnboarding);
        int count = pages.getAdapter().getCount();
        for (int page = 0; page < count; page++) {
            assertEquals(page, pages.getCurrentItem());
            assertFalse("shown only after the last page", Hawk.get("isOnboardingShown", false));
            click(shownPage(pager).getView().findViewById(R.id.btnOnboardingNext));
        }
        assertTrue(Hawk.get("isOnboardingShown", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment shownPage(Activity pager) {
        for (Fragment page : ((PagerOnboardingActivity) pager).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }
}
