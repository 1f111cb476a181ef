/*
 * Runs the app from the launcher through each onboarding flavour to sign-in, which flavour being
 * chosen by a static StoreFlags switch set before launch. The pager test reads the shown page's
 * text and presses its Next button page by page. The plan-intro test taps through the splash and
 * intro by button text and needs the backend config to list this phone's device name. Both then
 * launch again and expect sign-in at once, so onboarding is shown only on the first start.
 */
package alrelio.android.consumer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.user.login.LoginActivity;
import oneplus.consumer.store.R;

/** Job 3: the onboarding of the pager and plan-intro flavours, from the launcher to sign-in; a second start skips it. */
public class OnboardingTest extends AppTestBase {

    /** The page the pager shows now. */
    private static Fragment shownPage(PagerOnboardingActivity pager) {
        // The pager marks only its current page with a user-visible hint, so the first fragment
        // with the hint set is the page on screen.
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void secondStartGoesToSignIn() {
        // A second launch must lead straight to LoginActivity, with no onboarding in between.
        assertEquals(LoginActivity.class, followNext(launchApp()).getClass());
    }

    @Test
    public void pagerOnboardingWalksEveryPageToSignIn() {
        StoreFlags.isPagerOnboardingBrand = true;
        PagerOnboardingActivity pager = (PagerOnboardingActivity) followNext(launchApp());
        ViewPager pages = pager.findViewById(R.id.vpOnboarding);
        for (String title : new String[]{"Your devices in one place", "Repairs made easy", "Stay protected"}) {
            View page = shownPage(pager).getView();
            assertTrue(viewText(page), viewText(page).contains(title));
            click(page.findViewById(R.id.btnOnboardingNext));
        }
        // Three Next presses end on the last page, index 2; the press on that page opens sign-in
        // instead of turning the page.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(LoginActivity.class, followNext(Activity.class).getClass());
        secondStartGoesToSignIn();
    }

    @Test
    public void planIntroLeadsToSignIn() {
        StoreFlags.isPlanIntroBrand = true;
        // This phone is a model the app config lists for the partner plan.
        backend.setConfig("KotakPlanModels", new String[]{Build.DEVICE});
        Activity splash = launchApp();
        // Taps the splash button labelled "Next", which leads on to the plan intro.
        tap(splash, "Next");
        Activity intro = followNext(Activity.class);
        assertEquals(OnboardingActivity.class, intro.getClass());
        assertTrue(screenText(intro), screenText(intro).contains("Protect your device"));
        tap(intro, "Get Started");
        assertEquals(LoginActivity.class, followNext(Activity.class).getClass());
        secondStartGoesToSignIn();
    }
}
