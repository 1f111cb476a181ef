/*
 * Connects ActivationIntroActivity to its layout. The constructor looks up the step list, header
 * and footer by id, assigns them to the activity's fields, and routes taps on the next button to
 * goToDevicePurchaseDate. unbind reverses this exactly once, clearing those fields and the click
 * listener.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ActivationIntroActivity_ViewBinding implements Unbinder {
  private ActivationIntroActivity target;

  private View viewBtnNext;

  public ActivationIntroActivity_ViewBinding(ActivationIntroActivity target) {
    // When only the activity is given, lookups start at the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivationIntroActivity_ViewBinding(final ActivationIntroActivity target, View source) {
    this.target = target;

    View view;
    target.rvActivationSteps = Utils.findRequiredViewAsType(source, R.id.rvActivationSteps, "field 'rvActivationSteps'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'goToDevicePurchaseDate'");
    viewBtnNext = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one burst of taps
    // starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToDevicePurchaseDate();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationIntroActivity target = this.target;
    // Clearing target below makes a second unbind fail here rather than act on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivationSteps = null;
    target.tvHeader = null;
    target.tvFooter = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
