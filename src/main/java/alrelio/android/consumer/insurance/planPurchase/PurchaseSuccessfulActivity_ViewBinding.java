/*
 * Binds PurchaseSuccessfulActivity's views and sends clicks on ivCross and tvNext to goToHome. The
 * constructor resolves each required id under the given root and fails with an
 * IllegalStateException when one is missing or of the wrong type. ivCross is stored both on the
 * activity and privately, while tvNext is kept only privately because the activity has no field
 * for it. unbind nulls the seven activity fields, detaches both listeners and throws if the
 * bindings were already cleared.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PurchaseSuccessfulActivity_ViewBinding implements Unbinder {
  private PurchaseSuccessfulActivity target;

  private View ivCrossView;

  private View tvNextView;

  public PurchaseSuccessfulActivity_ViewBinding(PurchaseSuccessfulActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseSuccessfulActivity_ViewBinding(final PurchaseSuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    // The layout id rvSelectPlan fills the field rvSelectPlans, so the two names must be kept in
    // step by hand.
    target.rvSelectPlans = Utils.findRequiredViewAsType(source, R.id.rvSelectPlan, "field 'rvSelectPlans'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivCross, "field 'ivCross' and method 'goToHome'");
    target.ivCross = Utils.castView(view, R.id.ivCross, "field 'ivCross'", ImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToHome();
      }
    });
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse, "field 'tvResponse'", TextView.class);
    target.flLoader = Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
    target.flEmptyPlans = Utils.findRequiredViewAsType(source, R.id.flEmptyPlans, "field 'flEmptyPlans'", FrameLayout.class);
    target.tvBuyMore = Utils.findRequiredViewAsType(source, R.id.tvBuyMore, "field 'tvBuyMore'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Both listeners call the same method, matching the two ids in the activity's @OnClick
    // annotation.
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'goToHome'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToHome();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectPlans = null;
    target.ivCross = null;
    target.tvResponse = null;
    target.flLoader = null;
    target.flEmptyPlans = null;
    target.tvBuyMore = null;
    target.tvTitle = null;

    // The listeners capture the activity, so they are detached through the private references
    // before those are dropped.
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
