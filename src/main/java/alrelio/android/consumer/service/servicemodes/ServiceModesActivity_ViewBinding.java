/*
 * Wires ServiceModesActivity's fields to views from its layout and routes taps on four views to
 * activity methods, then undoes all of it in unbind. The constructor looks up each view by id,
 * fails at once if one is missing or of the wrong type, and keeps the clickable views so unbind
 * can remove their listeners. unbind may run only once, and afterwards the activity's bound fields
 * are null.
 */
package alrelio.android.consumer.service.servicemodes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceModesActivity_ViewBinding implements Unbinder {
  private ServiceModesActivity target;

  private View serviceAddressView;

  private View callBrandView;

  private View emailBrandView;

  private View backView;

  /**
   * Searches the window's whole decor view, so the activity's content view must already be set
   * when this runs.
   */
  public ServiceModesActivity_ViewBinding(ServiceModesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceModesActivity_ViewBinding(final ServiceModesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id isn't in the layout; the
    // description string only feeds that message.
    view = Utils.findRequiredView(source, R.id.rlServiceAddress, "field 'rlServiceAddress' and method 'chooseServiceLocation'");
    target.rlServiceAddress = Utils.castView(view, R.id.rlServiceAddress, "field 'rlServiceAddress'", RelativeLayout.class);
    serviceAddressView = view;
    // DebouncingOnClickListener ignores any debounced click, on this or another bound view, that
    // arrives before the main thread runs the re-enable step queued by the previous click, so a
    // quick double tap calls chooseServiceLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseServiceLocation();
      }
    });
    target.tvEditServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvEditServiceAddress, "field 'tvEditServiceAddress'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
    target.rvServiceModes = Utils.findRequiredViewAsType(source, R.id.rvServiceModes, "field 'rvServiceModes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rlCallBrand, "field 'rlCallBrand' and method 'callBrand'");
    target.rlCallBrand = Utils.castView(view, R.id.rlCallBrand, "field 'rlCallBrand'", RelativeLayout.class);
    callBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callBrand();
      }
    });
    target.tvCallBrand = Utils.findRequiredViewAsType(source, R.id.tvCallBrand, "field 'tvCallBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlEmailBrand, "field 'rlEmailBrand' and method 'emailBrand'");
    target.rlEmailBrand = Utils.castView(view, R.id.rlEmailBrand, "field 'rlEmailBrand'", RelativeLayout.class);
    emailBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailBrand();
      }
    });
    target.tvEmailBrand = Utils.findRequiredViewAsType(source, R.id.tvEmailBrand, "field 'tvEmailBrand'", TextView.class);
    target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
    // The back arrow is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceModesActivity target = this.target;
    // A second unbind call throws instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlServiceAddress = null;
    target.tvEditServiceAddress = null;
    target.tvServiceAddress = null;
    target.rvServiceModes = null;
    target.rlCallBrand = null;
    target.tvCallBrand = null;
    target.rlEmailBrand = null;
    target.tvEmailBrand = null;
    target.rlLoader = null;

    // Each listener is removed so these views stop holding an anonymous listener that references
    // the activity.
    serviceAddressView.setOnClickListener(null);
    serviceAddressView = null;
    callBrandView.setOnClickListener(null);
    callBrandView = null;
    emailBrandView.setOnClickListener(null);
    emailBrandView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
