/*
 * Uses layout resource ids as row types: products and attributes share the model row, while brands
 * and fixed actions each have their own layout. createRowHolder maps a layout id back to its
 * holder and passes it the matching click listener. The listeners must therefore be set before the
 * adapter creates holders, because a listener set later does not reach holders already built.
 */
package alrelio.android.consumer.addDevice;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.addDevice.holders.VH_Brand;
import alrelio.android.consumer.addDevice.holders.VH_FixedAction;
import alrelio.android.consumer.addDevice.holders.VH_Model;
import alrelio.android.consumer.addDevice.models.Attribute;
import alrelio.android.consumer.addDevice.models.FixedAction;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.util.betterAdapters.TypeNotSupportedException;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class RowFactoryImpl implements RowFactory {

    /**
     * Each listener is shared by every holder of its row type.
     */
    PositionClickListener brandListener;
    PositionClickListener modelListener;
    PositionClickListener fixedActionListener;

    @Override
    public int getRowType(Product model) {
        return R.layout.item_model_row;
    }

    @Override
    public int getRowType(Brand brand) {
        return R.layout.item_brand_row;
    }

    @Override
    public int getRowType(Attribute model) {
        return R.layout.item_model_row;
    }

    @Override
    public int getRowType(FixedAction attribute) {
        return R.layout.item_fixed_action;
    }

    @Override
    public BetterViewHolder createRowHolder(View view, int layout) {
        switch (layout) {
            case R.layout.item_brand_row:
                return new VH_Brand(view, brandListener);
            // Product and Attribute rows both arrive here, so both use VH_Model with the model
            // listener.
            case R.layout.item_model_row:
                return new VH_Model(view, modelListener);
            case R.layout.item_fixed_action:
                return new VH_FixedAction(view, fixedActionListener);
        }
        // Any other layout id, such as one returned by a new getRowType overload without a case
        // here, fails with this exception naming the id.
        throw TypeNotSupportedException.create(String.format("LayoutType: %d", layout));
    }

    public void setBrandListener(PositionClickListener brandListener) {
        this.brandListener = brandListener;
    }

    public void setModelListener(PositionClickListener modelListener) {
        this.modelListener = modelListener;
    }

    public void setFixedActionListener(PositionClickListener fixedActionListener) {
        this.fixedActionListener = fixedActionListener;
    }
}
