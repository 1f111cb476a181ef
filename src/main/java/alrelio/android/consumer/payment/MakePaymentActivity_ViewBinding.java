/*
 * Binds MakePaymentActivity's four view fields by resource id, either from the given source view
 * or, with the one-argument constructor, from the window's decor view. unbind clears them again.
 * Each lookup fails if the id is missing or the view has another type.
 */
package alrelio.android.consumer.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class MakePaymentActivity_ViewBinding implements Unbinder {
  private MakePaymentActivity target;

  public MakePaymentActivity_ViewBinding(MakePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakePaymentActivity_ViewBinding(MakePaymentActivity target, View source) {
    this.target = target;

    target.wvPaynow = Utils.findRequiredViewAsType(source, R.id.wvPaynow, "field 'wvPaynow'", WebView.class);
    target.rlPaymentStatus = Utils.findRequiredViewAsType(source, R.id.rlPaymentStatus, "field 'rlPaymentStatus'", RelativeLayout.class);
    target.tvPaymentStatusMessage = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatusMessage, "field 'tvPaymentStatusMessage'", TextView.class);
    target.flLoader = Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MakePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of repeating
    // the work.
    this.target = null;

    target.wvPaynow = null;
    target.rlPaymentStatus = null;
    target.tvPaymentStatusMessage = null;
    target.flLoader = null;
  }
}
