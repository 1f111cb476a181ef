/*
 * Binds WebFragment's WebView and loading indicator fields to the views with ids wvBrowse and
 * loader under a root view; unbind nulls both and may run only once.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.wvBrowse = Utils.findRequiredViewAsType(source, R.id.wvBrowse, "field 'wvBrowse'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    // target is nulled just below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvBrowse = null;
    target.loader = null;
  }
}
