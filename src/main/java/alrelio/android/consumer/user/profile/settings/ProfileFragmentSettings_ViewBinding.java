/*
 * Binds the fragment's annotated fields and click handlers to views in its inflated layout, using
 * ButterKnife helpers. The constructor finds each view by id, failing if one is missing or has the
 * wrong type, fills the four fields and attaches debounced listeners: the switch and the
 * notification row both call switchNotification, and the logout row calls logout. The three
 * clicked views are kept so unbind can detach their listeners, and unbind works once only.
 */
package alrelio.android.consumer.user.profile.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ProfileFragmentSettings_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfileFragmentSettings target;

  private View viewLogout;

  private View viewNotification;

  private View viewSwitchNotification;

  @UiThread
  public ProfileFragmentSettings_ViewBinding(final ProfileFragmentSettings target, View source) {
    this.target = target;

    View view;
    target.tvLogoutSummary = Utils.findRequiredViewAsType(source, R.id.tvLogoutSummary, "field 'tvLogoutSummary'", TextView.class);
    // The switch is found once and used both as the field and as a click source; the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.switchNotification, "field 'switchNotification' and method 'switchNotification'");
    target.switchNotification = Utils.castView(view, R.id.switchNotification, "field 'switchNotification'", SwitchCompat.class);
    viewSwitchNotification = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap on logout does not run logout twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchNotification();
      }
    });
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    target.tvNotificationSummary = Utils.findRequiredViewAsType(source, R.id.tvNotificationSummary, "field 'tvNotificationSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout();
      }
    });
    // Tapping either the row or the switch runs the same toggle, so the stored value flips once
    // per tap.
    view = Utils.findRequiredView(source, R.id.rlNotification, "method 'switchNotification'");
    viewNotification = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else is reset, so a repeat call fails at the check above.
    this.target = null;

    target.tvLogoutSummary = null;
    target.switchNotification = null;
    target.tvNotification = null;
    target.tvNotificationSummary = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    viewSwitchNotification.setOnClickListener(null);
    viewSwitchNotification = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
