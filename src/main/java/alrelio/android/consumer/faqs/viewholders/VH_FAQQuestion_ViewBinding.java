/*
 * Connects VH_FAQQuestion's two view fields to the views with matching ids in a row layout, and
 * disconnects them on unbind under ButterKnife's Unbinder contract.
 */
package alrelio.android.consumer.faqs.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class VH_FAQQuestion_ViewBinding implements Unbinder {
  private VH_FAQQuestion target;

  public VH_FAQQuestion_ViewBinding(VH_FAQQuestion target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the text
    // argument, when the id is absent or the view has another class.
    target.tvFAQQuestion = Utils.findRequiredViewAsType(source, R.id.tvFAQQuestion, "field 'tvFAQQuestion'", TextView.class);
    target.rlFAQHolder = Utils.findRequiredViewAsType(source, R.id.rlFAQHolder, "field 'rlFAQHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VH_FAQQuestion target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFAQQuestion = null;
    target.rlFAQHolder = null;
  }
}
