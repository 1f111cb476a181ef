/*
 * Maps each kind of list item to a row type and builds the view holder for that type; Java picks
 * the overload from the item's static type.
 */
package alrelio.android.consumer.addDevice;

import android.view.View;

import alrelio.android.consumer.addDevice.models.Attribute;
import alrelio.android.consumer.addDevice.models.FixedAction;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public interface RowFactory {
    int getRowType(Product model);

    int getRowType(Brand brand);

    int getRowType(Attribute model);

    int getRowType(FixedAction attribute);

    BetterViewHolder createRowHolder(View view, int viewType);
}
