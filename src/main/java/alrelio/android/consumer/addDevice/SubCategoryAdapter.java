/*
 * Lists product subcategories as rows showing a name and an image, and reports taps through an
 * optional click listener. Every holder inflates the same item layout and gets its fields bound by
 * Butter Knife. Binding sets the text, a click listener that reports the row's position, and a
 * Picasso image load with a loading placeholder. The list is held by reference, so changes to it
 * appear once the adapter is notified.
 */
package alrelio.android.consumer.addDevice;

import android.content.Context;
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

import alrelio.android.consumer.data.models.ProductSubCategory;

public class SubCategoryAdapter extends RecyclerView.Adapter {
  private ArrayList<ProductSubCategory> subCategories;
  private Context context;
  private OnItemClickListener onItemClickListener;

  public SubCategoryAdapter(Context context, ArrayList<ProductSubCategory> subCategories) {
    this.context = context;
    this.subCategories = subCategories;
  }

  /**
   * viewType is ignored, since every row uses the same layout.
   */
  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_subcategory, parent, false);
    return new ViewHolder(v);
  }

  public void bindViewHolder(ViewHolder holder, final int position) {
    holder.tvSubcategoryName.setText(subCategories.get(position).getProductSubCategory());
    // A new listener is set on each bind. It captures the position at bind time and checks for a
    // listener on every tap, so a listener registered after binding still receives clicks.
    holder.rlSubcategory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(v, position);
        }
      }
    });
    // The image address comes from the subcategory's id and stored image url, and the loading
    // placeholder shows until Picasso has the image.
    Picasso.with(context).load(subCategories.get(position).getSubCategoryImageUrl(
        subCategories.get(position).getProductSubCategoryId(),
        subCategories.get(position).getImageUrl())).placeholder(R.drawable.loading_animation)
        .into(holder.ivSubcategoryImage, new Callback() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onError() {

          }
        });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return subCategories.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvSubcategoryName) TextView tvSubcategoryName;
    @BindView(R.id.ivSubcategoryImage) ImageView ivSubcategoryImage;
    @BindView(R.id.rlSubcategory) RelativeLayout rlSubcategory;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the three annotated fields through
      // SubCategoryAdapter$ViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
