/*
 * Shows document thumbnails in a RecyclerView from a list of strings, each being a URL, a local
 * file path or empty. Each bind sizes the tile to a fixed square with a left margin, then either
 * loads the image with Picasso or restores the layout's original drawable for empty entries. Taps
 * on position 0 go to ImageCallback.onAddClicked, and taps on any other position go to the item
 * listener with that entry's path. The list passed to the constructor is the one read by
 * getItemCount and every bind.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class UploadInvoiceAdapter extends RecyclerView.Adapter {


  ArrayList<String> paths;
  Context context;
  ImageCallback callback;
  ItemClickListener listener;

  public UploadInvoiceAdapter(Context context, ArrayList<String> paths, ImageCallback callback, ItemClickListener listener) {

    this.context = context;
    this.paths = paths;
    this.callback = callback;
    this.listener = listener;

  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return inflateViewHolder(parent, viewType);
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    bindDocument(((ViewHolder) holder), position);

  }


  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(inflater.inflate(R.layout.item_issue_image, parent, false));
  }


  public void bindDocument(ViewHolder holder, final int position) {

    // Tile width and margin are recomputed on every bind from the constructor's context, 120 dp
    // square with a 10 dp left margin.
    int width = StringUtils.dpToPx(120.0F, context);

    int margin = StringUtils.dpToPx(10.0F, context);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

    params.setMargins(margin, 0, 0, 0);

    holder.rlImage.setLayoutParams(params);

    // TextUtils.isEmpty is true for null as well as "", so both show the default image instead of
    // loading.
    if (!TextUtils.isEmpty(paths.get(position))) {

      // CENTER applies only to loaded images; empty entries get their original scale type back
      // below.
      holder.ivDocument.setScaleType(ImageView.ScaleType.CENTER);

      // Remote documents are loaded by URL, anything else is treated as a local file path
      if (paths.get(position).contains("https://")) {
        Picasso.with(callback.getContext()).load(paths.get(position))
                .placeholder(R.drawable.loading_animation).noFade().into((holder.ivDocument));

      } else {
        Picasso.with(callback.getContext()).load(new File(paths.get(position)))
                .placeholder(R.drawable.loading_animation).noFade().into(holder.ivDocument);
      }
    } else {
      // Cancelling a pending load keeps an earlier request for this recycled view from replacing
      // the default image set next.
      Picasso.with(holder.ivDocument.getContext()).cancelRequest(holder.ivDocument);
      // The scale type and drawable captured when the holder was created are restored, undoing the
      // CENTER set for loaded images.
      holder.ivDocument.setScaleType(holder.defaultScaleType);
      holder.ivDocument.setImageDrawable(holder.defaultImage);
    }


    // The captured bind-time position decides which callback runs on a tap.
    holder.ivDocument.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The first item acts as the "add document" tile
        if (position == 0) {

          if (callback != null)
            callback.onAddClicked(position);
        } else {

          if (listener != null)
            listener.onItemClick(v, paths.get(position));
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return paths.size();
  }


  /**
   * Supplies the context Picasso loads with and receives taps on the first tile.
   */
  public interface ImageCallback {

    public void onAddClicked(int position);

    public Context getContext();

  }


  class ViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.ivDocument)
    ImageView ivDocument;
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;
    Drawable defaultImage;
    ImageView.ScaleType defaultScaleType;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Read right after binding, before any load, so these keep the layout's original image and
      // scale type for resetting empty entries.
      defaultImage = ivDocument.getDrawable();
      defaultScaleType = ivDocument.getScaleType();
    }
  }
}
