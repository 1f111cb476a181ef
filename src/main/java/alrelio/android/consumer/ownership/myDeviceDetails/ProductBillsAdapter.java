/*
 * Shows a product's bill documents as tiles, loading each document's image from its file path with
 * Picasso and passing clicks to an ItemClickListener. When additions are allowed, the list gets an
 * extra first entry that is drawn as the add-bill tile. Adapter positions therefore match list
 * indexes one-to-one, the add tile included. The context is captured when view holders are created
 * and reused for image loading during binding.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ProductBillsAdapter extends RecyclerView.Adapter<ProductBillsAdapter.ViewHolder> {


    boolean allowAddition;
    ItemClickListener itemClickListener;
    ArrayList<ConsumerProductDoc> documents;
    Context context;

    public ProductBillsAdapter(ArrayList<ConsumerProductDoc> documents, ItemClickListener itemClickListener, boolean allowAddition) {
        this.documents = documents;
        this.itemClickListener = itemClickListener;
        this.allowAddition = allowAddition;
        // The insert changes the caller's list itself, so a list of three documents becomes four
        // here and getItemCount reports four.
        if (allowAddition) {
            // Empty entry at the first position is shown as the "add bill" tile
            documents.add(0, new ConsumerProductDoc());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Saved for Picasso and drawable lookups in onBindViewHolder, which runs only after at
        // least one holder has been created.
        context = parent.getContext();
        return new ViewHolder(layoutInflater.inflate(R.layout.item_add_document, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (allowAddition) {
            // Position 0 is the add tile only when additions are allowed. It shows llAddBill,
            // hides the image view and reports the entry at position 0 on click.
            if (position == 0) {

                holder.llAddBill.setVisibility(View.VISIBLE);
                holder.ivAddDoc.setVisibility(View.GONE);
                holder.llAddBill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, documents.get(position));
                    }
                });

            }
        }

        // A null or empty file path skips image loading entirely, so that entry gets no image and
        // no image click listener.
        if (documents.get(position).getFilePath() != null && !documents.get(position).getFilePath().isEmpty()) {
            Picasso.with(context).load(documents.get(position).getFilePath()).placeholder(R.drawable.loading_animation).noFade().into(holder.ivAddDoc, new Callback() {
                @Override
                public void onSuccess() {

                    // The transition name matches the one ProductBillsFragment passes to
                    // makeSceneTransitionAnimation; it is set only on API 21 and later, where
                    // setTransitionName exists.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        holder.ivAddDoc.setTransitionName("sharedImage");
                    }
                    holder.ivAddDoc.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.ivAddDoc.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_corner_radius));
                    // The click listener is attached only after a successful load, so an image
                    // that failed or is still loading does not respond to clicks.
                    holder.ivAddDoc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClickListener.onItemClick(view, documents.get(position));
                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return documents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAddOther)
        ImageView ivAddDoc;
        @BindView(R.id.llAddBill)
        LinearLayout llAddBill;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
