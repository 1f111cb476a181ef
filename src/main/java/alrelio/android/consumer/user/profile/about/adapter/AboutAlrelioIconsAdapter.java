/*
 * Shows AboutUsInfoItem images as a row of icons. Each item's title image is loaded into ivIcon
 * with Picasso, and taps on the icon go to the ItemClickListener given at construction.
 * onCreateViewHolder inflates item_about_alrelio_icon and hands that same listener to each
 * ViewHolder. onBindViewHolder passes the item, list size and position to showItem, which forwards
 * them to BetterViewHolder.bindItem before it starts the image load. The adapter keeps the
 * caller's list, so getItemCount and the click handler read the list as it stands when they run.
 */
package alrelio.android.consumer.user.profile.about.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.AboutUsInfoItem;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class AboutAlrelioIconsAdapter extends RecyclerView.Adapter<AboutAlrelioIconsAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list appear here once the adapter
     * is notified.
     */
    private ArrayList<AboutUsInfoItem> items;
    private ItemClickListener listener;

    public AboutAlrelioIconsAdapter(ArrayList<AboutUsInfoItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public AboutAlrelioIconsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_alrelio_icon, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final AboutAlrelioIconsAdapter.ViewHolder holder, final int position) {
        // The list size and position are passed on so the base holder receives them through
        // super.bindItem.
        holder.showItem(items.get(position), items.size(), position);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item. With a null listener, taps do nothing. A tap reports the item at the position
        // captured in this bind.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends BetterViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        Context context;

        /**
         * Casts item to AboutUsInfoItem, so an item of any other type throws ClassCastException.
         */
        @Override
        public void bindItem(Object item, int listSize, int position) {
            showItem((AboutUsInfoItem) item, listSize, position);
        }

        @Override
        public void onBindItem(Object item) {
            bindEmpty((AboutUsInfoItem) item);
        }

        protected ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            this.context = itemView.getContext();
        }

        public void showItem(AboutUsInfoItem contact, int listSize, int position) {
            super.bindItem(contact, listSize, position);
            Logger.d((Object) ("Loading image : " + contact.getTitleImage()));

            // error shows test_drawable when the load fails, placeholder shows loading_animation
            // while it runs, and fit() scales the image to ivIcon's measured bounds.
            Picasso.with(context).load(contact.getTitleImage())
                    .error(R.drawable.test_drawable).fit().noFade()
                    .placeholder(R.drawable.loading_animation)
                    .into(ivIcon, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Padding is cleared only after a successful load. On error it stays
                            // as the layout set it.
                            ivIcon.setPadding(0, 0, 0, 0);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        public void bindEmpty(AboutUsInfoItem contact) {
        }
    }


}
