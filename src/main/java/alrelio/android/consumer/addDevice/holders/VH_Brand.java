/*
 * Shows one brand as a clickable row with its name and a remote icon, and reports clicks back
 * through the shared PositionClickListener. The adapter calls bindItem with the item, its type and
 * its position, and bindItem routes to bindBrand, which fills the views, builds the icon address
 * and wires the click. onBindItem routes to bindBrandWithoutPosition, which changes nothing. The
 * view fields are filled by VH_Brand_ViewBinding before any bind call.
 */
package alrelio.android.consumer.addDevice.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_Brand extends BetterViewHolder{

    /**
     * Same listener handed to the base class, kept here so the row click can report the brand and
     * its position.
     */
    PositionClickListener listener;
    Brand brand;
    Context context;
    /**
     * Package-private so VH_Brand_ViewBinding can assign them directly; making them private would
     * break that class.
     */
    @BindView(R.id.ivBrandImage)ImageView ivModel;
    @BindView(R.id.tvBrandlName)TextView tvModel;
    @BindView(R.id.rlBrandHolder)RelativeLayout rlHolder;
    @Override
    public void bindItem(Object object, int itemType, int position) {
        // The cast throws ClassCastException if the adapter passes anything other than a Brand for
        // this row type.
        this.bindBrand((Brand) object, itemType,position);
    }

    @Override
    public void onBindItem(Object object) {
        this.bindBrandWithoutPosition((Brand) object);
    }


    public VH_Brand(View v, PositionClickListener listener) {
        super(v, listener);
        this.listener=listener;
        context= v.getContext();
    }

    public void bindBrandWithoutPosition(Brand brand){

    }

    public void bindBrand(Brand brand, int itemType,int position){
        super.bindItem(brand,itemType,position);
        this.brand=brand;
        tvModel.setText(brand.getBrandName());
        // Icon address is the brand ID, a dash and the lowercased name, so ID 12 named "Apple"
        // gives ".../12-apple.png".
        String brandImageUrl = "https://s3-ap-southeast-1.amazonaws.com/brand-icons/"+this.brand.getBrandID()+
                "-"+this.brand.getBrandName().toLowerCase()+".png";
        // Wide padding frames the loading placeholder; it shrinks to 5 only once the real icon
        // loads, so on error the padding stays at 28.
        ivModel.setPadding(28,28,28,28);
        View.OnClickListener oc  = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the brand field at click time, but the position is the one captured at
                // this bind.
                listener.onItemClick(view,VH_Brand.this.brand,position);
            }
        };

        rlHolder.setOnClickListener(oc);



        Picasso.with(context)
                .load(brandImageUrl)
                .placeholder(R.drawable.loading_animation)
                .into(ivModel, new Callback() {
                    @Override
                    public void onSuccess() {
                        ivModel.setPadding(5,5,5,5);
                    }

                    @Override
                    public void onError() {

                    }
                });


    }
}
