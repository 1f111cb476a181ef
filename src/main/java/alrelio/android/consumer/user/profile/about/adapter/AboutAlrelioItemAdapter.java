/*
 * Binds each AboutUsInfoItem title into a row inflated from item_about_alrelio, reports row taps
 * to the ItemClickListener, and tints the title's compound drawables with the chevron colour.
 * onBindViewHolder calls showItem, which passes the item, list size and position to
 * BetterViewHolder.bindItem and then sets the tvTitle text. The Context given at construction is
 * used only to resolve that tint colour.
 */
package alrelio.android.consumer.user.profile.about.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.AboutUsInfoItem;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Lists AboutUsInfoItem titles. The whole row, llAboutAlrelio, takes the tap.
 */
public class AboutAlrelioItemAdapter extends RecyclerView.Adapter<AboutAlrelioItemAdapter.ViewHolder> {
    private ArrayList<AboutUsInfoItem> items;
    private ItemClickListener listener;
    private Context context;

    /**
     * context must be non-null before the first bind, because ContextCompat.getColor uses it for
     * every row whose title has a compound drawable.
     */
    public AboutAlrelioItemAdapter(Context context, ArrayList<AboutUsInfoItem> items, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public AboutAlrelioItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_alrelio, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final AboutAlrelioItemAdapter.ViewHolder holder, final int position) {
        // For a list of 3 at position 2, this passes items.get(2), 3 and 2 down to the base
        // holder's bindItem.
        holder.showItem(items.get(position), items.size(), position);

        // A fresh listener replaces the recycled holder's old one on each bind. A null listener
        // turns taps into no-ops.
        holder.llAboutAlrelio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, items.get(position));
                }
            }
        });
        // getCompoundDrawables returns four slots (left, top, right, bottom), with null for any
        // empty slot, hence the check. SRC_IN keeps each drawable's shape and fills it with
        // R.color.chevron.
        for (Drawable drawable : holder.tvTitle.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.chevron), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends BetterViewHolder {

        @BindView(R.id.llAboutAlrelio)
        LinearLayout llAboutAlrelio;
        @BindView(R.id.tvAboutusInfoTitle)
        TextView tvTitle;
        @BindView(R.id.vSeparator)
        View vSeparator;

        @Override
        public void bindItem(Object item, int listSize, int position) {
            // Casts item to AboutUsInfoItem, so any other type throws ClassCastException.
            showItem((AboutUsInfoItem) item, listSize, position);
        }

        @Override
        public void onBindItem(Object item) {
            bindEmpty((AboutUsInfoItem) item);
        }

        protected ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
        }

        public void showItem(AboutUsInfoItem contact, int listSize, int position) {
            // The base bindItem runs first with the same list size and position, and only then is
            // the title text set.
            super.bindItem(contact, listSize, position);
            tvTitle.setText(contact.getTitle());
        }

        public void bindEmpty(AboutUsInfoItem contact) {
        }
    }


}
