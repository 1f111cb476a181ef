package alrelio.android.consumer.user.profile;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.home.HomeActivity;
import oneplus.consumer.store.R;

/** The profile tab's pages, on Home reached as a signed-in user reaches it (launcher, splash). */
public abstract class ProfileTestBase extends AppTestBase {
    public static final int GENERAL = 0, PLACES = 1, DOCUMENTS = 2, SETTINGS = 3;

    /** Home's profile tab on the given page; what Home started before is dropped. */
    protected HomeActivity openProfile(int page) {
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.llProfile));
        ((ViewPager) home.findViewById(R.id.vpProfile)).setCurrentItem(page);
        settle();
        return home;
    }
}
