/*
 * Connects a PlanActivationActivity to its layout. Each widget field is looked up by id under a
 * root view and cast to its type. The back and next views get click handlers that call dismissView
 * and goToPlansActivated on the activity. unbind reverses this, nulling the fields and removing
 * the listeners so the activity no longer holds the views.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanActivationActivity_ViewBinding implements Unbinder {
  private PlanActivationActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity fields are nulled.
   */
  private View viewIvBack;

  private View viewBtnNext;

  public PlanActivationActivity_ViewBinding(PlanActivationActivity target) {
    // Uses the window's decor view as the root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PlanActivationActivity_ViewBinding(final PlanActivationActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing under source, this throws with a message built from the field and
    // method names in this description.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap calls dismissView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissView();
      }
    });
    target.rvActivationPlans = Utils.findRequiredViewAsType(source, R.id.rvActivationPlans, "field 'rvActivationPlans'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'goToPlansActivated'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToPlansActivated();
      }
    });
    target.tvBoughtFromAmazonTitle = Utils.findRequiredViewAsType(source, R.id.tvBoughtFromAmazonTitle, "field 'tvBoughtFromAmazonTitle'", TextView.class);
    target.tvBoughtFromAlrelioTitle = Utils.findRequiredViewAsType(source, R.id.tvBoughtFromAlrelioTitle, "field 'tvBoughtFromAlrelioTitle'", TextView.class);
    target.tvBoughtFromAlrelioDescription = Utils.findRequiredViewAsType(source, R.id.tvBoughtFromAlrelioDescription, "field 'tvBoughtFromAlrelioDescription'", TextView.class);
    // The field is rlToolbar but the id is toolbar. The view with that id must be a
    // RelativeLayout, or the cast fails.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanActivationActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvActivationPlans = null;
    target.btnNext = null;
    target.tvBoughtFromAmazonTitle = null;
    target.tvBoughtFromAlrelioTitle = null;
    target.tvBoughtFromAlrelioDescription = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
