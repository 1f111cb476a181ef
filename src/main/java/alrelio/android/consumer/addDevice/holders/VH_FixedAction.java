/*
 * Shows one FixedAction as a row with its text and a hidden chevron, and reports taps to the
 * PositionClickListener. All the work is in bindItem, which the adapter calls with the item and
 * its position; onBindItem does nothing here. The view fields are assigned by
 * VH_FixedAction_ViewBinding.
 */
package alrelio.android.consumer.addDevice.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.addDevice.models.FixedAction;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_FixedAction extends BetterViewHolder{
    PositionClickListener listener;
    FixedAction fixedAction;
    @BindView(R.id.tvBrandlName) TextView tvBrandlName;
    @BindView(R.id.rlContainer) RelativeLayout rlContainer;
    @BindView(R.id.ivChevron) ImageView ivChevron;
    @Override
    public void onBindItem(Object object) {

    }

    @Override
    public void bindItem(final Object object, int itemType, final int position) {
        // Base class records the item, type and position before this class fills its own views.
        super.bindItem(object, itemType, position);
        this.fixedAction= (FixedAction)object;
        tvBrandlName.setText(this.fixedAction.getText());
        // INVISIBLE rather than GONE keeps the chevron's space, so the text lines up with rows
        // that show one.
        ivChevron.setVisibility(View.INVISIBLE);
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixedAction field is read at tap time; position is the value captured when
                // this row was bound.
                listener.onItemClick(view,fixedAction, position);
            }
        });
    }

    public VH_FixedAction(View v, PositionClickListener listener) {
        super(v, listener);
        this.listener=listener;
    }
}
