/*
 * Connects PlansEligibilityActivity's view fields to views in its layout and routes clicks on
 * three of them to activity methods, using ButterKnife's helpers. The constructor looks up each
 * required view under the given root, casts it to the field's declared type and stores it on the
 * activity. For ivBack, llDevicePurchaseDate and btnNext it also keeps the view in a private field
 * and installs a debouncing click listener. unbind reverses this: it nulls the activity's fields,
 * removes the three listeners and works once per binding.
 */
package alrelio.android.consumer.insurance.planPurchase;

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

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class PlansEligibilityActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and treats a null value as proof that the bindings were already
   * removed.
   */
  private PlansEligibilityActivity target;

  /**
   * Kept apart from the activity's ivBack field so unbind can still detach the listener after that
   * field has been nulled.
   */
  private View ivBackView;

  private View llDevicePurchaseDateView;

  private View btnNextView;

  public PlansEligibilityActivity_ViewBinding(PlansEligibilityActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PlansEligibilityActivity_ViewBinding(final PlansEligibilityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in its message,
    // when the layout has no view with this id; castView likewise throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives while the first is still
    // being handled, so a double tap does not run dismissView twice; the listener captures the
    // activity, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDevicePurchaseDate, "field 'llDevicePurchaseDate' and method 'setDateOfPurchase'");
    target.llDevicePurchaseDate = Utils.castView(view, R.id.llDevicePurchaseDate, "field 'llDevicePurchaseDate'", LinearLayout.class);
    llDevicePurchaseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDateOfPurchase();
      }
    });
    // Views with no click method are found and cast in one call; no private reference is kept
    // because unbind only needs to null the activity field.
    target.tvDevicePurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvDevicePurchaseDate, "field 'tvDevicePurchaseDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'startPayment'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPayment();
      }
    });
    target.avPlansLoader = Utils.findRequiredViewAsType(source, R.id.avPlansLoader, "field 'avPlansLoader'", AVLoadingIndicatorView.class);
    target.tvUserMessage = Utils.findRequiredViewAsType(source, R.id.tvUserMessage, "field 'tvUserMessage'", TextView.class);
    target.rlUserMsg = Utils.findRequiredViewAsType(source, R.id.rlUserMsg, "field 'rlUserMsg'", RelativeLayout.class);
    target.llEligibilityText = Utils.findRequiredViewAsType(source, R.id.llEligibilityText, "field 'llEligibilityText'", LinearLayout.class);
    target.tvEligibilityText = Utils.findRequiredViewAsType(source, R.id.tvEligibilityText, "field 'tvEligibilityText'", TextView.class);
    // The layout ids tvPlanName, tvPlanDescription, tvPlanDuration, ivPlan and tvPlanPrice differ
    // from the field names they fill, so renaming either side means editing these lookups.
    target.tvSelectedPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvSelectedPlanName'", TextView.class);
    target.tvSelectedPlanDescription = Utils.findRequiredViewAsType(source, R.id.tvPlanDescription, "field 'tvSelectedPlanDescription'", TextView.class);
    target.tvSelectedPlanDuration = Utils.findRequiredViewAsType(source, R.id.tvPlanDuration, "field 'tvSelectedPlanDuration'", TextView.class);
    target.ivSelectedPlan = Utils.findRequiredViewAsType(source, R.id.ivPlan, "field 'ivSelectedPlan'", ImageView.class);
    target.tvSelectedPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvSelectedPlanPrice'", TextView.class);
    target.llPreSelectedPlanGroup = Utils.findRequiredViewAsType(source, R.id.llPreSelectedPlanGroup, "field 'llPreSelectedPlanGroup'", LinearLayout.class);
    target.flLoader = Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
    target.ivChevron = Utils.findRequiredViewAsType(source, R.id.ivChevron, "field 'ivChevron'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlansEligibilityActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llDevicePurchaseDate = null;
    target.tvDevicePurchaseDate = null;
    target.btnNext = null;
    target.avPlansLoader = null;
    target.tvUserMessage = null;
    target.rlUserMsg = null;
    target.llEligibilityText = null;
    target.tvEligibilityText = null;
    target.tvSelectedPlanName = null;
    target.tvSelectedPlanDescription = null;
    target.tvSelectedPlanDuration = null;
    target.ivSelectedPlan = null;
    target.tvSelectedPlanPrice = null;
    target.llPreSelectedPlanGroup = null;
    target.flLoader = null;
    target.ivChevron = null;

    // Listeners are removed through the private references after the fields are nulled, so the
    // views stop holding the activity through their click listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDevicePurchaseDateView.setOnClickListener(null);
    llDevicePurchaseDateView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
