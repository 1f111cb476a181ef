/*
 * Defines the visitor that turns list rows into layouts and holders, and one binder that
 * implements it for consumer products, fixed products and home devices. The layoutFor overloads
 * give each kind its layout resource, and createHolder maps that same resource back to a holder
 * class. A layout added on one side therefore needs a case on the other. The binder's listeners
 * and activity come in through setters and are passed to each holder when it is built, so they
 * must be set before the list first creates its rows.
 */
package alrelio.android.consumer.ownership.mydevices.adapter;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.holders.FixedProductsHolder;
import alrelio.android.consumer.home.holders.HomeDevicesHolder;
import alrelio.android.consumer.home.models.FixedProducts;
import alrelio.android.consumer.home.models.HomeDevices;
import alrelio.android.consumer.ownership.holders.VH_ConsumerProduct;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public interface MyDevicesVisitor {
    interface ItemVisitor {

        int layoutFor(ConsumerProduct product);

        int layoutFor(FixedProducts fixedProducts);

        int layoutFor(HomeDevices homeDevices);

        BetterViewHolder createHolder(View view, int viewType);
    }


    class DeviceListBinder implements ItemVisitor {

        /**
         * Null until setActivity is called; only consumer product holders receive it.
         */
        private BaseActivity activity;
        private PositionClickListener productClickListener;
        private ItemClickListener fixedProductsListener;
        private ItemClickListener homeDevicesListener;

        @Override
        public int layoutFor(HomeDevices homeDevices) {
            return R.layout.item_wishlist_not_added_product;
        }


        @Override
        public int layoutFor(ConsumerProduct consumerDevice) {
            return R.layout.consumer_product_item;
        }


        @Override
        public int layoutFor(FixedProducts fixedProducts) {
            return R.layout.fixed_item;
        }


        @Override
        public BetterViewHolder createHolder(View root, int viewType) {
            BetterViewHolder holder = null;
            // A view type not listed here gives a null holder.
            switch (viewType) {
                case R.layout.item_wishlist_not_added_product:
                    holder = new HomeDevicesHolder(root, homeDevicesListener);
                    break;


                // Returns directly rather than breaking, with the same result as the other cases.
                case R.layout.consumer_product_item:
                    return new VH_ConsumerProduct(root, productClickListener, activity);

                case R.layout.fixed_item:
                    holder = new FixedProductsHolder(root, fixedProductsListener);
                    break;
            }

            return holder;
        }

        /**
         * Setters only affect holders created afterwards; existing holders keep the listener they
         * were built with.
         */
        public void setProductClickListener(PositionClickListener productClickListener) {
            this.productClickListener = productClickListener;
        }

        public void setFixedProductsListener(ItemClickListener fixedProductsListener) {
            this.fixedProductsListener = fixedProductsListener;
        }

        public void setHomeDevicesListener(ItemClickListener homeDevicesListener) {
            this.homeDevicesListener = homeDevicesListener;
        }

        public void setActivity(BaseActivity activity) {
            this.activity = activity;
        }
    }
}
