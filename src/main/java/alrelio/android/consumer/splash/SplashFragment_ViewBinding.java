/*
 * Connects the fragment's two view fields to their views in the inflated layout, and nulls them on
 * unbind. findRequiredViewAsType fails when a view is missing or has the wrong type. unbind works
 * once; a second call throws IllegalStateException.
 */
package alrelio.android.consumer.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rlSplash, "field 'rlSplash'", RelativeLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.ivSplash, "field 'ivSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSplash = null;
    target.ivSplash = null;
  }
}
