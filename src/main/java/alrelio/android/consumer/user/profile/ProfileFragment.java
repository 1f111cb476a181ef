/*
 * Shows the profile pages as swipeable tabs. Once the view exists, a pager adapter over the child
 * fragment manager supplies one page per entry in its titles array, and the tab layout follows the
 * pager. The titles array sets how many tabs there are and their order, and getItem's switch must
 * keep the same order so each label matches its page.
 */
package alrelio.android.consumer.user.profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.user.profile.about.ProfileFragmentAbout;
import alrelio.android.consumer.user.profile.documents.ProfileFragmentDocuments;
import alrelio.android.consumer.user.profile.general.ProfileFragmentGeneral;
import alrelio.android.consumer.user.profile.places.ProfileFragmentPlaces;
import alrelio.android.consumer.user.profile.settings.ProfileFragmentSettings;

/**
 * HomeActivity's profile tab: the general, places, documents, settings and about pages in tabs.
 */
public class ProfileFragment extends BaseFragment {

    @BindView(R.id.tlProfile)
    TabLayout tlProfile;
    @BindView(R.id.vpProfile)
    ViewPager vpProfile;

    /**
     * The arguments bundle is empty, but callers still get a fragment with non-null arguments.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the pages belong to this fragment, so they are kept and
        // destroyed along with it.
        vpProfile.setAdapter(new ProfilePagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds the tabs from getPageTitle and keeps the selected tab and the
        // pager position in step.
        tlProfile.setupWithViewPager(vpProfile);
    }

    /**
     * An inner class, not a static one, so getPageTitle can call the fragment's getString. The
     * fragment must therefore be attached whenever titles are read.
     */
    class ProfilePagerAdapter extends FragmentPagerAdapter {

        /**
         * Five entries, so getCount gives positions 0 to 4; position 4 (About) is served by
         * getItem's default branch.
         */
        private final int[] titles = {
                R.string.profile_tab_general,
                R.string.profile_tab_places,
                R.string.profile_tab_documents,
                R.string.profile_tab_settings,
                R.string.profile_tab_about
        };

        ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for an item only when it holds no fragment for that position
         * yet, so each call builds a fresh instance.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ProfileFragmentGeneral();
                case 1:
                    return new ProfileFragmentPlaces();
                case 2:
                    return new ProfileFragmentDocuments();
                case 3:
                    return new ProfileFragmentSettings();
                default:
                    // Any position above 3 lands here. A new title needs its own case placed
                    // before this default, or it would get the About page.
                    return ProfileFragmentAbout.newInstance();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
