/*
 * Connects VH_GuideCategory's four view fields (title, count label, image and container) to the
 * views with matching ids in a row layout. unbind clears them and drops the holder.
 */
package alrelio.android.consumer.faqs.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_GuideCategory_ViewBinding implements Unbinder {
  private VH_GuideCategory target;

  public VH_GuideCategory_ViewBinding(VH_GuideCategory target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another class,
    // so the layout must contain all four ids.
    target.tvFAQTopic = Utils.findRequiredViewAsType(source, R.id.tvFAQTopic, "field 'tvFAQTopic'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.ivFAQImage = Utils.findRequiredViewAsType(source, R.id.ivFAQImage, "field 'ivFAQImage'", ImageView.class);
    target.rlFAQHolder = Utils.findRequiredViewAsType(source, R.id.rlFAQHolder, "field 'rlFAQHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VH_GuideCategory target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFAQTopic = null;
    target.tvNumber = null;
    target.ivFAQImage = null;
    target.rlFAQHolder = null;
  }
}
