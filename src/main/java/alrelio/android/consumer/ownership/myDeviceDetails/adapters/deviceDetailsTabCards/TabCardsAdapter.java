/*
 * Shows device-detail cards in a RecyclerView, each with a header, a description, an optional
 * sub-description and an optional action button. The list given to the constructor is the
 * adapter's backing store: addCard inserts into it and announces the insertion, and binding reads
 * from it by position. Each inflation records the parent's context, and each bind restarts a
 * one-second fade-in on the card.
 */
package alrelio.android.consumer.ownership.myDeviceDetails.adapters.deviceDetailsTabCards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ownership.myDeviceDetails.models.cards.CardItem;

public class TabCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<CardItem> items;
    /**
     * Set from the parent on each inflation, so it stays null until the first view holder is
     * created.
     */
    Context context;

    public TabCardsAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((TabCardViewHolder) holder, position);
    }


    public TabCardViewHolder inflateCard(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_device_details_card, parent, false);
        context = parent.getContext();
        return new TabCardViewHolder(view);
    }

    public void bindCard(TabCardViewHolder holder, final int position) {

        holder.tvCardHeader.setText(items.get(position).getHeader());
        holder.tvCardDescription.setText(items.get(position).getDescription());

        // A null sub-description hides its view; holders are recycled, so the other branch must
        // set VISIBLE again after an earlier card hid it.
        if (items.get(position).getSubDescription() == null)
            holder.tvCardSubDescription.setVisibility(View.GONE);
        else {
            holder.tvCardSubDescription.setVisibility(View.VISIBLE);
            holder.tvCardSubDescription.setText(items.get(position).getSubDescription());
        }


        // A null action text hides the button; otherwise the click runs the Runnable of the item
        // at the position captured when this card was bound.
        if (items.get(position).getActionText() == null)
            holder.btnCardAction.setVisibility(View.GONE);
        else {

            holder.btnCardAction.setVisibility(View.VISIBLE);
            holder.btnCardAction.setText(items.get(position).getActionText());
            holder.btnCardAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    items.get(position).getAction().run();
                }
            });
        }
        fadeIn(holder.itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With first=true the card goes to index 0; otherwise it is appended, e.g. with 2 items it
     * lands at index 2 and position 2 is announced.
     */
    public void addCard(CardItem item, boolean first) {
        if (first) {
            items.add(0, item);
            notifyItemInserted(0);
        } else {
            items.add(items.size(), item);
            notifyItemInserted(items.size() - 1);
        }
    }

    private void fadeIn(View view) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
    }


    /**
     * The annotated fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    static class TabCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCardHeader)
        TextView tvCardHeader;

        @BindView(R.id.tvCardDescription)
        TextView tvCardDescription;

        @BindView(R.id.tvCardSubDescription)
        TextView tvCardSubDescription;

        @BindView(R.id.btnCardAction)
        Button btnCardAction;

        public TabCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
