package alrelio.android.consumer.insurance.planActivation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

/**
 * Binds PlanActivatedActivity's views by id and sends back arrow and Next clicks to
 * dismissActivity.
 */
public class PlanActivatedActivity_ViewBinding implements Unbinder {
  private PlanActivatedActivity target;

  private View viewIvBack;

  private View viewTvNext;

  /**
   * Binds against the activity's decor view, so setContentView must already have run.
   */
  public PlanActivatedActivity_ViewBinding(PlanActivatedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanActivatedActivity_ViewBinding(final PlanActivatedActivity target, View source) {
    this.target = target;

    View view;
    target.llProtectConfirmation = c.a(source, R.id.llProtectConfirmation, "field 'llProtectConfirmation'", LinearLayout.class);
    target.tvProtectValidTill = c.a(source, R.id.tvProtectValidTill, "field 'tvProtectValidTill'", TextView.class);
    target.llSecureConfirmation = c.a(source, R.id.llSecureConfirmation, "field 'llSecureConfirmation'", LinearLayout.class);
    target.tvSecureValidTill = c.a(source, R.id.tvSecureValidTill, "field 'tvSecureValidTill'", TextView.class);
    target.tvSecureActivation = c.a(source, R.id.tvSecureActivation, "field 'tvSecureActivation'", TextView.class);
    target.tvProtectActivation = c.a(source, R.id.tvProtectActivation, "field 'tvProtectActivation'", TextView.class);
    target.rlToolbar = c.a(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // ivBack is kept as a plain View first so the same view gets the click listener and is
    // remembered in viewIvBack.
    view = c.a(source, R.id.ivBack, "field 'ivBack' and method 'dismissActivity'");
    target.ivBack = c.b(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.dismissActivity();
      }
    });
    target.tvTitle = c.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.loader = c.a(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    // Same pattern as ivBack: tvNext's view gets the listener and is remembered in viewTvNext.
    view = c.a(source, R.id.tvNext, "field 'tvNext' and method 'dismissActivity'");
    target.tvNext = c.b(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.dismissActivity();
      }
    });
  }
}
