package alrelio.android.consumer.service.issues.issueImage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {


    /**
     * This is the very list object the caller passed in, so addImage also grows the caller's list.
     */
    ArrayList<String> images;
    ItemClickListener itemClickListener;
    boolean isReadOnly;

    private int selectedIndex = -1;
    ImageActionListener imageActionListener;


    public ImagesAdapter(ArrayList<String> images, ImageActionListener imageActionListener, ItemClickListener itemClickListener, boolean isReadOnly) {
        this.images = images;
        this.imageActionListener = imageActionListener;
        this.itemClickListener = itemClickListener;
        this.isReadOnly = isReadOnly;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflator = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflator.inflate(R.layout.item_issue_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (!TextUtils.isEmpty(images.get(position))) {
            holder.ivDocument.setScaleType(ImageView.ScaleType.CENTER);
            if(images.get(position).contains("https://")){
                Picasso.with(imageActionListener.getContext()).load(images.get(position)).placeholder(R.drawable.loading_animation).noFade().into(holder.ivDocument);
            }else {
                Picasso.with(imageActionListener.getContext()).load(new File(images.get(position))).placeholder(R.drawable.loading_animation).noFade().into(holder.ivDocument);
            }


        } else {
            // A recycled holder would otherwise keep, or later receive, the image of the position
            // it showed before, so its pending load is cancelled and its drawable removed.
            Picasso.with(imageActionListener.getContext()).cancelRequest(holder.ivDocument);
            holder.ivDocument.setImageDrawable(null);
        }

        // The holder's current adapter position is read on click, so items that shift later without a
        // rebind still report the right entry.
        holder.ivDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The first tile adds a new image unless the list is read-only
                if(currentPosition ==0 && !isReadOnly){
                    if (imageActionListener != null) {
                        imageActionListener.onImageClick(currentPosition);
                    }
                }else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, images.get(currentPosition));
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Inserts at index 1 so the newest image sits just after the add tile at index 0. The list
     * must already hold at least one entry, or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void addImage(String imagePath){
        images.add(1,imagePath);
        notifyItemInserted(1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivDocument)
        ImageView ivDocument;

        public ViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }
    }

    /**
     * Implemented by the hosting screen, which handles the add tile and supplies the Context for
     * every Picasso load, so it must not be null while binding.
     */
    public interface ImageActionListener {
        void onImageClick(int position);

        Context getContext();
    }

}
