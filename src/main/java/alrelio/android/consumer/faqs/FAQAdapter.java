/*
 * Shows FAQ and guide items in a RecyclerView, asking a Visitor for each row's layout and holder.
 * getItemViewType returns item.type(resolver), and onCreateViewHolder inflates that value as a
 * layout ID before the Visitor picks a holder class from the adapter's fixed string.
 * onBindViewHolder then hands the item, list size and position to that holder. updatePost swaps
 * one post in place and refreshes only its row.
 */
package alrelio.android.consumer.faqs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class FAQAdapter extends RecyclerView.Adapter {

    private final ArrayList<FAQItem> items;
    private final Visitor resolver;
    /**
     * Tag passed on every createViewHolder call, so one adapter builds holders of one kind
     * whatever the item's layout.
     */
    private final String viewType;


    FAQAdapter(ArrayList<FAQItem> items, Visitor resolver, String viewType) {
        this.items = items;
        this.resolver = resolver;
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBetterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((BetterViewHolder) holder), position);
    }

    // viewType is the layout resource id returned by getItemViewType
    public BetterViewHolder createBetterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return resolver.createViewHolder(view, viewType, this.viewType);
    }

    public void bindViewHolder(BetterViewHolder holder, int position) {
        holder.bindItem(items.get(position), items.size(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(resolver);
    }

    /**
     * Replaces the first GuidePost whose ID matches and notifies just that position. Other item
     * kinds are skipped, and nothing changes if no post matches. Example: items [topic, post#4,
     * post#9] and an updated post#9 → index 2 is replaced and notifyItemChanged(2) is sent.
     */
    void updatePost(GuidePost guidePost) {
        if (items == null)
            return;

        for (int i = 0; i < items.size(); i++) {
            FAQItem item = items.get(i);
            if (item instanceof GuidePost) {
                if (isSamePost((GuidePost) item, guidePost)) {
                    items.set(i, guidePost);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private boolean isSamePost(GuidePost guidePost, GuidePost guidePost1) {
        // A null on either side never matches; IDs are compared with ==.
        return guidePost != null && guidePost1 != null && guidePost.getID() == guidePost1.getID();
    }
}
