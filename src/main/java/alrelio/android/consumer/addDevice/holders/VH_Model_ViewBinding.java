/*
 * Looks up the name text and its container in a VH_Model row view and stores them on the holder.
 */
package alrelio.android.consumer.addDevice.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_Model_ViewBinding implements Unbinder {
    private VH_Model target;
    public VH_Model_ViewBinding(VH_Model target, View source) {
        this.target=target;

        // Find views by id
        this.target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tvModelName, "field 'tvModelName'", TextView.class);
        // Throws if rlModelName is absent or not a RelativeLayout.
        this.target.rlModelName = Utils.findRequiredViewAsType(source, R.id.rlModelName, "field 'rlModelName'", RelativeLayout.class);
    }
    @Override
    public void unbind() {

    }
}
