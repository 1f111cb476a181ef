/*
 * Binds ClaimIntroductionActivity's annotated pager and Next button fields to views under a root
 * view and routes Next clicks to its onClick. The lookups fail with an exception naming the field
 * if an id is missing. unbind reverses this and may be called only once.
 */
package alrelio.android.consumer.service.claimFulfilment.claimIntroduction;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ClaimIntroductionActivity_ViewBinding implements Unbinder {
  private ClaimIntroductionActivity target;

  private View btnNextView;

  public ClaimIntroductionActivity_ViewBinding(ClaimIntroductionActivity target) {
    // Uses the window's decor view as the root, so both ids must be found somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ClaimIntroductionActivity_ViewBinding(final ClaimIntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.vpClaimIntroduction = Utils.findRequiredViewAsType(source, R.id.vpClaimIntroduction, "field 'vpClaimIntroduction'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // cannot advance two pages or launch ClaimRaiseActivity twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClaimIntroductionActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpClaimIntroduction = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
