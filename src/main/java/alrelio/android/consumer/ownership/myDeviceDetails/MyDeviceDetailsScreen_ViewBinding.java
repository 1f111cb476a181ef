/*
 * Finds the tab strip and the pager by id and stores them in the screen's fields, and unbind sets
 * both back to null. The one-argument constructor searches the window's decor view, so the layout
 * must already be set.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

/**
 * Binds the device page's tab strip and pager.
 */
public class MyDeviceDetailsScreen_ViewBinding implements Unbinder {
    private MyDeviceDetailsScreen target;

    public MyDeviceDetailsScreen_ViewBinding(MyDeviceDetailsScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyDeviceDetailsScreen_ViewBinding(MyDeviceDetailsScreen target, View source) {
        this.target = target;

        // Throws when a view is missing or of another type, so a layout without either id fails
        // here rather than later.
        target.tlDeviceTabs = Utils.findRequiredViewAsType(source, R.id.tlDeviceTabs, "field 'tlDeviceTabs'", TabLayout.class);
        target.vpDeviceTabs = Utils.findRequiredViewAsType(source, R.id.vpDeviceTabs, "field 'vpDeviceTabs'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyDeviceDetailsScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlDeviceTabs = null;
        target.vpDeviceTabs = null;
    }
}
