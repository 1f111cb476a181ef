/*
 * Feeds a ViewPager with one image page per list element, choosing how to load each image from the
 * element's runtime type. A String or Integer goes straight to Picasso. A Banners item prefers a
 * drawable looked up by name over its remote post image, and it also gets a click handler. Pages
 * are their own keys, so instantiateItem adds and returns the view and destroyItem removes it. The
 * listener is read when a tap happens, so setListener may be called before or after pages exist.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.home.callbacks.BannersListener;

public class BannerPagerAdapter<T> extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<T> items;
    BannersListener listener;

    public BannerPagerAdapter(Context context, ArrayList<T> images) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = images;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the view is added exactly once below and can be returned
        // as the page key; an element of any other type still yields an empty page.
        View itemView = inflater.inflate(R.layout.item_product_image, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivProductImage);
        if (items.get(position) instanceof String) {
            Picasso.with(context).load((String) items.get(position)).into(imageView);
        } else if (items.get(position) instanceof Integer) {
            Picasso.with(context).load((Integer) items.get(position)).into(imageView);
        } else if (items.get(position) instanceof Banners) {
            Banners banner=(Banners)items.get(position);
            if (!TextUtils.isEmpty(banner.getLocalImage())) {
                // getIdentifier returns 0 when no drawable has that name, so a missing local image
                // leaves the page blank instead of falling through to the post image.
                if (getDrawableId(itemView.getContext(), banner.getLocalImage()) != 0)
                    Picasso.with(context).load(getDrawableId(itemView.getContext(), banner.getLocalImage())).into(imageView);
            }
            else if(!TextUtils.isEmpty(banner.getPostImage())){
                Picasso.with(context).load(banner.getPostImage()).skipMemoryCache().into(imageView);
            }

            // Only Banners pages are clickable, and the tapped banner object itself is handed to
            // the listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (listener != null) {
                            listener.onBanners(banner);
                        }
                }
            });
        }

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated layout's root to be a LinearLayout; any other root would
        // throw ClassCastException here.
        container.removeView((LinearLayout) object);

    }

    public void setListener(BannersListener listener) {
        this.listener = listener;
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }
}
