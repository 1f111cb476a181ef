/*
 * Assigns the three view fields of a VH_FixedAction from its row view, failing fast if any id is
 * missing or of the wrong type.
 */
package alrelio.android.consumer.addDevice.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_FixedAction_ViewBinding implements Unbinder {
    private VH_FixedAction target;
    public VH_FixedAction_ViewBinding(VH_FixedAction target, View source) {
        // tvBrandlName is the same id as the name view in the brand row, so both row layouts must
        // declare it.
        this.target=target;

        // Find views by id
        this.target.tvBrandlName = Utils.findRequiredViewAsType(source, R.id.tvBrandlName, "field 'tvBrandlName'", TextView.class);
        this.target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        this.target.ivChevron = Utils.findRequiredViewAsType(source, R.id.ivChevron, "field 'ivChevron'", ImageView.class);


    }
    @Override
    public void unbind() {

    }
}
