/*
 * Shows one slot per file of a document group. A file with a non-zero document ID loads its image
 * with Picasso; on success the thumbnail gets the shared transition name and becomes tappable, and
 * on failure the slot reverts to the add state. A zero document ID shows the add state, whose
 * container passes taps on. Every tap reaches the listener given at construction, along with the
 * file's ConsumerServiceRequestDocument.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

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

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.claimFulfilment.document.models.ConsumerServiceRequestDocument;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Adapter class for Document list
 */
public class UserDocumentUploadAdapter extends RecyclerView.Adapter<UserDocumentUploadAdapter.ViewHolder> {

    /**
     * Taken from the parent when a holder is created and used for Picasso loads.
     */
    Context context;
    /**
     * Called without a null check when a slot is tapped, so it must be non-null.
     */
    ItemClickListener itemClickListener;

    ArrayList<ConsumerServiceRequestDocument> documents = new ArrayList<>();

    public UserDocumentUploadAdapter(ArrayList<ConsumerServiceRequestDocument> documents, ItemClickListener itemClickListener) {
        this.documents = documents;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_user_document, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ConsumerServiceRequestDocument document = documents.get(position);

        if (documents == null) {
            Logger.d("Null DataList item");
        }

        // One listener per bind, attached to whichever view the state below makes tappable.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, document);
            }
        };

        // A non-zero document ID means a stored file to display; 0 means an empty slot for adding
        // one.
        if (document.getDocumentID() != 0) {
            holder.ivDoc.setVisibility(View.VISIBLE);
            holder.ivDocAdd.setVisibility(View.GONE);
            holder.tvDocText.setVisibility(View.GONE);
            // The container is made non-clickable and the image's old listener removed, so a
            // recycled slot cannot fire before the new image loads.
            holder.rlDoc.setClickable(false);
            holder.ivDoc.setOnClickListener(null);

            Picasso.with(context)
                    .load(document.getFilePath())
                    .placeholder(R.drawable.loading_animation)
                    .error(R.drawable.test_drawable)
                    .noFade()
                    .into(holder.ivDoc, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Transition names exist only from Lollipop (API 21); the name matches
                            // the one the activity passes to makeSceneTransitionAnimation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                holder.ivDoc.setTransitionName("sharedImage");
                            }
                            holder.ivDoc.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The thumbnail becomes tappable only after a successful load, so the
                            // placeholder cannot open the viewer.
                            holder.ivDoc.setOnClickListener(clickListener);
                        }

                        @Override
                        public void onError() {
                            // On load failure the slot falls back to the add icon, and its
                            // container passes taps to the listener.
                            holder.ivDoc.setVisibility(View.GONE);
                            holder.ivDocAdd.setVisibility(View.VISIBLE);
                            holder.rlDoc.setClickable(true);
                            holder.rlDoc.setOnClickListener(clickListener);
                        }
                    });
        } else {
            // An empty slot shows the add icon and text, and the whole container takes the tap.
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
