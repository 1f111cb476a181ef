/*
 * Binds the container and address text of a SearchPlaceAdapter row by id onto its holder fields,
 * and clears them on unbind. The field names differ from the ids: llHolder comes from
 * llsSuggestionItemHolder and tvAddress from tvSuggestionAddress. A missing id fails in the
 * constructor.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SearchPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchPlaceAdapter.ViewHolder target;

  public SearchPlaceAdapter$ViewHolder_ViewBinding(SearchPlaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llsSuggestionItemHolder, "field 'llHolder'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvSuggestionAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPlaceAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHolder = null;
    target.tvAddress = null;
  }
}
