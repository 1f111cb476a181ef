/*
 * Shows a list of help entries in a RecyclerView, each row giving an HTML-formatted description
 * and an optional image fetched with Picasso. Creating a row inflates the item layout and binds
 * its views through ButterKnife. Binding a row delegates to bindContent, which reads the entry at
 * that position. The list passed in is kept by reference and its size is the row count, so it must
 * be non-null.
 */
package alrelio.android.consumer.addDevice.gsx;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.addDevice.gsx.catalog.HelpContent;
import alrelio.android.consumer.util.StringUtils;

public class SerialContentAdapter extends RecyclerView.Adapter{


    private ArrayList<HelpContent> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders in this adapter.
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        bindContent(contentViewHolder,position);

    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivHelpContent)
        ImageView ivHelpContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * No copy is made, so later edits to the caller's list show up only once the adapter is
     * notified.
     */
    SerialContentAdapter(ArrayList<HelpContent> items) {
        this.items = items;
    }

    public ContentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_serial_help_content, parent, false);

        ContentViewHolder viewHolder = new ContentViewHolder(newView);
        return viewHolder;
    }

    public void bindContent(ContentViewHolder viewholder, int position) {
        HelpContent content = items.get(position);
        viewholder.tvContent.setText(StringUtils.fromHtml(content.getDescription()));
        // A null or empty image path skips the Picasso load, and the image view is cleared.
        if(content.getImage()!=null && !content.getImage().isEmpty()) {
            Picasso.with(viewholder.ivHelpContent.getContext()).load(content.getImage()).into((viewholder.ivHelpContent));

        } else {
            // A recycled holder may still have a load pending from an earlier row, and cancelling
            // it stops that image arriving late over this row.
            Picasso.with(viewholder.ivHelpContent.getContext()).cancelRequest(viewholder.ivHelpContent);
            viewholder.ivHelpContent.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
