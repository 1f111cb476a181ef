/*
 * Fills the seven widget fields of an ActivationViewHolder from its row view, by id and type, and
 * empties them again on unbind. No click handlers are attached here.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class PlanActivationAdapter$ActivationViewHolder_ViewBinding implements Unbinder {
  private PlanActivationAdapter.ActivationViewHolder target;

  public PlanActivationAdapter$ActivationViewHolder_ViewBinding(
      PlanActivationAdapter.ActivationViewHolder target, View source) {
    // Keeping target lets unbind clear exactly the holder that was bound.
    this.target = target;

    // Each lookup requires the id under source and a view of the stated class. Otherwise it throws
    // with the field name from the description.
    target.etPlanActivationCode = Utils.findRequiredViewAsType(source, R.id.etPlanActivationCode, "field 'etPlanActivationCode'", EditText.class);
    target.tvPlanUserMsg = Utils.findRequiredViewAsType(source, R.id.tvPlanUserMsg, "field 'tvPlanUserMsg'", TextView.class);
    target.ivPlanThumbnail = Utils.findRequiredViewAsType(source, R.id.ivPlanThumbnail, "field 'ivPlanThumbnail'", ImageView.class);
    // underLineCode is taken as a plain View, so any widget type with that id is accepted.
    target.underLineCode = Utils.findRequiredView(source, R.id.underLineCode, "field 'underLineCode'");
    target.rlActivationCode = Utils.findRequiredViewAsType(source, R.id.rlActivationCode, "field 'rlActivationCode'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvActivationCode = Utils.findRequiredViewAsType(source, R.id.tvActivationCode, "field 'tvActivationCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanActivationAdapter.ActivationViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPlanActivationCode = null;
    target.tvPlanUserMsg = null;
    target.ivPlanThumbnail = null;
    target.underLineCode = null;
    target.rlActivationCode = null;
    target.ivStatus = null;
    target.tvActivationCode = null;
  }
}
