/*
 * Wires the fragment's btnNext and tvLater views to onNext and onClickLater through debouncing
 * click listeners. Both views are kept so unbind can remove their listeners. Each view is
 * required, so a layout without one fails at construction. unbind clears listeners and references,
 * and throws if called a second time.
 */
package alrelio.android.consumer.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SplashKotakFragment_ViewBinding implements Unbinder {
  private SplashKotakFragment target;

  private View btnNextView;

  private View tvLaterView;

  public SplashKotakFragment_ViewBinding(final SplashKotakFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    btnNextView = view;
    // The debouncing listener ignores a repeat tap until the first click has been handled, so a
    // double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLater, "method 'onClickLater'");
    tvLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLater();
      }
    });
  }

  @Override
  public void unbind() {
    SplashKotakFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvLaterView.setOnClickListener(null);
    tvLaterView = null;
  }
}
