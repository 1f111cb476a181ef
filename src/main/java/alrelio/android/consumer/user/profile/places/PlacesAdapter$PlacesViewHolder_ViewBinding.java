/*
 * Fills the three view fields of a places list row from the row's view and clears them on unbind;
 * a second unbind throws because target is already null.
 */
package alrelio.android.consumer.user.profile.places;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlacesAdapter$PlacesViewHolder_ViewBinding implements Unbinder {
  private PlacesAdapter.PlacesViewHolder target;

  public PlacesAdapter$PlacesViewHolder_ViewBinding(PlacesAdapter.PlacesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the row layout lacks that id.
    target.tvPlaceTag = Utils.findRequiredViewAsType(source, R.id.tvPlaceTypeText, "field 'tvPlaceTag'", TextView.class);
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tvPlaceAddress, "field 'tvPlaceAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlacesAdapter.PlacesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceTag = null;
    target.tvPlaceAddress = null;
    target.ivEdit = null;
  }
}
