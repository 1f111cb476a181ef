package alrelio.android.consumer.ownership;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import oneplus.consumer.store.R;

/** Steps shared by the device job tests: the signed-in home, its My Devices tab, the device page's tabs. */
public abstract class DevicesTestBase extends AppTestBase {
    /** Tabs of the device page. */
    protected static final int TAB_DETAILS = 1, TAB_BILLS = 2;

    protected int consumerId;
    protected Activity home;

    /** Signs in, starts the app from its launcher and returns the home screen it opens. */
    protected Activity home(String mobile) {
        consumerId = signIn(mobile).getConsumerID();
        home = openHome();
        return home;
    }

    /** My Devices, then the page of the device listed with this name. */
    protected MyDeviceDetailsScreen devicePage(String name) {
        myDevices(home);
        clickRow(home.findViewById(R.id.rvMyDevices), name);
        return followNext(MyDeviceDetailsScreen.class);
    }

    /** The device page's tab at this position. */
    protected static void showTab(Activity page, int tab) {
        ((ViewPager) page.findViewById(R.id.vpDeviceTabs)).setCurrentItem(tab);
        settle();
    }

    /** The home's My Devices tab. */
    protected static void myDevices(Activity home) {
        click(home.findViewById(R.id.llHome));
        click(home.findViewById(R.id.llMyDevices));
    }
}
