/*
 * Fills ProfileFragment's tab layout and pager fields from the inflated view and clears them on
 * unbind. findRequiredViewAsType throws if either id is missing from the layout or has a different
 * view type.
 */
package alrelio.android.consumer.user.profile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.tlProfile = Utils.findRequiredViewAsType(source, R.id.tlProfile, "field 'tlProfile'", TabLayout.class);
        target.vpProfile = Utils.findRequiredViewAsType(source, R.id.vpProfile, "field 'vpProfile'", ViewPager.class);
    }

    /**
     * A second call throws, because the first one sets target to null. The fields are nulled so
     * the fragment stops holding views it no longer shows.
     */
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlProfile = null;
        target.vpProfile = null;
    }
}
