/*
 * Shows one category's documents as slots. A slot with a non-zero user document id loads its file
 * image with Picasso. A slot with id 0 shows an add icon and its button text. Taps go to the
 * ItemClickListener with the tapped view and the slot's DocumentItem, and the view's id tells the
 * listener whether an image or an empty slot was tapped. Every bind resets visibility,
 * clickability and listeners, because holders are recycled between slots.
 */
package alrelio.android.consumer.user.profile.documents;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.user.profile.documents.a.DocumentItem;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class UserDocumentAdapter extends RecyclerView.Adapter<UserDocumentAdapter.ViewHolder> {

    /**
     * The empty default is replaced by the constructor argument, which is kept by reference.
     */
    ArrayList<DocumentItem> documents = new ArrayList<>();
    Context context;
    /**
     * Invoked on every tap of an active slot, so it must be non-null for those taps to work.
     */
    ItemClickListener listener;

    public UserDocumentAdapter(ArrayList<DocumentItem> documents, ItemClickListener listener) {
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kept for Picasso in onBindViewHolder. Holders are created before they are bound, so it
        // is set by then.
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_user_document, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DocumentItem item = documents.get(position);
        // Built once per bind and attached to either ivDoc or rlDoc depending on the slot's state,
        // so the listener receives the view whose id it switches on.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, item);
            }
        };
        holder.tvDocText.setText(item.getButtonText());
        // A non-zero id means an uploaded file. The image is shown, the add icon and text are
        // hidden, the container is not tappable, and the image has no listener until it finishes
        // loading.
        if (item.getUserDocumentId() != 0) {

            holder.ivDoc.setVisibility(View.VISIBLE);
            holder.ivDocAdd.setVisibility(View.GONE);
            holder.tvDocText.setVisibility(View.GONE);
            holder.rlDoc.setClickable(false);
            holder.ivDoc.setOnClickListener(null);
            Picasso.with(context).load(item.getFilePath())
                    .placeholder(R.drawable.loading_animation)
                    .error(R.drawable.test_drawable).fit().noFade().into(holder.ivDoc, new Callback() {
                @Override
                public void onSuccess() {
                    // setTransitionName exists only from Lollipop (API 21), hence the version
                    // check.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        holder.ivDoc.setTransitionName("sharedImage");
                    }
                    holder.ivDoc.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Only a loaded image becomes tappable, so a tap on ivDoc always refers to a
                    // displayed image.
                    holder.ivDoc.setOnClickListener(clickListener);

                }

                @Override
                public void onError() {
                    // A failed load falls back to the empty-slot state, so the user can pick a new
                    // image through rlDoc.
                    holder.ivDoc.setVisibility(View.GONE);
                    holder.ivDocAdd.setVisibility(View.VISIBLE);
                    holder.rlDoc.setClickable(true);

                    holder.rlDoc.setOnClickListener(clickListener);

                }
            });
        } else {
            // Cancels any load still pending from this holder's previous slot, which could
            // otherwise finish later and show an image in an empty slot.
            Picasso.with(context).cancelRequest(holder.ivDoc);
            holder.ivDoc.setVisibility(View.GONE);
            holder.ivDocAdd.setVisibility(View.VISIBLE);
            holder.tvDocText.setVisibility(View.VISIBLE);
            holder.rlDoc.setClickable(true);
            holder.rlDoc.setOnClickListener(clickListener);
        }


    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDocText)
        TextView tvDocText;
        @BindView(R.id.ivDoc)
        ImageView ivDoc;
        @BindView(R.id.ivDocAdd)
        ImageView ivDocAdd;
        @BindView(R.id.rlDoc)
        RelativeLayout rlDoc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
