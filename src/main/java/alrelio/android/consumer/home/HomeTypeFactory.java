/*
 * Maps each home list model type to a layout id through overloads, and maps a layout id back to a
 * view holder, so the layout chosen for a model also selects its holder.
 */
package alrelio.android.consumer.home;

import android.view.View;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.models.DeviceUnderRepair;
import alrelio.android.consumer.home.models.FixedProducts;
import alrelio.android.consumer.home.models.HomeDevices;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public interface HomeTypeFactory {

    int getLayoutId(ConsumerProduct model);

    int getLayoutId(DeviceUnderRepair model);

    int getLayoutId(FixedProducts model);

    int getLayoutId(HomeDevices homeDevices);

    BetterViewHolder createViewHolder(View view, int layoutType);
}
