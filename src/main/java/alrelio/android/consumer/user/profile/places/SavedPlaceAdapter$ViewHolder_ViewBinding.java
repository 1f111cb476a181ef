/*
 * Binds the three views of a SavedPlaceAdapter row by id onto its holder fields, and clears them
 * again on unbind. Each lookup is required, so a row layout missing any of these ids fails in the
 * constructor with an error naming the field.
 */
package alrelio.android.consumer.user.profile.places;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SavedPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedPlaceAdapter.ViewHolder target;

  public SavedPlaceAdapter$ViewHolder_ViewBinding(SavedPlaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tvAddressType, "field 'tvAddressType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedPlaceAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressType = null;
    target.tvAddress = null;
    target.llAddress = null;
  }
}
