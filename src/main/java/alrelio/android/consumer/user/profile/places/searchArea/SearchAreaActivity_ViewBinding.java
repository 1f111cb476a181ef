/*
 * Wires SearchAreaActivity's views and clicks. The constructor looks up each required view by id
 * and assigns it to the activity's field. It also attaches debouncing click listeners that call
 * onBackPressed for the back icon and autoDetectLocation for the auto-detect text. The
 * one-argument constructor searches the window's decor view. unbind nulls every field and detaches
 * both listeners, using its own references to the clickable views because the activity fields are
 * cleared first; it may run only once.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class SearchAreaActivity_ViewBinding implements Unbinder {
  private SearchAreaActivity target;

  /**
   * Kept so unbind can remove the listener; tvAutoDetect has no field on the activity.
   */
  private View autoDetectView;

  /**
   * Same view as ivBack, kept here because that field is nulled before the listener is removed.
   */
  private View backView;

  public SearchAreaActivity_ViewBinding(SearchAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAreaActivity_ViewBinding(final SearchAreaActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleArea = Utils.findRequiredViewAsType(source, R.id.tvTitleArea, "field 'tvTitleArea'", TextView.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // The field and id names differ here: rvSuggestions is bound from R.id.rvPlaceSuggestions.
    target.rvSuggestions = Utils.findRequiredViewAsType(source, R.id.rvPlaceSuggestions, "field 'rvSuggestions'", RecyclerView.class);
    target.rvSavedAddresses = Utils.findRequiredViewAsType(source, R.id.rvSavedAddresses, "field 'rvSavedAddresses'", RecyclerView.class);
    target.etSearchView = Utils.findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
    target.tvSearchResultsTitle = Utils.findRequiredViewAsType(source, R.id.tvSearchResultsTitle, "field 'tvSearchResultsTitle'", TextView.class);
    target.tvSavedAddressesTitle = Utils.findRequiredViewAsType(source, R.id.tvSavedAddressesTitle, "field 'tvSavedAddressesTitle'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tvAutoDetect, "method 'autoDetectLocation'");
    autoDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.autoDetectLocation();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAreaActivity target = this.target;
    // unbind works only once; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleArea = null;
    target.ivBack = null;
    target.rvSuggestions = null;
    target.rvSavedAddresses = null;
    target.etSearchView = null;
    target.tvSearchResultsTitle = null;
    target.tvSavedAddressesTitle = null;
    target.loader = null;

    // Removing the listeners drops their captured references to the activity.
    autoDetectView.setOnClickListener(null);
    autoDetectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
