/*
 * Connects DevicePurchaseDateActivity to its layout. The constructor looks up each bound view by
 * id and assigns it to the matching activity field. It also attaches debouncing click listeners
 * that forward to goToPlanActivation, dismissView, setDateOfPurchase, changeToggle and
 * openConditions. Every view that has a listener is also kept in this binder's own fields, so
 * unbind can detach it. unbind clears every field and listener once; a second call throws.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DevicePurchaseDateActivity_ViewBinding implements Unbinder {
  private DevicePurchaseDateActivity target;

  private View viewIvBack;

  private View viewBtnNext;

  private View viewLlDevicePurchaseDate;

  private View viewCbTerms;

  private View viewTvTermsLink;

  public DevicePurchaseDateActivity_ViewBinding(DevicePurchaseDateActivity target) {
    // Lookups start at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DevicePurchaseDateActivity_ViewBinding(final DevicePurchaseDateActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvDevicePurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvDevicePurchaseDate, "field 'tvDevicePurchaseDate'", TextView.class);
    // btnNext is both a field and a click target, so it is found once, cast to Button, and its
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'goToPlanActivation'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToPlanActivation();
      }
    });
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.rlNext = Utils.findRequiredViewAsType(source, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    target.flLoader = Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
    // The view with id toolbar is stored as a RelativeLayout in rlToolbar, so the layout must use
    // that type or the cast fails.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivBack is likewise found once and used twice: as the back icon that styleToolbar sets, and
    // as the tap target that calls dismissView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissView();
      }
    });
    target.tvBroughtFromStore = Utils.findRequiredViewAsType(source, R.id.tvBroughtFromStore, "field 'tvBroughtFromStore'", TextView.class);
    target.tvBroughtFromStoreContain = Utils.findRequiredViewAsType(source, R.id.tvBroughtFromStoreContain, "field 'tvBroughtFromStoreContain'", TextView.class);
    target.tvBroughtFromSeller = Utils.findRequiredViewAsType(source, R.id.tvBroughtFromSeller, "field 'tvBroughtFromSeller'", TextView.class);
    target.tvBroughtFromOtherSeller = Utils.findRequiredViewAsType(source, R.id.tvBroughtFromOtherSeller, "field 'tvBroughtFromOtherSeller'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", TextView.class);
    target.llAmazon = Utils.findRequiredViewAsType(source, R.id.llAmazon, "field 'llAmazon'", LinearLayout.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.llStore, "field 'llStore'", LinearLayout.class);
    target.llOtherSeller = Utils.findRequiredViewAsType(source, R.id.llOtherSeller, "field 'llOtherSeller'", LinearLayout.class);
    // The purchase-date row has no field, only a click listener; setDateOfPurchase opens the
    // picker only while no stored date exists.
    view = Utils.findRequiredView(source, R.id.llDevicePurchaseDate, "method 'setDateOfPurchase'");
    viewLlDevicePurchaseDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDateOfPurchase();
      }
    });
    // The clicked view is passed to changeToggle, which ignores the view's own checked state and
    // flips its own flag instead.
    view = Utils.findRequiredView(source, R.id.cbTerms, "method 'changeToggle'");
    viewCbTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToggle(v);
      }
    });
    // The terms link opens the first plan's terms page through openConditions.
    view = Utils.findRequiredView(source, R.id.tvTermsLink, "method 'openConditions'");
    viewTvTermsLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openConditions();
      }
    });
  }

  @Override
  public void unbind() {
    DevicePurchaseDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw above instead of touching views that
    // were already released.
    this.target = null;

    target.tvDevicePurchaseDate = null;
    target.btnNext = null;
    target.tvSubTitle = null;
    target.rlNext = null;
    target.flLoader = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBroughtFromStore = null;
    target.tvBroughtFromStoreContain = null;
    target.tvBroughtFromSeller = null;
    target.tvBroughtFromOtherSeller = null;
    target.tvFooter = null;
    target.llAmazon = null;
    target.llStore = null;
    target.llOtherSeller = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity once the
    // views are no longer bound.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDevicePurchaseDate.setOnClickListener(null);
    viewLlDevicePurchaseDate = null;
    viewCbTerms.setOnClickListener(null);
    viewCbTerms = null;
    viewTvTermsLink.setOnClickListener(null);
    viewTvTermsLink = null;
  }
}
