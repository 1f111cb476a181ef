/*
 * Fills the three view fields of a VH_Brand from its inflated row view, using the same ids as the
 * @BindView annotations there.
 */
package alrelio.android.consumer.addDevice.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_Brand_ViewBinding implements Unbinder {
    private VH_Brand target;
    public VH_Brand_ViewBinding(VH_Brand target, View source) {
        // Each lookup throws if the id is missing or the view is of another type; the quoted field
        // name appears in that error.
        this.target=target;

        // Find views by id
        this.target.ivModel = Utils.findRequiredViewAsType(source, R.id.ivBrandImage, "field 'ivModel'", ImageView.class);
        this.target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvBrandlName, "field 'tvModel'", TextView.class);
        this.target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlBrandHolder, "field 'rlHolder'", RelativeLayout.class);

    }
    @Override
    public void unbind() {

    }
}
