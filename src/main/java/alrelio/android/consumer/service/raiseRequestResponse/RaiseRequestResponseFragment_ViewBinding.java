/*
 * Finds the request response fragment's views by id, puts them into the fragment's fields, and
 * wires both the action text and the cross icon to goToNextActivity through debouncing click
 * listeners. The constructor must run on the UI thread after the layout is inflated. Every lookup
 * is required and throws when the layout lacks the id. unbind reverses the work by nulling the
 * fragment's fields and detaching both listeners, and it can be called only once.
 */
package alrelio.android.consumer.service.raiseRequestResponse;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class RaiseRequestResponseFragment_ViewBinding implements Unbinder {
  private RaiseRequestResponseFragment target;

  private View actionView;

  private View crossView;

  @UiThread
  public RaiseRequestResponseFragment_ViewBinding(final RaiseRequestResponseFragment target,
      View source) {
    this.target = target;

    View view;
    // The action text is both a field and a click target, so one lookup feeds the cast and the
    // listener, and the view is also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'goToNextActivity'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNextActivity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse, "field 'tvResponse'", TextView.class);
    target.tvExtraText = Utils.findRequiredViewAsType(source, R.id.tvExtraText, "field 'tvExtraText'", TextView.class);
    target.vDividerExtratext = Utils.findRequiredView(source, R.id.vDividerExtratext, "field 'vDividerExtratext'");
    // The cross icon has no field on the fragment and is held only here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivCross, "method 'goToNextActivity'");
    crossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNextActivity();
      }
    });
  }

  @Override
  public void unbind() {
    RaiseRequestResponseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvTitle = null;
    target.tvResponse = null;
    target.tvExtraText = null;
    target.vDividerExtratext = null;

    actionView.setOnClickListener(null);
    actionView = null;
    crossView.setOnClickListener(null);
    crossView = null;
  }
}
