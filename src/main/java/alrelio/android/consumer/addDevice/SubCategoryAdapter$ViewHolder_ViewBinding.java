/*
 * Fills a subcategory row holder's name, image and container fields from the row view, and clears
 * them again on unbind.
 */
package alrelio.android.consumer.addDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SubCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.ViewHolder target;

  /**
   * Each lookup fails with the quoted field name if the id is missing from the row layout or the
   * view found there has another type.
   */
  public SubCategoryAdapter$ViewHolder_ViewBinding(SubCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSubcategoryName = Utils.findRequiredViewAsType(source, R.id.tvSubcategoryName, "field 'tvSubcategoryName'", TextView.class);
    target.ivSubcategoryImage = Utils.findRequiredViewAsType(source, R.id.ivSubcategoryImage, "field 'ivSubcategoryImage'", ImageView.class);
    target.rlSubcategory = Utils.findRequiredViewAsType(source, R.id.rlSubcategory, "field 'rlSubcategory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubCategoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target; a holder must be bound again
    // before it can be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubcategoryName = null;
    target.ivSubcategoryImage = null;
    target.rlSubcategory = null;
  }
}
