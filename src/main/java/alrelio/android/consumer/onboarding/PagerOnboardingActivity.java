/*
 * Shows onboarding as a ViewPager of OnboardingFragment pages, one page for each entry of the
 * onboarding_titles string array. onCreate fixes pageCount first, because the adapter's getCount
 * and each page's arguments both read it. Selecting a page moves the indicator. Pages call
 * showPage to move forward, and back moves one page back until the first page.
 */
package alrelio.android.consumer.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;

/**
 * Onboarding as swipeable pages (StoreFlags.isPagerOnboardingBrand). Each page is an
 * OnboardingFragment; the last page's button ends onboarding.
 */
public class PagerOnboardingActivity extends BaseActivity {

    @BindView(R.id.vpOnboarding)
    ViewPager vpOnboarding;

    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_onboarding);
        toolbar.setVisibility(View.GONE);

        // Must be set before the adapter is attached, since getCount returns it; three titles give
        // pages 0 to 2.
        pageCount = getResources().getStringArray(R.array.onboarding_titles).length;
        vpOnboarding.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
        setupIndicator(pageCount);
        vpOnboarding.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Called by a page's button when it is not the last page.
     */
    public void showPage(int position) {
        vpOnboarding.setCurrentItem(position, true);
    }

    @Override
    public void onBackPressed() {
        // From page 2, back goes to page 1; only on page 0 does it leave the screen.
        if (vpOnboarding.getCurrentItem() > 0) {
            showPage(vpOnboarding.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    class OnboardingPagerAdapter extends FragmentPagerAdapter {

        OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the same flow, its own index and the total page count.
            return OnboardingFragment.newInstance(OnboardingFragment.DEFAULT_FLOW, position, pageCount);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
