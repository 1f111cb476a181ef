/*
 * Binds PlansPurchaseActivity's rvPlans field and routes btnBuyNow clicks to showOtherPlans
 * through ButterKnife's lookup helpers; unbind nulls rvPlans, removes the button's listener and
 * throws if called a second time.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlansPurchaseActivity_ViewBinding implements Unbinder {
  private PlansPurchaseActivity target;

  private View btnBuyNowView;

  public PlansPurchaseActivity_ViewBinding(PlansPurchaseActivity target) {
    // The decor view is the search root, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  public PlansPurchaseActivity_ViewBinding(final PlansPurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    // btnBuyNow has no field on the activity, so this private reference is the only handle unbind
    // has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.btnBuyNow, "method 'showOtherPlans'");
    btnBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOtherPlans();
      }
    });
  }

  @Override
  public void unbind() {
    PlansPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlans = null;

    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
  }
}
