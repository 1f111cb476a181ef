/*
 * Binds PlanActivatedActivity's annotated fields and click handler to views looked up by id, and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor finds and casts each required view, then attaches debounced listeners
 * on ivBack and tvNext that both call dismissActivity. unbind nulls the target's fields and
 * detaches both listeners; a second call throws.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class PlanActivatedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private PlanActivatedActivity target;

  /**
   * Kept so that unbind can still detach the listener after the target's ivBack field has been
   * nulled.
   */
  private View viewIvBack;

  private View viewTvNext;

  public PlanActivatedActivity_ViewBinding(PlanActivatedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanActivatedActivity_ViewBinding(final PlanActivatedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.llProtectConfirmation = Utils.findRequiredViewAsType(source, R.id.llProtectConfirmation, "field 'llProtectConfirmation'", LinearLayout.class);
    target.tvProtectValidTill = Utils.findRequiredViewAsType(source, R.id.tvProtectValidTill, "field 'tvProtectValidTill'", TextView.class);
    target.llSecureConfirmation = Utils.findRequiredViewAsType(source, R.id.llSecureConfirmation, "field 'llSecureConfirmation'", LinearLayout.class);
    target.tvSecureValidTill = Utils.findRequiredViewAsType(source, R.id.tvSecureValidTill, "field 'tvSecureValidTill'", TextView.class);
    target.tvSecureActivation = Utils.findRequiredViewAsType(source, R.id.tvSecureActivation, "field 'tvSecureActivation'", TextView.class);
    target.tvProtectActivation = Utils.findRequiredViewAsType(source, R.id.tvProtectActivation, "field 'tvProtectActivation'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissActivity'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // dismissActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissActivity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'dismissActivity'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissActivity();
      }
    });
  }

  @Override
  public void unbind() {
    PlanActivatedActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProtectConfirmation = null;
    target.tvProtectValidTill = null;
    target.llSecureConfirmation = null;
    target.tvSecureValidTill = null;
    target.tvSecureActivation = null;
    target.tvProtectActivation = null;
    target.rlToolbar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.loader = null;
    target.tvNext = null;

    // Removing the listeners drops their references to the target activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
