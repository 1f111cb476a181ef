/*
 * Finds the home fragment's views in its inflated root and assigns them to HomeFragment's fields.
 * These are the swipe-to-refresh container, the banner layout and pager, the actions and tracking
 * lists, the about-us icon and the toolbar title. The about-us icon is the only view given a click
 * handler, a debounced one that calls navigateToAboutUsActivity. unbind nulls every field,
 * detaches that handler and refuses to run twice.
 */
package alrelio.android.consumer.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalSwipeRefresh;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivAboutUsView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.srlGetHomePage = Utils.findRequiredViewAsType(source, R.id.srlGetHomePage, "field 'srlGetHomePage'", VerticalSwipeRefresh.class);
    target.rlHomeBanner = Utils.findRequiredViewAsType(source, R.id.rlHomeBanner, "field 'rlHomeBanner'", RelativeLayout.class);
    // The layout id is vpHomeBanner while the field is vpHomebanner; each is used exactly as
    // spelled.
    target.vpHomebanner = Utils.findRequiredViewAsType(source, R.id.vpHomeBanner, "field 'vpHomebanner'", ViewPager.class);
    target.rvActions = Utils.findRequiredViewAsType(source, R.id.rvActions, "field 'rvActions'", RecyclerView.class);
    target.llTrackService = Utils.findRequiredViewAsType(source, R.id.llTrackService, "field 'llTrackService'", LinearLayout.class);
    target.rvTrackService = Utils.findRequiredViewAsType(source, R.id.rvTrackService, "field 'rvTrackService'", RecyclerView.class);
    // The icon is fetched once as a plain View so the same object can be cast for the field and
    // also kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.ivAboutUs, "field 'ivAboutUs' and method 'navigateToAboutUsActivity'");
    target.ivAboutUs = Utils.castView(view, R.id.ivAboutUs, "field 'ivAboutUs'", ImageView.class);
    ivAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToAboutUsActivity();
      }
    });
    target.tvHomeToolbar = Utils.findRequiredViewAsType(source, R.id.tvHomeToolbar, "field 'tvHomeToolbar'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlGetHomePage = null;
    target.rlHomeBanner = null;
    target.vpHomebanner = null;
    target.rvActions = null;
    target.llTrackService = null;
    target.rvTrackService = null;
    target.ivAboutUs = null;
    target.tvHomeToolbar = null;

    // ivAboutUsView holds the view apart from target.ivAboutUs, so the listener can still be
    // removed after that field has been nulled.
    ivAboutUsView.setOnClickListener(null);
    ivAboutUsView = null;
  }
}
