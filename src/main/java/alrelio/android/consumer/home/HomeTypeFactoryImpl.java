/*
 * Returns a fixed layout for each model type and builds holders from layout ids. ConsumerProduct
 * and DeviceUnderRepair share item_track_home, the only layout createViewHolder can build; the
 * other two layouts reach the default branch and throw.
 */
package alrelio.android.consumer.home;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.betterAdapters.TypeNotSupportedException;
import alrelio.android.consumer.home.holders.VH_TrackRepair;
import alrelio.android.consumer.home.models.DeviceUnderRepair;
import alrelio.android.consumer.home.models.FixedProducts;
import alrelio.android.consumer.home.models.HomeDevices;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class HomeTypeFactoryImpl implements HomeTypeFactory {

    /**
     * Passed to every VH_TrackRepair as its click listener; setAdapter must run before holders are
     * created, or they receive null.
     */
    public PositionClickListener adapter;

    public void setAdapter(PositionClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId(HomeDevices model) {
        return R.layout.item_wishlist_not_added_product;
    }

    @Override
    public int getLayoutId(FixedProducts model) {
        return R.layout.fixed_item;
    }

    @Override
    public int getLayoutId(ConsumerProduct model) {
        return R.layout.item_track_home;
    }

    @Override
    public int getLayoutId(DeviceUnderRepair model) {
        return R.layout.item_track_home;
    }

    @Override
    public BetterViewHolder createViewHolder(View view, int type) {

        switch (type) {
            case R.layout.item_track_home:
                return new VH_TrackRepair(view,adapter);

            default:
                // Any layout id other than item_track_home, including the two returned for
                // HomeDevices and FixedProducts, throws with the id in the message.
                throw TypeNotSupportedException.create(String.format("LayoutType: %d", type));
        }
    }

}
