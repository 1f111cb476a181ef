/*
 * Shows one Product as a row holding its name and reports taps to the PositionClickListener with
 * the product and position. The adapter calls bindItem, which casts to Product and hands off to
 * bindProduct; onBindItem goes to bindProductWithoutPosition, which changes nothing.
 * VH_Model_ViewBinding fills the two view fields.
 */
package alrelio.android.consumer.addDevice.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_Model extends BetterViewHolder {
    PositionClickListener listener;
    Product product;
    /**
     * Package-private so VH_Model_ViewBinding can set them; both must exist in the row layout.
     */
    @BindView(R.id.tvModelName)TextView tvModelName;
    @BindView(R.id.rlModelName)RelativeLayout rlModelName;
    @Override
    public void bindItem(Object object, int itemType, int position) {
        this.bindProduct((Product) object, itemType,position);
    }

    @Override
    public void onBindItem(Object object) {
        this.bindProductWithoutPosition((Product) object);
    }

    public VH_Model(View v, PositionClickListener listener) {
        super(v, listener);
        this.listener=listener;
    }

    public void bindProductWithoutPosition( Product product){

    }

    public void bindProduct(final Product product, int itemType, final int position){
        // Base class stores the item and position first; the cast in bindItem has already thrown
        // for a non-Product.
        super.bindItem(product,itemType,position);
        this.product=product;
        View.OnClickListener oc  = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product field is read when tapped, while position stays fixed at the value
                // from this bind.
                listener.onItemClick(view,VH_Model.this.product,position);
            }
        };
        tvModelName.setText(product.getProductName());
        rlModelName.setOnClickListener(oc);
    }
}
