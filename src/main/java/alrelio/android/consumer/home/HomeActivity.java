/*
 * Hosts the home screen's five-tab bottom navigation and swaps the matching fragment into the
 * home_container frame. A tap on a tab reaches selectNavigationAction, which builds the fragment
 * and passes it to navigateTo. navigateTo chooses a backward or forward transition by comparing
 * the tab index with selectedIndex, then calls selectNavTab to move the highlight. selectedIndex
 * is the shared state behind the highlight, the reset and the transition direction, and only
 * selectNavTab updates it. The activity also serves as the view for a HomePresenter built in
 * onCreate; setPresenter stores the requests object that onPause later uses.
 */
package alrelio.android.consumer.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.ownership.mydevices.MyDevicesFragment;
import alrelio.android.consumer.service.services.ServicesFragment;
import alrelio.android.consumer.user.profile.ProfileFragment;
import alrelio.android.consumer.util.FragmentNavigator;

public class HomeActivity extends BaseActivity2 implements HomeContract.HomePresenter {

    HomeContract.HomeRequests requests;
    public FrameLayout homeContainer;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * List order fixes the tab indexes used throughout: 0 home, 1 my devices, 2 services, 3 inbox
     * and 4 profile. The text list below follows the same order.
     */
    @BindViews({R.id.ivHome, R.id.ivMyDevices, R.id.ivServices, R.id.ivInbox, R.id.ivProfile})
    List<ImageView> navImageViews;
    @BindViews({R.id.tvHome, R.id.tvMyDevices, R.id.tvServices, R.id.tvInbox, R.id.tvProfile})
    List<TextView> navTextViews;

    /**
     * Index of the highlighted tab; selectNavTab resets this tab before it highlights a new one.
     */
    int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar.setVisibility(View.GONE);
        homeContainer = (FrameLayout) findViewById(R.id.home_container);
        fragmentManager = getSupportFragmentManager();
        // selectedIndex is still 0 here, so the reset inside selectNavTab clears the same home tab
        // it then highlights.
        selectNavTab(0);
        if (StoreFlags.showSingleDeviceLabel) {
            navTextViews.get(1).setText("My Device");
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A fragId extra of 1 opens my devices; any other value, including a missing key that
            // getInt reads as 0, shows the home fragment.
            switch (bundle.getInt("fragId")) {
                case 1:
                    FragmentNavigator.replaceFragment(fragmentManager, getContainerId(), MyDevicesFragment.newInstance(), false);
                    selectNavTab(1);
                    break;
                default:
                    FragmentNavigator.showFragment(fragmentManager, HomeFragment.newInstance(), getContainerId());
                    selectNavTab(0);
                    break;
            }
        } else {
            // With no extras the home fragment is placed; the home tab was already highlighted
            // above.
            FragmentNavigator.replaceFragment(fragmentManager, getContainerId(), HomeFragment.newInstance(), false);
        }
        // The new presenter is not kept in a field; requests is filled only through setPresenter,
        // and onPause depends on it.
        new HomePresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getContainerId() {
        return R.id.home_container;
    }


    @Override
    public void showRetry() {

    }

    @Override
    public void onItemSelected(String name, boolean isTile) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(HomeContract.HomeRequests requests) {
        this.requests = requests;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the home fragment; from any other tab it returns to
        // home and highlights tab 0 instead.
        currentFragment = fragmentManager.findFragmentById(R.id.home_container);
        if (currentFragment instanceof HomeFragment)
            super.onBackPressed();
        else {
            FragmentNavigator.replaceFragment(fragmentManager, getContainerId(), HomeFragment.newInstance(), false);
            selectNavTab(0);
        }
    }

    @OnClick({R.id.llHome, R.id.llServices, R.id.llMyDevices, R.id.llInbox, R.id.llProfile})
    public void selectNavigationAction(View view) {
        currentFragment = fragmentManager.findFragmentById(R.id.home_container);
        switch (view.getId()) {
            case R.id.llHome:
                if (!(currentFragment instanceof HomeFragment)) {
                    navigateTo(HomeFragment.newInstance(), 0);
                }
                break;
            case R.id.llServices:
                currentFragment = fragmentManager.findFragmentById(R.id.home_container);
                if (!(currentFragment instanceof ServicesFragment)) {
                    navigateTo(ServicesFragment.newInstance(new Bundle()), 2);
                }
                break;
            case R.id.llMyDevices:
                currentFragment = fragmentManager.findFragmentById(R.id.home_container);
                if (!(currentFragment instanceof MyDevicesFragment)) {
                    navigateTo(MyDevicesFragment.newInstance(), 1);
                }
                break;
            case R.id.llInbox:
                currentFragment = fragmentManager.findFragmentById(R.id.home_container);
                if (!(currentFragment instanceof InboxFragment)) {
                    navigateTo(new InboxFragment(), 3);
                }
                break;
            case R.id.llProfile:
                currentFragment = fragmentManager.findFragmentById(R.id.home_container);
                if (!(currentFragment instanceof ProfileFragment)) {
                    navigateTo(ProfileFragment.newInstance(), 4);
                }
                break;
        }

    }

    /**
     * The swap is skipped if the new fragment reports itself visible. Example: with selectedIndex
     * 3 (inbox), tapping profile (4) slides forward and tapping services (2) slides backward;
     * equal indexes also go forward.
     */
    void navigateTo(BaseFragment fragmentToBeReplaced, int position) {
        if (!fragmentToBeReplaced.isVisible()) {
            if (selectedIndex > position) {
                FragmentNavigator.replaceFragmentBackward(fragmentManager, getContainerId(), fragmentToBeReplaced, false);
            } else {
                FragmentNavigator.replaceFragmentForward(fragmentManager, getContainerId(), fragmentToBeReplaced, false);
            }
            selectNavTab(position);
        }
    }

    /**
     * The home tab is highlighted either with the filled brand drawable or with a tint, depending
     * on StoreFlags.useBrandHomeIcon; every other tab is tinted with colorPrimary.
     */
    void selectNavTab(int index) {
        resetNavTab(selectedIndex);
        if (index == 0) {
            if (StoreFlags.useBrandHomeIcon) {
                navImageViews.get(index).setImageResource(R.drawable.home_alrelio_filled);
            } else {
                navImageViews.get(index).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        } else {
            navImageViews.get(index).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        navTextViews.get(index).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        selectedIndex = index;
    }

    /**
     * Undoes selectNavTab by restoring the unfilled drawable or the unselected tint and text
     * colour; it leaves selectedIndex unchanged.
     */
    void resetNavTab(int index) {
        if (index == 0) {
            if (StoreFlags.useBrandHomeIcon) {
                navImageViews.get(index).setImageResource(R.drawable.home_alrelio);
            } else {
                navImageViews.get(index).setColorFilter(ContextCompat.getColor(context, R.color.unselected_color_bottom_bar));
            }
        } else {
            navImageViews.get(index).setColorFilter(ContextCompat.getColor(context, R.color.unselected_color_bottom_bar));
        }
        navTextViews.get(index).setTextColor(ContextCompat.getColor(context, R.color.unselected_color_bottom_bar));
    }

    @Override
    protected void onPause() {
        // Stops the presenter's work before pausing, so requests must already have been set
        // through setPresenter.
        requests.unsubscribe();
        super.onPause();
    }
}
