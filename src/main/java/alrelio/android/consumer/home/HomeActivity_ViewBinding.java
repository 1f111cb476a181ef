/*
 * Connects HomeActivity to its layout. It finds the five tab containers and gives each a debounced
 * click listener that forwards the tapped view to selectNavigationAction. It also fills
 * navImageViews and navTextViews with the tab icons and labels in the order home, my devices,
 * services, inbox, profile. The containers are kept in fields so unbind can detach their
 * listeners; unbind also nulls the activity's lists and can run only once.
 */
package alrelio.android.consumer.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View llHome;
  private View llServices;
  private View llMyDevices;
  private View llInbox;
  private View llProfile;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llHome, "method 'selectNavigationAction'");
    llHome = view;
    // DebouncingOnClickListener filters repeated clicks that come in quick succession, so rapid
    // taps on a tab do not start several fragment swaps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNavigationAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llServices, "method 'selectNavigationAction'");
    llServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNavigationAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyDevices, "method 'selectNavigationAction'");
    llMyDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNavigationAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInbox, "method 'selectNavigationAction'");
    llInbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNavigationAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfile, "method 'selectNavigationAction'");
    llProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNavigationAction(v);
      }
    });
    // This order must match the index scheme in HomeActivity, where my devices is 1 and services
    // is 2, even though the click containers above are bound in a different order.
    target.navImageViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'navImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivMyDevices, "field 'navImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivServices, "field 'navImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivInbox, "field 'navImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'navImageViews'", ImageView.class));
    target.navTextViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'navTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvMyDevices, "field 'navTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvServices, "field 'navTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvInbox, "field 'navTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'navTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navImageViews = null;
    target.navTextViews = null;

    // Removing each listener drops the reference from the view back to the activity.
    llHome.setOnClickListener(null);
    llHome = null;
    llServices.setOnClickListener(null);
    llServices = null;
    llMyDevices.setOnClickListener(null);
    llMyDevices = null;
    llInbox.setOnClickListener(null);
    llInbox = null;
    llProfile.setOnClickListener(null);
    llProfile = null;
  }
}
